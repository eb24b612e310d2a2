/*
 * Lets the user pick a video frame rate with a 0..1000 seek bar in a bottom-sheet dialog, then
 * applies it to every conversion parameter in the activity-scoped ConverterViewModel.
 * onViewCreated first fetches the view model, then configures the seek bar and schedules
 * applyInitialProgress, then wires the top-bar buttons, and last attaches a change listener that
 * refreshes the frame-rate and "up to" labels while dragging. The companion handlers receive the
 * dialog instance and use with(d) to reach its private state. onFinishClick writes the chosen
 * rate, calls updateParms and closes the dialog.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.DialogVideoFrameRateDragBinding
import com.priratra.converter.utils.close
import app.ui.click.VideoFrameRateDragClickListener

class VideoFrameRateDragDialog : BaseBottomDialogFragment() {
    private var _binding: DialogVideoFrameRateDragBinding? = null
    /**
     * Non-null accessor over _binding; it throws when used before onCreateView or after
     * onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private lateinit var converterVM: ConverterViewModel
    /**
     * Seek bar position shown when the dialog opens; 200 maps to frame rate 10. Only onFinishClick
     * writes it.
     */
    private var progress = 200

    // Maps seek bar progress 0..1000 to a frame rate of 1..50
    private fun getFrameRate(progress: Int) : Int {
        // The result is truncated, not rounded: progress 200 gives 0.2 * 49 + 1 = 10.8, so 10.
        return (progress/ 1000f * 49 + 1).toInt()
    }

    private fun getUpToTime(progress: Int) : Int {
        val frameRate = getFrameRate(progress)
        // Returns milliseconds, which callers divide by 1000 for display. Rate 10 fits both of the
        // first two ranges and takes the first, so it gives 120 s; 11..30 gives 15 s and 31..50
        // gives 10 s.
        return when (frameRate) {
            in 1..10 -> 120 * 1000
            in 10..30 -> 15 * 1000
            else -> 10 * 1000
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogVideoFrameRateDragBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        fun newInstance(): VideoFrameRateDragDialog {
            val fragment = VideoFrameRateDragDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onCancelClick(d: VideoFrameRateDragDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onFinishClick(d: VideoFrameRateDragDialog, v: View) {
            with(d) {
                progress = binding.scaleSeekBar.progress
                for (param in converterVM.convertParams) {
                    // Every parameter gets the same rate, stored as a Double, and updateParms runs
                    // only after all of them are written.
                    param.videoFrameRate = getFrameRate(progress).toDouble()
                }
                converterVM.updateParms()
                close()
            }
        }

        @JvmStatic
        fun applyInitialProgress(d: VideoFrameRateDragDialog) {
            with(d) {
                // Sets the same labels that onProgressChanged sets, so the text matches the stored
                // progress before any drag.
                binding.scaleSeekBar.progress = progress
                binding.frameRateText.text = getString(R.string.lb_frame_rate_s, getFrameRate(progress).toString())
                val upToTime = (getUpToTime(progress) / 1000).toString()
                binding.frameRateUpToText.text = getString(R.string.msg_frame_rate_up_to, upToTime)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run first because converterVM is lateinit and the finish handler reads it.
        initData()
        initView()
        setClick()
        setListener()
    }

    private fun initData() {
        converterVM =
            ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
    }

    private fun initView() {
        binding.topBar.title.setText(R.string.lb_frame_rate)

        // 1000 matches the span that getFrameRate scales, and the lambda turns a progress into its
        // frame-rate text.
        binding.scaleSeekBar.init(
            1000,
            listOf("1", "10", "20", "30", "40", "50"),
            {
                getFrameRate(it).toString()
            }
        )

        // Defers the initial progress and labels by 10 ms through DialogActionRunnable, passing
        // this dialog and code 2.
        binding.scaleSeekBar.postDelayed(DialogActionRunnable(this, 2), 10)
    }

    private fun setClick() {
        binding.topBar.cancel.setOnClickListener(VideoFrameRateDragClickListener(this, 0))
        binding.topBar.finish.setOnClickListener(VideoFrameRateDragClickListener(this, 1))
    }

    private fun setListener() {
        binding.scaleSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The progress parameter shadows the field, so dragging never changes the stored
            // progress; only the finish handler stores it.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.frameRateText.text = getString(R.string.lb_frame_rate_s, getFrameRate(progress).toString())
                val upToTime = (getUpToTime(progress) / 1000).toString()
                binding.frameRateUpToText.text = getString(R.string.msg_frame_rate_up_to, upToTime)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }
}
