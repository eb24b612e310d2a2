/*
 * Shows the video conversion settings of the currently selected convert parameter and lets the
 * user edit them through picker dialogs and yes/no toggles. onCreate reads the tool id from the
 * arguments, onCreateView inflates the binding and fetches the activity-scoped ConverterViewModel,
 * and onViewCreated hides rows for the compress tool, wires the row click listeners and starts
 * observing the current parameter. The companion functions are static entry points that receive
 * the fragment. They open lazily built dialogs on the child fragment manager or write values into
 * the view model and call updateParms, after which the observer redraws the labels.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.listener.VideoParamClickListener
import app.ui.listener.VideoParamValueListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.FragmentVideoParamBinding
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.ui.dialog.ResolutionDialog
import com.priratra.converter.ui.dialog.VideoBitrateDialog
import com.priratra.converter.ui.dialog.VideoCRFDialog
import com.priratra.converter.ui.dialog.VideoCodecDialog
import com.priratra.converter.ui.dialog.VideoColorFilterDialog
import com.priratra.converter.ui.dialog.VideoFormatDialog
import com.priratra.converter.ui.dialog.VideoFrameRateDialog
import com.priratra.converter.ui.dialog.VideoKeyFrameIntervalDialog
import com.priratra.converter.ui.dialog.VideoPixelFormatDialog
import com.priratra.converter.ui.dialog.VideoRotateDialog
import com.priratra.converter.ui.dialog.VideoSizeLimitDialog
import com.priratra.converter.ui.dialog.YesNoDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toFps
import com.priratra.converter.utils.toKbps
import com.priratra.converter.utils.toRotate
import com.priratra.converter.utils.toYesNo
import kotlinx.coroutines.launch

class VideoParamFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so views must not be touched outside
     * that window.
     */
    private var _binding: FragmentVideoParamBinding? = null
    /**
     * Assigned in onCreateView, so every companion handler that reads it must run after the view
     * has been created.
     */
    internal lateinit var converterVM: ConverterViewModel
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Stays the audio-convert id when the fragment is created without arguments, which leaves
     * every row visible.
     */
    private var toolId: Int = ToolsViewModel.audioConvert.id


    /**
     * Each dialog is built on first use and then reused for every later click for the life of this
     * fragment instance.
     */
    private val videoFormatDialog by lazy { VideoFormatDialog.newInstance() }
    private val videoCodecDialog by lazy { VideoCodecDialog.newInstance() }
    private val resolutionDialog by lazy { ResolutionDialog.newInstance() }
    private val videoBitrateDialog by lazy { VideoBitrateDialog.newInstance() }
    private val videoFrameRateDialog by lazy { VideoFrameRateDialog.newInstance() }
    private val videoRotateDialog by lazy { VideoRotateDialog.newInstance() }
    private val videoCRFDialog by lazy { VideoCRFDialog.newInstance() }
    private val videoSizeLimitDialog by lazy { VideoSizeLimitDialog.newInstance() }
    private val videoKeyFrameIntervalDialog by lazy { VideoKeyFrameIntervalDialog.newInstance() }
    private val videoColorFilterDialog by lazy { VideoColorFilterDialog.newInstance() }
    private val videoPixelFormatDialog by lazy { VideoPixelFormatDialog.newInstance() }
    /**
     * Shared by the deinterlace and both flip rows, each passing its own title, current value and
     * listener code.
     */
    private val yesNoDialog by lazy { YesNoDialog.newInstance() }


    /**
     * Only the compress tool is trimmed, leaving format, codec, file name, resolution and frame
     * rate visible; any other tool id keeps all rows.
     */
    private fun initView() {
        if (toolId == ToolsViewModel.videoCompress.id) {
            binding.bitrate.visibility = View.GONE
            binding.moreTitle.visibility = View.GONE
            binding.videoRotate.visibility = View.GONE
            binding.flipH.visibility = View.GONE
            binding.flipV.visibility = View.GONE
            binding.crf.visibility = View.GONE
            binding.sizeLimit.visibility = View.GONE
            binding.keyFrameInterval.visibility = View.GONE
            binding.deinterlace.visibility = View.GONE
            binding.colorFilter.visibility = View.GONE
            binding.pixelFormat.visibility = View.GONE
        }
    }

    /**
     * Each row gets a distinct code from 0 to 14, and the codes do not follow the order of the
     * rows.
     */
    private fun setClick() {
        binding.format.setOnClickListener(VideoParamClickListener(this, 0))
        binding.codec.setOnClickListener(VideoParamClickListener(this, 6))
        binding.fileName.setOnClickListener(VideoParamClickListener(this, 7))
        binding.resolution.setOnClickListener(VideoParamClickListener(this, 8))
        binding.bitrate.setOnClickListener(VideoParamClickListener(this, 9))
        binding.frameRate.setOnClickListener(VideoParamClickListener(this, 10))
        binding.videoRotate.setOnClickListener(VideoParamClickListener(this, 11))
        binding.flipH.setOnClickListener(VideoParamClickListener(this, 12))
        binding.flipV.setOnClickListener(VideoParamClickListener(this, 13))
        binding.crf.setOnClickListener(VideoParamClickListener(this, 14))
        binding.sizeLimit.setOnClickListener(VideoParamClickListener(this, 1))
        binding.keyFrameInterval.setOnClickListener(VideoParamClickListener(this, 2))
        binding.deinterlace.setOnClickListener(VideoParamClickListener(this, 3))
        binding.colorFilter.setOnClickListener(VideoParamClickListener(this, 4))
        binding.pixelFormat.setOnClickListener(VideoParamClickListener(this, 5))
    }

    /**
     * Bound to viewLifecycleOwner so updates stop once the view is destroyed; a null value would
     * throw at the !! below.
     */
    private fun setListener() {
        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner) {
            updateParam(it!!)
        }
    }

    /**
     * Rebuilds every label from one parameter. Options stored as -1 show the "No" text instead of
     * a number.
     */
    private fun updateParam(param: ConvertParam) {
        val no = getString(R.string.btn_no)
        val default = getString(com.priratra.langlibs.R.string.btn_default)
        // A null format shows the select-format prompt, and a null codec shows the "auto" text.
        binding.format.setValue(param.videoFormat?.uppercase() ?: getString(R.string.lb_please_select_format))
        binding.codec.setValue(param.videoCodec?.name ?: getString(com.priratra.langlibs.R.string.btn_auto))
        binding.fileName.setValue(param.videoName)
        // The resolution pair is destructured and joined with an asterisk, for example 1280 and
        // 720 give "1280*720".
        param.resolution.let { (first, second) ->
            binding.resolution.setValue("${first}*${second}")
        }
        binding.bitrate.setValue(param.videoBitrate().toKbps())
        binding.frameRate.setValue(param.videoFrameRate().toFps())
        binding.videoRotate.setValue(param.videoRotate.toRotate())
        binding.flipV.setValue(param.flipV.toYesNo())
        binding.flipH.setValue(param.flipH.toYesNo())
        binding.flipH.setValue(param.flipH.toYesNo())
        binding.crf.setValue(if (param.crf == -1) no else "${param.crf}")
        // The fraction is scaled and truncated to a whole percent, so 0.755 shows as "75%".
        binding.sizeLimit.setValue(if (param.sizeLimit == -1.0) no else "${(param.sizeLimit * 100).toInt()}%")
        binding.keyFrameInterval.setValue(if (param.keyFrameInterval == -1) no else "${param.keyFrameInterval}")
        binding.deinterlace.setValue(param.deinterlace.toYesNo())
        // A value other than -1 is treated as a string resource id and resolved to its text.
        binding.colorFilter.setValue(if (param.colorFilter == -1) no else getString(param.colorFilter))
        // A null pixel format leaves the label blank rather than showing the "No" text.
        binding.pixelFormat.setValue(param.pixelFormat?.name ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the tool id is settled before initView reads it.
        arguments?.let {
            toolId = it.getInt(ARG_MSG, ToolsViewModel.audioConvert.id)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoParamBinding.inflate(inflater, container, false)
        // Scoped to the activity, so this fragment shares the same view model and parameter list
        // with the activity's other fragments.
        converterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references so the fragment does not hold a destroyed view.
        _binding = null
    }

    /**
     * Rows are hidden and listeners attached before the observer is registered, so the first
     * delivered parameter fills views that are already configured.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
        setListener()
    }

    companion object {
        private const val ARG_MSG = "toolId"

        /**
         * The tool id travels in the arguments bundle so onCreate can read it back.
         */
        fun newInstance(toolId: Int) = VideoParamFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_MSG, toolId)
            }
        }

        /**
         * Applies the choice to every parameter in convertParams, not only the current one, then
         * calls updateParms so observers redraw.
         */
        @JvmStatic
        fun onFlipHChanged(f: VideoParamFragment, checked: Boolean) {
            with(f) {
                for (param in converterVM.convertParams) {
                    param.flipH = checked
                }
                converterVM.updateParms()
            }
        }

        /**
         * Same pattern as onFlipHChanged, applied to vertical flip across every parameter.
         */
        @JvmStatic
        fun onFlipVChanged(f: VideoParamFragment, checked: Boolean) {
            with(f) {
                for (param in converterVM.convertParams) {
                    param.flipV = checked
                }
                converterVM.updateParms()
            }
        }

        /**
         * Same pattern as onFlipHChanged, applied to deinterlacing across every parameter.
         */
        @JvmStatic
        fun onDeinterlaceChanged(f: VideoParamFragment, checked: Boolean) {
            with(f) {
                for (param in converterVM.convertParams) {
                    param.deinterlace = checked
                }
                converterVM.updateParms()
            }
        }

        /**
         * Opens the format picker on the child fragment manager; the clicked view is not used.
         */
        @JvmStatic
        fun onFormatClick(f: VideoParamFragment, view: View) = with(f) {
            videoFormatDialog.show(childFragmentManager)
        }

        @JvmStatic
        fun onSizeLimitClick(f: VideoParamFragment, view: View) = with(f) {
            videoSizeLimitDialog.show(childFragmentManager)
        }

        @JvmStatic
        fun onKeyFrameIntervalClick(f: VideoParamFragment, view: View) = with(f) {
            videoKeyFrameIntervalDialog.show(childFragmentManager)
        }

        /**
         * Needs a current parameter with a codec set; otherwise it shows the select-format toast.
         * The smart cast makes current non-null in the else branch.
         */
        @JvmStatic
        fun onDeinterlaceClick(f: VideoParamFragment, view: View) = with(f) {
            val current = converterVM.currentConvertParam
            if (current?.videoCodec == null) {
                ToastUtils.show(R.string.lb_please_select_format)
            } else {
                yesNoDialog.show(childFragmentManager, getString(R.string.lb_deinterlace), current.deinterlace, VideoParamValueListener(this, 0))
            }
        }

        /**
         * Opens the color filter picker.
         */
        @JvmStatic
        fun onColorFilterClick(f: VideoParamFragment, view: View) = with(f) {
            videoColorFilterDialog.show(childFragmentManager)
        }

        /**
         * Opens the pixel format picker.
         */
        @JvmStatic
        fun onPixelFormatClick(f: VideoParamFragment, view: View) = with(f) {
            videoPixelFormatDialog.show(childFragmentManager)
        }

        /**
         * Opens the codec picker.
         */
        @JvmStatic
        fun onCodecClick(f: VideoParamFragment, view: View) = with(f) {
            videoCodecDialog.show(childFragmentManager)
        }

        /**
         * Runs in the view's lifecycle scope, so the rename is cancelled if the view is destroyed
         * while the input dialog is open.
         */
        @JvmStatic
        fun onFileNameClick(f: VideoParamFragment, view: View) = with(f) {
            viewLifecycleOwner.lifecycleScope.launch {
                val fn = AppMgr.inputDialog(requireActivity(), com.priratra.langlibs.R.string.btn_rename, converterVM.currentConvertParam?.videoName)
                converterVM.currentConvertParam?.let {
                    // A null result is treated as empty. If filtering leaves nothing, the old name
                    // is kept, but updateParms is still called. Only the current parameter is
                    // renamed.
                    val name = FileUtils.filterFileName(fn ?: "")
                    if (name.isNotEmpty()) {
                        it.videoName = name
                    }
                    converterVM.updateParms()
                }
            }
        }

        /**
         * Opens the resolution picker.
         */
        @JvmStatic
        fun onResolutionClick(f: VideoParamFragment, view: View) = with(f) {
            resolutionDialog.show(childFragmentManager)
        }

        /**
         * Opens the bitrate picker.
         */
        @JvmStatic
        fun onBitrateClick(f: VideoParamFragment, view: View) = with(f) {
            videoBitrateDialog.show(childFragmentManager)
        }

        /**
         * Opens the frame rate picker.
         */
        @JvmStatic
        fun onFrameRateClick(f: VideoParamFragment, view: View) = with(f) {
            videoFrameRateDialog.show(childFragmentManager)
        }

        /**
         * Opens the rotation picker.
         */
        @JvmStatic
        fun onVideoRotateClick(f: VideoParamFragment, view: View) = with(f) {
            videoRotateDialog.show(childFragmentManager)
        }

        /**
         * Same codec check as onDeinterlaceClick, then opens the shared yes/no dialog with the
         * current horizontal flip value and listener code 1.
         */
        @JvmStatic
        fun onFlipHClick(f: VideoParamFragment, view: View) = with(f) {
            val current = converterVM.currentConvertParam
            if (current?.videoCodec == null) {
                ToastUtils.show(R.string.lb_please_select_format)
            } else {
                yesNoDialog.show(childFragmentManager, getString(R.string.lb_flip_h), current.flipH, VideoParamValueListener(this, 1))
            }
        }

        /**
         * Same codec check, then opens the shared yes/no dialog with the current vertical flip
         * value and listener code 2.
         */
        @JvmStatic
        fun onFlipVClick(f: VideoParamFragment, view: View) = with(f) {
            val current = converterVM.currentConvertParam
            if (current?.videoCodec == null) {
                ToastUtils.show(R.string.lb_please_select_format)
            } else {
                yesNoDialog.show(childFragmentManager, getString(R.string.lb_flip_v), current.flipV, VideoParamValueListener(this, 2))
            }
        }

        /**
         * Opens the CRF picker.
         */
        @JvmStatic
        fun onCrfClick(f: VideoParamFragment, view: View) = with(f) {
            videoCRFDialog.show(childFragmentManager)
        }
    }
}
