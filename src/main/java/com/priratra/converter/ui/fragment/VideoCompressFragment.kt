/*
 * Sets how videos are compressed, either by a CRF level or by a percentage of each source's video
 * bitrate, and shows a size estimate. compressionMode holds the choice, 0 for CRF and anything
 * else for bitrate, and its observer relabels the controls and rescales the seek bar between 0–10
 * and 0–100. Every seek bar change, and an importStatus of 3, goes through updateConvertParams.
 * That method writes crf and videoBitrate into every entry of the shared view model's
 * convertParams and calls updateParms. The current param's LiveData then drives the source size,
 * value and estimate text.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.ui.listener.VideoCompressClickListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.FragmentVideoCompressBinding
import com.priratra.converter.ui.dialog.ConvertParamDialog
import com.priratra.converter.ui.dialog.VideoCompressDialog
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toFileSize
import com.priratra.converter.utils.toKbps

class VideoCompressFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance() =
            VideoCompressFragment().apply {
                arguments = Bundle().apply { }
            }

        @JvmStatic
        fun showCompressDialog(f: VideoCompressFragment, view: View) = with(f) {
            // Opens the dialog on the current mode. The picked mode is written back into
            // compressionMode, which re-runs the mode observer in setListener.
            VideoCompressDialog.newInstance(compressionMode.value).apply {
                show(f.childFragmentManager)
                setListener {
                    compressionMode.value = it
                }
            }
        }

        @JvmStatic
        fun showConvertParamDialog(f: VideoCompressFragment, view: View) = with(f) {
            ConvertParamDialog.newInstance(ToolsViewModel.videoCompress.id).apply {
                show(f.childFragmentManager)
            }
        }
    }

    /**
     * Starts at 0, so the screen opens in CRF mode with the 0–10 slider.
     */
    private val compressionMode = MutableLiveData(0)
    private var _binding: FragmentVideoCompressBinding? = null
    private lateinit var converterVM: ConverterViewModel
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVideoCompressBinding.inflate(inflater, container, false)
        // Assigned here, before onViewCreated, because setListener observes its LiveData.
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
        setListener()
    }

    private fun initView() {
    }

    private fun setClick() {
        binding.mode.setOnClickListener(VideoCompressClickListener(this, 0))
        binding.outputSettings.setOnClickListener(VideoCompressClickListener(this, 1))
    }

    private fun setListener() {
        compressionMode.observe(viewLifecycleOwner) {
            if (it == 0) {
                binding.mode.setValue(R.string.lb_vbr_title)
                // Progress is divided before max shrinks to 10. In the reverse order, a progress
                // of 70 would first be clamped to 10 and end as 1 instead of 7.
                binding.seekBar.progress /= 10
                binding.seekBar.max = 10
                binding.seekBar.setParam(3, 5)
                binding.compressText.text = "CRF"
            } else {
                binding.mode.setValue(R.string.lb_cbr_title)
                // Max grows to 100 before progress is multiplied, so 7 becomes 70 rather than
                // being clamped at 10.
                binding.seekBar.max = 100
                binding.seekBar.setParam(0, 0)
                binding.seekBar.progress *= 10
                binding.compressText.setText(R.string.lb_compression_settings)
            }
        }
        converterVM.importStatus.observe(viewLifecycleOwner) {
            // When importStatus becomes 3, the slider's current position is applied to the params
            // list.
            if (it != null && it == 3) {
                val p = binding.seekBar.progress
                updateConvertParams(p, converterVM.convertParams)
            }
        }

        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.sourceSize.text = it.size.toFileSize()
            if (compressionMode.value != 0) {
                // The 12 floor matches the one in updateConvertParams, so the shown percentage is
                // the ratio actually applied. For example, progress 50 on a 200 MB source
                // estimates 100 MB.
                var index = binding.seekBar.progress.coerceAtLeast(12)
                binding.compressValue.text = "${it.videoBitrate().toKbps()} (${index}%)"
                val s = (index.toFloat() / 100 * it.size).toLong()
                binding.estimatedSize.text = s.toFileSize()
            } else {
                binding.compressValue.text = it.crf.toString()
                // Scales the source size by 23/crf and shows a range down to a third of that. At
                // crf 23 a 300 MB source shows 100 MB~300 MB, and at crf 29 it shows about 79
                // MB~238 MB.
                val s1 = (23f / it.crf * it.size).toLong()
                val s2 = (23f / it.crf * it.size / 3).toLong()
                binding.estimatedSize.text = "${s2.toFileSize()}~${s1.toFileSize()}"
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so the programmatic progress changes made on a mode switch
                // also rewrite the params, using the mode that was just set.
                updateConvertParams(progress, converterVM.convertParams)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    private fun updateConvertParams(p: Int, param: MutableList<ConvertParam>?) {
        // Returns without changes when there are no params. The loops below walk
        // converterVM.convertParams, and both callers pass that same list.
        if (param == null || param.isEmpty()) return
        var i: Int
        if (compressionMode.value != 0) {
            i = p
            var bitrateRatio = i / 100f
            // Positions below 12 are raised to 12%. A 4000 kbps source gets 480 kbps at position 5
            // and 2000 kbps at position 50.
            if (i < 12) {
                bitrateRatio = 12 / 100f
            }
            converterVM.convertParams.forEach {
                // A crf of -1 marks the entry as bitrate-driven; the CRF branch does the reverse
                // by setting videoBitrate to -1.
                it.crf = -1
                it.videoBitrate = (it.sourceVideoBitrate * bitrateRatio).toInt()
            }
        } else {
            // Higher slider positions give lower CRF, 0 to 42 down to 9 to 23; position 10 also
            // gives 23.
            i = when (p) {
                0 -> 42
                1 -> 37
                2 -> 33
                3 -> 29
                4 -> 28
                5 -> 27
                6 -> 26
                7 -> 25
                8 -> 24
                9 -> 23
                else -> 23
            }
            // Every entry gets the same CRF, whatever its own source bitrate.
            converterVM.convertParams.forEach {
                it.crf = i
                it.videoBitrate = -1
            }
        }
        // Runs once after all entries are rewritten, whichever mode applied.
        converterVM.updateParms()
    }
}
