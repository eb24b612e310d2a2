/*
 * Lets the user pick audio output settings (format, codec, sample rate, bitrate and output file
 * name) and shows the current values. It works on the convert parameters held by a
 * ConverterViewModel scoped to the host activity. The fragment only writes the file name itself
 * and then calls updateParms. It re-renders all rows whenever currentConvertParamLiveData emits.
 * The four dialogs are created once per view in setClick and handed to DialogClickListener, while
 * the companion's static helpers show a given dialog on this fragment's child fragment manager.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.DialogClickListener
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.FragmentAudioOutputSettingBinding
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.ui.dialog.AudioBitrateDialog
import com.priratra.converter.ui.dialog.AudioCodecDialog
import com.priratra.converter.ui.dialog.AudioFormatDialog
import com.priratra.converter.ui.dialog.AudioSamplingRateDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toHz
import com.priratra.converter.utils.toKbps
import com.priratra.langlibs.R as LangR
import kotlinx.coroutines.launch

class AudioOutputSettingFragment : Fragment() {

    /**
     * Layout mode read from the "paramType" argument, defaulting to 3 when none is given; 3 is the
     * only value that changes the layout.
     */
    private var paramType: Int = 3

    private var _binding: FragmentAudioOutputSettingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Taken from the activity's ViewModelProvider, so every fragment of the same activity shares
     * this instance and its current parameters.
     */
    lateinit var converterVM: ConverterViewModel

    companion object {
        /**
         * Puts paramType in the arguments bundle, so onCreate can restore it after the fragment is
         * recreated.
         */
        fun newInstance(paramType: Int): AudioOutputSettingFragment {
            val fragment = AudioOutputSettingFragment()
            val args = Bundle()
            args.putInt("paramType", paramType)
            fragment.arguments = args
            return fragment
        }

        /**
         * Each helper runs with the fragment as receiver so that childFragmentManager is this
         * fragment's own; the view parameter is not read.
         */
        @JvmStatic
        fun onFormatClick(audioFormatDialog: AudioFormatDialog, f: AudioOutputSettingFragment, view: View) = with(f) {
            audioFormatDialog.show(childFragmentManager)
        }

        @JvmStatic
        fun onCodecClick(audioCodecDialog: AudioCodecDialog, f: AudioOutputSettingFragment, view: View) = with(f) {
            audioCodecDialog.show(childFragmentManager)
        }

        @JvmStatic
        fun onSampleRateClick(audioSamplingRateDialog: AudioSamplingRateDialog, f: AudioOutputSettingFragment, view: View) = with(f) {
            audioSamplingRateDialog.show(childFragmentManager)
        }

        @JvmStatic
        fun onBitrateClick(audioBitrateDialog: AudioBitrateDialog, f: AudioOutputSettingFragment, view: View) = with(f) {
            audioBitrateDialog.show(childFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            paramType = it.getInt("paramType", paramType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioOutputSettingBinding.inflate(inflater, container, false)
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held after the view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
        setListener()
    }

    private fun initView() {
        // In mode 3 the title, file name, sample rate and bitrate rows are hidden, leaving only
        // format and codec visible.
        if (paramType == 3) {
            binding.paramTitle.visibility = View.GONE
            binding.fileName.visibility = View.GONE
            binding.sampleRate.visibility = View.GONE
            binding.bitrate.visibility = View.GONE
        }
    }

    private fun setClick() {

        val audioFormatDialog = AudioFormatDialog.newInstance()
        binding.format.setOnClickListener(DialogClickListener(7, audioFormatDialog, this))

        val audioCodecDialog = AudioCodecDialog.newInstance()
        binding.codec.setOnClickListener(DialogClickListener(8, audioCodecDialog, this))

        val audioSamplingRateDialog = AudioSamplingRateDialog.newInstance()
        binding.sampleRate.setOnClickListener(DialogClickListener(9, audioSamplingRateDialog, this))

        val audioBitrateDialog = AudioBitrateDialog.newInstance()
        binding.bitrate.setOnClickListener(DialogClickListener(10, audioBitrateDialog, this))

        // Runs in the view's lifecycle scope, so the rename flow is cancelled if the view is
        // destroyed while the input dialog is open.
        binding.fileName.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                val fileName = AppMgr.inputDialog(
                    requireActivity(),
                    LangR.string.btn_rename,
                    converterVM.currentConvertParam?.audioName,
                )
                // When there is no current parameter, nothing is renamed and updateParms is not
                // called.
                converterVM.currentConvertParam?.apply {
                    val filteredName = FileUtils.filterFileName(fileName ?: "")
                    // A null or cancelled input becomes "" and an input the filter empties keeps
                    // the old name, but updateParms still runs in both cases.
                    if (filteredName.isNotEmpty()) {
                        audioName = filteredName
                    }
                    converterVM.updateParms()
                }
            }
        }
    }

    private fun setListener() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and never touch
        // a null binding.
        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner) {
            updateParams()
        }
    }

    private fun updateParams() {
        // Leaves the rows unchanged when no parameter is selected yet.
        val params = converterVM.currentConvertParam
            ?: return
        binding.let {
            // Shows the format uppercased (for example "mp3" becomes "MP3"); a null format shows a
            // prompt and a null codec shows the "auto" label.
            it.format.setValue(params.audioFormat?.uppercase() ?: getString(R.string.lb_please_select_format))
            it.codec.setValue(params.audioCodec?.name ?: getString(LangR.string.btn_auto))
            it.sampleRate.setValue(params.audioSampleRate().toHz())
            it.bitrate.setValue(params.audioBitrate().toKbps())
            it.fileName.setValue(params.audioName)
        }
    }

}
