/*
 * Shows the audio settings of the current conversion parameter and lets the user edit them through
 * dialogs. The tool id from the arguments decides, in initView, which setting rows are hidden. The
 * settings live in a ConverterViewModel shared at activity scope, and changes end with a call to
 * updateParms. The rows are redrawn whenever currentConvertParamLiveData emits a non-null value.
 * Echo, denoise and reverse changes are written to every entry in convertParams, while a rename
 * touches only the current parameter.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.listener.AudioParamClickListener
import app.ui.listener.AudioParamValueListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.FragmentAudioParamBinding
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.ui.dialog.AudioBitrateDialog
import com.priratra.converter.ui.dialog.AudioChannelDialog
import com.priratra.converter.ui.dialog.AudioCodecDialog
import com.priratra.converter.ui.dialog.AudioFadeTimeDialog
import com.priratra.converter.ui.dialog.AudioFormatDialog
import com.priratra.converter.ui.dialog.AudioSamplingRateDialog
import com.priratra.converter.ui.dialog.AudioVbrDialog
import com.priratra.converter.ui.dialog.SeekBarDialog
import com.priratra.converter.ui.dialog.YesNoDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toChannels
import com.priratra.converter.utils.toFadeTime
import com.priratra.converter.utils.toHz
import com.priratra.converter.utils.toKbps
import com.priratra.converter.utils.toVbr
import com.priratra.converter.utils.toYesNo
import kotlinx.coroutines.launch

class AudioParamFragment : Fragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView, where it is cleared so the
     * fragment keeps no reference to a destroyed view.
     */
    private var _binding: FragmentAudioParamBinding? = null
    /**
     * Throws a NullPointerException outside that window, so any deferred work touching binding
     * must run while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Falls back to the audio convert tool when no argument is given; with that id, or any id not
     * matched in initView, every row stays visible.
     */
    private var toolId = ToolsViewModel.audioConvert.id

    /**
     * Assigned in onCreateView from the activity's ViewModelProvider, so it is shared with other
     * fragments of the same activity; reading it before that throws.
     */
    private lateinit var converterViewModel: ConverterViewModel
    /**
     * Each dialog is built on first use and then reused for the life of this fragment instance.
     */
    private val audioFormatDialog by lazy { AudioFormatDialog.newInstance() }
    private val audioCodecDialog by lazy { AudioCodecDialog.newInstance() }
    private val audioSamplingRateDialog by lazy { AudioSamplingRateDialog.newInstance() }
    private val audioBitrateDialog by lazy { AudioBitrateDialog.newInstance() }
    private val audioChannelDialog by lazy { AudioChannelDialog.newInstance() }
    private val audioSeekBarDialog by lazy { SeekBarDialog.newInstance() }
    private val audioVbrDialog by lazy { AudioVbrDialog.newInstance() }
    /**
     * One instance serves both fade-in and fade-out, so its type must be set before each show.
     */
    private val audioFadeTimeDialog by lazy { AudioFadeTimeDialog.newInstance() }
    private val yesNoDialog by lazy { YesNoDialog.newInstance() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Arguments are saved with the fragment, so a recreated fragment reads the same tool
            // id again here.
            toolId = it.getInt(KEY_TOOL_ID, ToolsViewModel.audioConvert.id)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioParamBinding.inflate(inflater, container, false)
        // Obtained here rather than in onCreate, so every handler that reads the view model relies
        // on onCreateView having run first.
        converterViewModel = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rows are hidden and clicks wired before the observer is attached; the observer then fills
     * whatever rows remain.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
        setListener()
    }

    // 初始化view
    private fun initView() {
        // Only these four tool ids change the layout; the compress branch differs from extract
        // only by also hiding bitrate, and video convert hides just format and file name.
        if (toolId == ToolsViewModel.audioExtract.id) {
            // 音频提取
            binding.channel.visibility = View.GONE
            binding.moreTitle.visibility = View.GONE
            binding.volume.visibility = View.GONE
            binding.vbr.visibility = View.GONE
            binding.fadeIn.visibility = View.GONE
            binding.fadeOut.visibility = View.GONE
            binding.echo.visibility = View.GONE
            binding.denoise.visibility = View.GONE
            binding.reverse.visibility = View.GONE
        } else if (toolId == ToolsViewModel.audioCompress.id) {
            // 音频压缩
            binding.channel.visibility = View.GONE
            binding.moreTitle.visibility = View.GONE
            binding.volume.visibility = View.GONE
            binding.vbr.visibility = View.GONE
            binding.fadeIn.visibility = View.GONE
            binding.fadeOut.visibility = View.GONE
            binding.echo.visibility = View.GONE
            binding.denoise.visibility = View.GONE
            binding.reverse.visibility = View.GONE
            binding.bitrate.visibility = View.GONE
        } else if (toolId == ToolsViewModel.videoConvert.id) {
            // 视频格式转换
            binding.format.visibility = View.GONE
            binding.fileName.visibility = View.GONE
        } else if (toolId == ToolsViewModel.videoCompress.id) {
            // 压缩视频
            binding.format.visibility = View.GONE
            binding.fileName.visibility = View.GONE
            binding.channel.visibility = View.GONE
            binding.moreTitle.visibility = View.GONE
            binding.volume.visibility = View.GONE
            binding.vbr.visibility = View.GONE
            binding.fadeIn.visibility = View.GONE
            binding.fadeOut.visibility = View.GONE
            binding.echo.visibility = View.GONE
            binding.denoise.visibility = View.GONE
            binding.reverse.visibility = View.GONE
        }
    }

    private fun setClick() {
        // The second argument is a code handed to AudioParamClickListener; the codes are not in
        // the order the rows are wired here, with denoise, reverse and file name taking 1 to 3.
        binding.format.setOnClickListener(AudioParamClickListener(this, 0))
        binding.codec.setOnClickListener(AudioParamClickListener(this, 4))
        binding.sampleRate.setOnClickListener(AudioParamClickListener(this, 5))
        binding.bitrate.setOnClickListener(AudioParamClickListener(this, 6))
        binding.channel.setOnClickListener(AudioParamClickListener(this, 7))
        binding.volume.setOnClickListener(AudioParamClickListener(this, 8))
        binding.vbr.setOnClickListener(AudioParamClickListener(this, 9))
        binding.fadeIn.setOnClickListener(AudioParamClickListener(this, 10))
        binding.fadeOut.setOnClickListener(AudioParamClickListener(this, 11))
        binding.echo.setOnClickListener(AudioParamClickListener(this, 12))
        binding.denoise.setOnClickListener(AudioParamClickListener(this, 1))
        binding.reverse.setOnClickListener(AudioParamClickListener(this, 2))
        binding.fileName.setOnClickListener(AudioParamClickListener(this, 3))
    }

    private fun setListener() {
        // Tied to viewLifecycleOwner so observation stops with the view; a null value is skipped,
        // leaving the rows showing the previous parameter.
        converterViewModel.currentConvertParamLiveData.observe(viewLifecycleOwner) { param ->
            updateParams(param ?: return@observe)
        }
    }

    /**
     * Rewrites every row, hidden ones included, from one ConvertParam; for example audioFormat
     * "mp3" shows "MP3", a null format or codec shows the select-format or auto label, and denoise
     * shows yes for any value other than -1, such as 20.
     */
    private fun updateParams(param: ConvertParam) {
        // 音频格式
        binding.format.value = param.audioFormat?.uppercase()
            ?: getString(R.string.lb_please_select_format)
        // 音频编码
        binding.codec.value = param.audioCodec?.name ?: getString(com.priratra.langlibs.R.string.btn_auto)
        // 文件名
        binding.fileName.value = param.audioName
        // 采样率
        binding.sampleRate.value = param.audioSampleRate().toHz()
        // 比特率
        binding.bitrate.value = param.audioBitrate().toKbps()
        // 通道数
        binding.channel.value = param.audioChannel().toChannels()
        // 音量
        binding.volume.value = param.volume.toString()
        // vbr
        binding.vbr.value = param.vbr.toVbr()
        // fadeIn
        binding.fadeIn.value = param.fadeIn.toFadeTime()
        // fadeOut
        binding.fadeOut.value = param.fadeOut.toFadeTime()
        // echo
        binding.echo.value = param.echo.toYesNo()
        // denoise
        binding.denoise.value = ((param.denoise != -1).toYesNo())
        // reverse
        binding.reverse.value = param.reverse.toYesNo()
    }

    private fun onFormatClick(view: View) {
        // Shown through childFragmentManager, so the dialog is attached to this fragment rather
        // than to the activity.
        audioFormatDialog.show(childFragmentManager)
    }

    private fun onCodecClick(view: View) {
        audioCodecDialog.show(childFragmentManager)
    }

    private fun onSampleRateClick(view: View) {
        audioSamplingRateDialog.show(childFragmentManager)
    }

    private fun onBitrateClick(view: View) {
        audioBitrateDialog.show(childFragmentManager)
    }

    private fun onChannelClick(view: View) {
        audioChannelDialog.show(childFragmentManager)
    }

    private fun onRenameClick(view: View) {
        // Runs in the view's lifecycle scope, so the coroutine is cancelled if the view is
        // destroyed while the input dialog is open.
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the input dialog closes; it is prefilled with the current name, which
            // may be null.
            val newName = AppMgr.inputDialog(
                requireActivity(),
                com.priratra.langlibs.R.string.btn_rename,
                converterViewModel.currentConvertParam?.audioName
            )
            // Read again after the dialog because the current parameter may have changed or been
            // cleared meanwhile; if it is null, nothing is renamed and no update is sent.
            val current = converterViewModel.currentConvertParam ?: return@launch
            // A null result becomes an empty string; if filtering leaves nothing, the old name is
            // kept but updateParms is still called.
            val filterName = FileUtils.filterFileName(newName ?: "")
            if (filterName.isNotEmpty()) {
                // Only the current parameter is renamed, unlike echo, denoise and reverse, which
                // update all entries.
                current.audioName = filterName
            }
            converterViewModel.updateParms()
        }
    }

    private fun onVolumeClick(view: View) {
        audioSeekBarDialog.show(childFragmentManager)
    }

    private fun onVbrClick(view: View) {
        audioVbrDialog.show(childFragmentManager)
    }

    private fun onFadeInClick(view: View) {
        // Type 0 is set for fade-in and type 1 for fade-out on the shared dialog before it is
        // shown.
        audioFadeTimeDialog.setType(0)
        audioFadeTimeDialog.show(childFragmentManager)
    }

    private fun onFadeOutClick(view: View) {
        audioFadeTimeDialog.setType(1)
        audioFadeTimeDialog.show(childFragmentManager)
    }

    private fun onEchoClick(view: View) {
        val current = converterViewModel.currentConvertParam
        // Echo, denoise and reverse all need a current parameter with a codec set; otherwise a
        // toast with the select-format label appears and no dialog opens.
        if (current == null || current.audioCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            return
        }

        // The dialog starts from the current echo value, and code 1 is passed to
        // AudioParamValueListener for the answer.
        yesNoDialog.show(
            childFragmentManager,
            getString(R.string.btn_echo),
            current.echo, AudioParamValueListener(this, 1)
        )
    }

    private fun onDenoiseClick(view: View) {
        val current = converterViewModel.currentConvertParam
        if (current == null || current.audioCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            return
        }

        // Denoise is stored as a number, so the initial state is derived: -1 opens the dialog
        // unchecked and any other value opens it checked.
        yesNoDialog.show(
            childFragmentManager,
            getString(R.string.btn_denoise),
            current.denoise != -1, AudioParamValueListener(this, 0)
        )
    }

    private fun onReverseClick(view: View) {
        val current = converterViewModel.currentConvertParam
        if (current == null || current.audioCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            return
        }

        yesNoDialog.show(
            childFragmentManager,
            getString(R.string.btn_reverse),
            current.reverse, AudioParamValueListener(this, 2)
        )
    }

    companion object {
        private const val KEY_TOOL_ID = "toolId"
        /**
         * Puts the tool id in the arguments bundle instead of a constructor parameter, so the
         * system can recreate the fragment with the same id.
         */
        fun newInstance(toolId: Int): AudioParamFragment {
            val f = AudioParamFragment()
            val args = Bundle()
            args.putInt(KEY_TOOL_ID, toolId)
            f.arguments = args
            return f
        }

        /**
         * with(f) lets the companion reach the fragment's private view model; the function's
         * result is whatever updateParms returns.
         */
        @JvmStatic
        fun onEchoChanged(f: AudioParamFragment, checked: Boolean) = with(f) {
            // applies to every queued file
            for (param in converterViewModel.convertParams) {
                param.echo = checked
            }
            // A single update is sent after the loop, not one per entry.
            converterViewModel.updateParms()
        }

        @JvmStatic
        fun onDenoiseChanged(f: AudioParamFragment, checked: Boolean) = with(f) {
            // -1 means denoise is off
            for (param in converterViewModel.convertParams) {
                // Turning it on writes 20 into every entry, replacing any other stored value;
                // turning it off writes -1.
                param.denoise = if (checked) 20 else -1
            }
            converterViewModel.updateParms()
        }

        @JvmStatic
        fun onReverseChanged(f: AudioParamFragment, checked: Boolean) = with(f) {
            // As with echo, every entry in convertParams is set, not only the current one.
            for (param in converterViewModel.convertParams) {
                param.reverse = checked
            }
            converterViewModel.updateParms()
        }

        /**
         * These static wrappers forward to the private handlers so code outside the class can call
         * them with the fragment passed in; they add no checks of their own.
         */
        @JvmStatic
        fun onFormatClick(f: AudioParamFragment, view: View) = f.onFormatClick(view)

        @JvmStatic
        fun onDenoiseClick(f: AudioParamFragment, view: View) = f.onDenoiseClick(view)

        @JvmStatic
        fun onReverseClick(f: AudioParamFragment, view: View) = f.onReverseClick(view)

        @JvmStatic
        fun onRenameClick(f: AudioParamFragment, view: View) = f.onRenameClick(view)

        @JvmStatic
        fun onCodecClick(f: AudioParamFragment, view: View) = f.onCodecClick(view)

        @JvmStatic
        fun onSampleRateClick(f: AudioParamFragment, view: View) = f.onSampleRateClick(view)

        @JvmStatic
        fun onBitrateClick(f: AudioParamFragment, view: View) = f.onBitrateClick(view)

        @JvmStatic
        fun onChannelClick(f: AudioParamFragment, view: View) = f.onChannelClick(view)

        @JvmStatic
        fun onVolumeClick(f: AudioParamFragment, view: View) = f.onVolumeClick(view)

        @JvmStatic
        fun onVbrClick(f: AudioParamFragment, view: View) = f.onVbrClick(view)

        @JvmStatic
        fun onFadeInClick(f: AudioParamFragment, view: View) = f.onFadeInClick(view)

        @JvmStatic
        fun onFadeOutClick(f: AudioParamFragment, view: View) = f.onFadeOutClick(view)

        /**
         * Forwards to the echo handler, which applies the same codec check as denoise and reverse
         * before opening the dialog.
         */
        @JvmStatic
        fun onEchoClick(f: AudioParamFragment, view: View) = f.onEchoClick(view)
    }
}
