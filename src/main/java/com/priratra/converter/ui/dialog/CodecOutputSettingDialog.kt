/*
 * Shows and edits the output settings (format, video codec, audio codec and file name) of the
 * current conversion, held in a ConverterViewModel shared at activity scope. onViewCreated fetches
 * that view model first, then attaches a CodecOutputSettingClickListener with its own index to
 * each of six views and observes the parameter LiveData so each change redraws the rows. The
 * companion handlers get the dialog instance and close it, open a lazily built picker on
 * childFragmentManager, or prompt for a new name and push it through updateParms. converterVM must
 * be assigned before any handler or observer reads it.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.DialogCodecOutputSettingBinding
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.close
import com.priratra.converter.utils.show
import kotlinx.coroutines.launch
import app.ui.click.CodecOutputSettingClickListener

class CodecOutputSettingDialog : BaseBottomDialogFragment() {
    private var _binding: DialogCodecOutputSettingBinding? = null
    /**
     * Throws if read outside the window from onCreateView to onDestroyView, since _binding is null
     * there.
     */
    private val binding: DialogCodecOutputSettingBinding get() = _binding!!

    /**
     * Built on the first tap and then reused for later taps on the same row.
     */
    private val videoFormatDialog : VideoFormatDialog by lazy {
        VideoFormatDialog.newInstance()
    }
    private val videoCodecDialog : VideoCodecDialog by lazy {
        VideoCodecDialog.newInstance()
    }
    private val audioCodecDialog : AudioCodecDialog by lazy {
        AudioCodecDialog.newInstance()
    }


    /**
     * Reading this before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var converterVM: ConverterViewModel

    companion object {
        fun newInstance(): CodecOutputSettingDialog {
            val f = CodecOutputSettingDialog()
            f.arguments = Bundle()
            return f
        }

        @JvmStatic
        fun onCancelClick(d: CodecOutputSettingDialog, v: View) {
            with(d) {
                close()
            }
        }

        /**
         * Does exactly what cancel does: it only closes the dialog and applies nothing further.
         */
        @JvmStatic
        fun onFinishClick(d: CodecOutputSettingDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onFormatClick(d: CodecOutputSettingDialog, v: View) {
            with(d) {
                videoFormatDialog.show(childFragmentManager)
            }
        }

        @JvmStatic
        fun onVideoCodecClick(d: CodecOutputSettingDialog, v: View) {
            with(d) {
                videoCodecDialog.show(childFragmentManager)
            }
        }

        @JvmStatic
        fun onAudioCodecClick(d: CodecOutputSettingDialog, v: View) {
            with(d) {
                audioCodecDialog.show(childFragmentManager)
            }
        }

        @JvmStatic
        fun onFileNameClick(d: CodecOutputSettingDialog, v: View) {
            with(d) {
                // The coroutine belongs to the view lifecycle, so it is cancelled when the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    val str = AppMgr.inputDialog(requireActivity(), com.priratra.langlibs.R.string.btn_rename, converterVM.currentConvertParam?.videoName)
                    converterVM.currentConvertParam?.let {
                        // A null result becomes an empty string before filtering. When
                        // currentConvertParam is null, nothing is saved. Otherwise updateParms
                        // runs even when the name was left unchanged.
                        val name = FileUtils.filterFileName(str ?: "")
                        // Keep the previous name when the filtered input is empty
                        if (name.isNotEmpty()) {
                            it.videoName = name
                        }
                        converterVM.updateParms()
                    }
                }
            }
        }
    }


    /**
     * Each view gets a separate listener with its own integer index, from 0 to 5.
     */
    private fun setClick() {
        binding.topBar.cancel.setOnClickListener(CodecOutputSettingClickListener(this, 0))
        binding.topBar.finish.setOnClickListener(CodecOutputSettingClickListener(this, 1))
        binding.format.setOnClickListener(CodecOutputSettingClickListener(this, 2))
        binding.videoCodec.setOnClickListener(CodecOutputSettingClickListener(this, 3))
        binding.audioCodec.setOnClickListener(CodecOutputSettingClickListener(this, 4))
        binding.fileName.setOnClickListener(CodecOutputSettingClickListener(this, 5))
    }

    private fun setListener(){
        // Tied to viewLifecycleOwner, so the observer goes away with the view. The emitted value
        // is ignored, and updateParam reads currentConvertParam again.
        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner) {
            updateParam()
        }
    }

    private fun updateParam(){
        converterVM.currentConvertParam?.let { param ->
            binding.format.setValue(param.videoFormat?.uppercase() ?: getString(R.string.lb_please_select_format))
            binding.videoCodec.setValue(param.videoCodec?.name ?: getString(com.priratra.langlibs.R.string.btn_auto))
            binding.audioCodec.setValue(param.audioCodec?.name ?: getString(com.priratra.langlibs.R.string.btn_auto))
            binding.fileName.setValue(param.videoName)
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogCodecOutputSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope makes this the same instance that the activity's other fragments see.
        converterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]

        binding.topBar.title.setText(R.string.lb_output_settings)

        setClick()
        setListener()

    }

}
