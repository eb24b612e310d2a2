/*
 * Shows a bottom-sheet dialog where the user reviews and edits the video output format, codec and
 * file name of the conversion that is currently selected. It reads and writes that conversion
 * through an activity-scoped ConverterViewModel. LiveData from the ViewModel refreshes the three
 * rows whenever the parameters change. The format and codec rows open child dialogs. The file-name
 * row asks for a new name, filters it, stores it and calls updateParms so observers can redraw.
 * The view binding exists only while the view does, so every binding access must stay between
 * onCreateView and onDestroyView.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.priratra.converter.R
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.DialogVideoOutputSettingBinding
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.close
import com.priratra.converter.utils.show
import kotlinx.coroutines.launch
import app.ui.click.VideoOutputSettingClickListener

class VideoOutputSettingDialog : BaseBottomDialogFragment() {

    companion object {
        /**
         * 获得VideoOutputSettingDialog
         */
        fun newInstance(): VideoOutputSettingDialog {
            val args = Bundle()
            // The argument bundle is empty, so the dialog needs no input when it is created.
            val fragment = VideoOutputSettingDialog()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onFinishClick(d: VideoOutputSettingDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onCancelClick(d: VideoOutputSettingDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onFormatClick(d: VideoOutputSettingDialog, v: View) {
            with(d) {
                // The lazy child dialog is created once, so every click shows the same instance on
                // the child fragment manager.
                videoFormatDialog.show(childFragmentManager)
            }
        }

        @JvmStatic
        fun onCodecClick(d: VideoOutputSettingDialog, v: View) {
            with(d) {
                videoCodecDialog.show(childFragmentManager)
            }
        }

        @JvmStatic
        fun onFileNameClick(d: VideoOutputSettingDialog, v: View) {
            with(d) {
                // This runs in the view lifecycle's coroutine scope, so the work is cancelled if
                // the dialog's view is destroyed while the input dialog is open.
                viewLifecycleOwner.lifecycleScope.launch {
                    val newName = AppMgr.inputDialog(
                        requireActivity(),
                        com.priratra.langlibs.R.string.btn_rename,
                        converterVM.currentConvertParam?.videoName
                    )
                    converterVM.currentConvertParam?.apply {
                        // A null result becomes an empty string. If filtering leaves nothing, for
                        // example an input made only of removed characters, the old name is kept.
                        val filtered = FileUtils.filterFileName(newName.orEmpty())
                        if (filtered.isNotEmpty()) {
                            videoName = filtered
                        }
                        // This is called even when the name did not change, so observers are
                        // notified either way.
                        converterVM.updateParms()
                    }
                }
            }
        }
    }

    /**
     * viewBinding
     */
    private var _binding: DialogVideoOutputSettingBinding? = null
    /**
     * This throws if used before onCreateView or after onDestroyView, because _binding is null
     * then.
     */
    private val binding get() = _binding!!

    /**
     * ViewModel
     */
    lateinit var converterVM: ConverterViewModel

    /**
     * videoFormatDialog
     */
    private val videoFormatDialog by lazy { VideoFormatDialog.newInstance() }

    /**
     * videoCodecDialog
     */
    private val videoCodecDialog by lazy { VideoCodecDialog.newInstance() }

    /**
     * 配置listener
     */
    private fun setClick() {
        // Each button gets its own listener holding this dialog and a distinct integer code.
        binding.topBar.cancel.setOnClickListener(VideoOutputSettingClickListener(this, 1))
        binding.topBar.finish.setOnClickListener(VideoOutputSettingClickListener(this, 0))
        // 点击format
        binding.format.setOnClickListener(VideoOutputSettingClickListener(this, 2))
        // 点击codec
        binding.codec.setOnClickListener(VideoOutputSettingClickListener(this, 3))
        // 点击文件名
        binding.fileName.setOnClickListener(VideoOutputSettingClickListener(this, 4))
    }

    /**
     * 配置LiveData
     */
    private fun setListener() {
        // The observer is tied to the view lifecycle, so it stops with the view. Null values are
        // skipped and the rows keep their last text.
        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner) { p ->
            if (p != null) updateParam(p)
        }
    }

    /**
     * 更新参数
     */
    private fun updateParam(p: ConvertParam) {
        // A format such as "mp4" is shown as "MP4". With no format set, a prompt to choose one is
        // shown instead.
        binding.format.setValue(p.videoFormat?.uppercase() ?: getString(R.string.lb_please_select_format))
        // With no codec chosen, the row shows the "auto" label.
        binding.codec.setValue(p.videoCodec?.name ?: getString(com.priratra.langlibs.R.string.btn_auto))
        binding.fileName.setValue(p.videoName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogVideoOutputSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to the activity, so its parameters are shared with other
        // fragments that request it the same way. It must be assigned before setListener, which
        // uses it.
        converterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
        binding.topBar.title.setText(R.string.lb_output_settings)
        setClick()
        setListener()
    }

}
