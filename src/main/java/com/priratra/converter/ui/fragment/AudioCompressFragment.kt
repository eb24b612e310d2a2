/*
 * Shows an audio compression screen where a seek bar sets the output bitrate as a percentage of
 * each source file's bitrate. The activity-scoped ConverterViewModel holds the shared state. Each
 * bar movement rewrites audioBitrate on every entry of convertParams, and the current param then
 * feeds the labels. Releasing the bar calls updateParms. When the current param changes, the
 * labels are redrawn from the bar's existing position.
 */
package com.priratra.converter.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.FragmentAudioCompressBinding
import com.priratra.converter.ui.dialog.AudioOutputSettingDialog
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toKbps

class AudioCompressFragment : Fragment() {


    private val binding get() = _binding!!
    private var _binding: FragmentAudioCompressBinding? = null
    private lateinit var converterVM: ConverterViewModel

    /**
     * Seek bar progress divided by 100, so progress 75 gives 0.75; -1.0 only until the first
     * update.
     */
    private var ratio = -1.0
    /**
     * Floor in bits per second that no computed bitrate may go below.
     */
    private var minBitrate = 32000

    companion object {
        fun newInstance(): AudioCompressFragment {
            val fragment = AudioCompressFragment()
            fragment.arguments = Bundle().apply {
            }
            return fragment
        }
    }

    private fun setClick() {
        binding.outputSettings.setOnClickListener {
            // The audioCompress id tells the settings dialog which tool's output it configures.
            val dlg = AudioOutputSettingDialog.newInstance(ToolsViewModel.audioCompress.id)
            dlg.show(childFragmentManager)
        }
    }

    private fun setListener() {
        // Changing the selected file re-runs the labels, so they reflect that file's source
        // values.
        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner) {
            updateParams()
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs on every progress change, whether from the user or not, and updates all params
            // at once rather than only the shown one.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateRatio(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The view model is notified once, when the drag ends, not on each intermediate step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                converterVM.updateParms()
            }
        })
    }

    @SuppressLint("DefaultLocale")
    private fun updateParams() {
        // With no current param there is nothing to show, so the labels are left as they are.
        val param = converterVM.currentConvertParam ?: return
        // 码率
        updateRatio(binding.seekBar.progress)
        // 文件大小
        binding.sourceSize.text = String.format("%.2fMB", param.sourceSize.toDouble() / 1_048_576)
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    private fun updateRatio(currentRatio: Int) {
        // For example, a 128000 bps source at progress 50 gives 64000, while progress 20 gives
        // 25600, which the floor raises to 32000.
        ratio = currentRatio / 100.0
        for (p in converterVM.convertParams) {
            // 计算码率
            var br = (p.sourceAudioBitrate * ratio).toInt()
            if (br < minBitrate) {
                br = minBitrate
            }
            p.audioBitrate = br
        }
        val param = converterVM.currentConvertParam ?: return
        // The estimate scales the source size by the new-to-source bitrate ratio, so a 10 MB file
        // halved in bitrate shows 5.00MB.
        binding.bitrateValue.text = "${param.audioBitrate.toKbps()}($currentRatio%)"
        // 计算估算文件大小
        binding.estimatedSize.text = String.format(
            "%.2fMB", (param.sourceSize * param.audioBitrate / param.sourceAudioBitrate)
                .toDouble() / 1_048_576
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioCompressBinding.inflate(inflater, container, false)
        // Scoped to the activity, so this fragment sees the same params as the other converter
        // screens.
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setClick()
        // Runs after onCreateView, where the binding and view model are set up, because both
        // listeners need them.
        setListener()
    }

}
