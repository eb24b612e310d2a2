/*
 * Bottom sheet that shows the audio output settings of the current conversion parameter and opens
 * a picker dialog for each setting. A tool id passed in the arguments decides whether the bitrate
 * or file name row is hidden. The activity-scoped ConverterViewModel, which pickers such as
 * AudioFormatDialog also use, supplies the data. After the view is created, click listeners are
 * wired and an observer on currentConvertParamLiveData redraws every row through updateParams.
 * Renaming runs in a coroutine bound to the view lifecycle and writes the filtered name back
 * before calling updateParms.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.DialogAudioOutputSettingBinding
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.close
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toHz
import com.priratra.converter.utils.toKbps
import kotlinx.coroutines.launch
import app.ui.click.AudioOutputSettingClickListener
import app.ui.click.AudioOutputChoiceClickListener

class AudioOutputSettingDialog : BottomSheetDialogFragment() {
    /**
     * Defaults to the audio convert tool and is replaced in onCreate when arguments exist.
     */
    private var toolId: Int = ToolsViewModel.audioConvert.id
    private var _binding: DialogAudioOutputSettingBinding? = null
    lateinit var converterVM: ConverterViewModel

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private fun initView() {
        binding.topBar.title.setText(R.string.lb_output_settings)
        // Compression hides the bitrate row and splitting hides the file name row; any other tool
        // id shows every row.
        if (toolId == ToolsViewModel.audioCompress.id) {
            binding.bitrate.visibility = View.GONE
        } else if (toolId == ToolsViewModel.audioSplit.id) {
            binding.fileName.visibility = View.GONE
        }
    }

    private fun setClick() {

        binding.topBar.cancel.setOnClickListener(AudioOutputSettingClickListener(this, 1))

        binding.topBar.finish.setOnClickListener(AudioOutputSettingClickListener(this, 0))

        // Each picker is created once per view creation and reused on every click of its row.
        val audioFormatDialog = AudioFormatDialog.newInstance()
        binding.format.setOnClickListener(AudioOutputChoiceClickListener(audioFormatDialog, this, 0))

        val codecDialog = AudioCodecDialog.newInstance()
        binding.codec.setOnClickListener(AudioOutputChoiceClickListener(codecDialog, this, 1))

        val samplingRateDialog = AudioSamplingRateDialog.newInstance()
        binding.sampleRate.setOnClickListener(AudioOutputChoiceClickListener(samplingRateDialog, this, 2))

        val bitrateDialog = AudioBitrateDialog.newInstance()
        binding.bitrate.setOnClickListener(AudioOutputChoiceClickListener(bitrateDialog, this, 3))
        binding.fileName.setOnClickListener(AudioOutputSettingClickListener(this, 2))
    }

    private fun setListener() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
        // before onDestroyView clears the binding. LiveData also delivers its current value once
        // the view starts, which fills the rows the first time.
        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner) {
            updateParams()
        }
    }

    private fun updateParams() {
        // With no current parameter the rows keep whatever values they already show.
        val activeParams = converterVM.currentConvertParam ?: return

        // A null format shows the selection prompt, and a null codec shows the auto label.
        binding.format.setValue(activeParams.audioFormat?.uppercase() ?: getString(R.string.lb_please_select_format))
        binding.codec.setValue(activeParams.audioCodec?.name ?: getString(com.priratra.langlibs.R.string.btn_auto))

        binding.sampleRate.setValue(activeParams.audioSampleRate().toHz())
        binding.bitrate.setValue(activeParams.audioBitrate().toKbps())

        binding.fileName.setValue(activeParams.audioName)
    }

    companion object {
        fun newInstance(toolId: Int): AudioOutputSettingDialog {
            val fragment = AudioOutputSettingDialog()
            val args = Bundle()
            args.putInt("toolId", toolId)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onFinishClick(d: AudioOutputSettingDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onCancelClick(d: AudioOutputSettingDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onFileNameClick(d: AudioOutputSettingDialog, v: View) {
            with(d) {
                // The coroutine belongs to the view's lifecycle scope, so it is cancelled when the
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    val input = AppMgr.inputDialog(
                        requireActivity(),
                        com.priratra.langlibs.R.string.btn_rename,
                        converterVM.currentConvertParam?.audioName
                    )
                    converterVM.currentConvertParam?.let {
                        // A null input is filtered as an empty string. updateParms still runs even
                        // when the name is left unchanged.
                        val fileName = FileUtils.filterFileName(input ?: "")
                        // Keep the previous name when the filtered input is empty
                        if (fileName.isNotEmpty()) {
                            it.audioName = fileName
                        }
                        converterVM.updateParms()
                    }
                }
            }
        }

        @JvmStatic
        fun showFormatDialog(audioFormatDialog: AudioFormatDialog, d: AudioOutputSettingDialog, v: View) {
            with(d) {
                audioFormatDialog.show(childFragmentManager)
            }
        }

        @JvmStatic
        fun showCodecDialog(codecDialog: AudioCodecDialog, d: AudioOutputSettingDialog, v: View) {
            with(d) {
                codecDialog.show(childFragmentManager)
            }
        }

        @JvmStatic
        fun showSamplingRateDialog(samplingRateDialog: AudioSamplingRateDialog, d: AudioOutputSettingDialog, v: View) {
            with(d) {
                samplingRateDialog.show(childFragmentManager)
            }
        }

        @JvmStatic
        fun showBitrateDialog(bitrateDialog: AudioBitrateDialog, d: AudioOutputSettingDialog, v: View) {
            with(d) {
                bitrateDialog.show(childFragmentManager)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key falls back to the audio convert tool id.
            toolId = it.getInt("toolId", ToolsViewModel.audioConvert.id)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding =
            DialogAudioOutputSettingBinding.inflate(inflater, container, false)
        // Taken from the activity's ViewModelProvider, so this dialog and its pickers share one
        // instance.
        converterVM =
            ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the dialog does not hold the inflated views after they are gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView depends on toolId, which onCreate has already read from the arguments.
        initView()
        setClick()
        setListener()
    }
}
