/*
 * Lets the user choose a trim range on a TrimView while previewing the video through the hosting
 * activity's player, then writes that range into every convert param of the shared
 * ConverterViewModel. onAttach casts the host context to PlayerControllerV2. onViewCreated then
 * gets the activity-scoped view model, wires the buttons and subscribes to the TrimView and
 * LiveData callbacks. While onPlayerStateChange reports playback, a 50 ms main-thread loop moves
 * the TrimView cursor. TrimView callbacks refresh the time labels, and depending on the trim mode
 * either pause at the end or jump over the cut span; the public getTrimTime commits the selection.
 */
package com.priratra.converter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.listener.VideoTrimClickListener
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.FragmentVideoTrimBinding
import com.priratra.converter.listener.PlayerControllerV2
import com.priratra.converter.ui.dialog.CodecOutputSettingDialog
import com.priratra.converter.ui.widget.TrimView
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.show

class VideoTrimFragment : Fragment() {
    private var _binding: FragmentVideoTrimBinding? = null
    private lateinit var converterViewModel: ConverterViewModel
    /**
     * Throws if read before onCreateView or after onDestroyView sets _binding back to null.
     */
    private val binding get() = _binding!!
    /**
     * Set in onAttach from the host context; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playerController: PlayerControllerV2
    /**
     * Main-looper handler that runs updateProgressTask; onDestroyView clears its pending
     * callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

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
        _binding = FragmentVideoTrimBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        setClick()
        setListener()
    }

    private fun initData() {
        // Scoped to the activity, so the same instance and its convertParams are shared with
        // anything else that asks that activity for it.
        converterViewModel = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
    }

    private fun initView() {
    }

    private fun setClick() {
        // Each button gets a listener holding this fragment and its own integer code, 0 through 8.
        binding.play.setOnClickListener(VideoTrimClickListener(this, 0))
        binding.pause.setOnClickListener(VideoTrimClickListener(this, 1))
        binding.rewind.setOnClickListener(VideoTrimClickListener(this, 2))
        binding.fastForward.setOnClickListener(VideoTrimClickListener(this, 3))

        binding.setAsStart.setOnClickListener(VideoTrimClickListener(this, 4))
        binding.setAsEnd.setOnClickListener(VideoTrimClickListener(this, 5))

        binding.trimMiddle.setOnClickListener(VideoTrimClickListener(this, 6))
        binding.trimBothEnds.setOnClickListener(VideoTrimClickListener(this, 7))

        binding.outputSettings.setOnClickListener(VideoTrimClickListener(this, 8))
    }

    /**
     * Reschedules itself every 50 ms only while the player reports playing; once playback stops
     * the loop ends, and the next play event posts it again.
     */
    private val updateProgressTask = object : Runnable {
        override fun run() {
            if (playerController.playerManager.isPlaying) {
                binding.trimView.setCurrentTime(playerController.playerManager.currentPosition)
                handler.postDelayed(this, 50)
            }
        }
    }

    private fun setListener() {
        // A null param is ignored; otherwise the video duration sets the TrimView's time range.
        converterViewModel.currentConvertParamLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.trimView.initTime(it.videoDuration)
        }

        binding.trimView.setListener(object : TrimView.TrimListener {
            override fun onCurrentTimeMove(
                view: TrimView,
                currentTime: Long
            ) {
                // Pausing before the seek keeps the player from running on while the cursor is
                // dragged.
                playerController.playerManager.listener().onVideoPause()
                playerController.playerManager.seekTo(currentTime)
            }

            override fun onTimeChange(
                view: TrimView,
                duration: Long,
                startTime: Long,
                endTime: Long,
                currentTime: Long
            ) {
                // Split into minute, second and millisecond fields, e.g. 75250 ms gives "01",
                // "15", "250"; minutes do not wrap, so 100 minutes shows "100".
                binding.startTimeMs.text = String.format("%03d", startTime % 1000)
                binding.startTimeSeconds.text = String.format("%02d", startTime / 1000 % 60)
                binding.startTimeMinute.text = String.format("%02d", (startTime / 1000) / 60)
                binding.endTimeMs.text = String.format("%03d", endTime % 1000)
                binding.endTimeSeconds.text = String.format("%02d", endTime / 1000 % 60)
                binding.endTimeMinute.text = String.format("%02d", (endTime / 1000) / 60)
                binding.currentPosition.text = getString(R.string.lb_current_position, TimeUtils.formatToMinSecMs(currentTime))
                // With isTrimMiddle set, only the span from start to end is counted: the duration
                // is its length, the clock is measured from startTime, and playback pauses on
                // reaching endTime.
                if (view.isTrimMiddle) {
                    binding.duration.text = TimeUtils.formatToMinSec(endTime - startTime)
                    binding.currentTime.text = TimeUtils.formatToMinSec(currentTime - startTime)
                    if (currentTime >= endTime) {
                        playerController.playerManager.listener().onVideoPause()
                    }
                } else {
                    // Otherwise the span from start to end is left out, e.g. duration 60000, start
                    // 10000, end 20000 leaves 50000, and a position of 25000 maps to 25000 - 20000
                    // + 10000 = 15000.
                    binding.duration.text = TimeUtils.formatToMinSec(duration - endTime + startTime)
                    val mappedCurrentTime = if (currentTime < endTime) {
                        currentTime
                    } else {
                        currentTime - endTime + startTime
                    }
                    binding.currentTime.text = TimeUtils.formatToMinSec(mappedCurrentTime)
                    // Skip over the cut-out middle section
                    if (startTime + 1 <= currentTime && currentTime < endTime) {
                        // The startTime + 1 lower bound leaves a position exactly at startTime
                        // where it is.
                        playerController.playerManager.seekTo(endTime)
                    }
                }
            }

            override fun onTrimMethodChange(
                view: TrimView,
                trimMiddle: Boolean
            ) {
                // The two mode buttons act as a pair, with exactly one shown as selected.
                binding.trimMiddle.isSelected = trimMiddle
                binding.trimBothEnds.isSelected = !trimMiddle
            }
        })

        converterViewModel.currentVideoPreview.observe(viewLifecycleOwner) {
            binding.trimView.setVideoPreview(it)
        }
    }

    fun onPlayerStateChange(playbackState: Int, isPlaying: Boolean) {
        // Player callbacks can arrive while the fragment is not added, when binding may already be
        // null.
        if (!isAdded) return
        if (isPlaying) {
            binding.play.visibility = View.GONE
            binding.pause.visibility = View.VISIBLE
            // Starts the cursor polling loop described at updateProgressTask.
            handler.post(updateProgressTask)
        } else {
            binding.play.visibility = View.VISIBLE
            binding.pause.visibility = View.GONE
        }
    }

    fun getTrimTime(): Boolean {
        // Applies the selected trim range to all convert params; false if the selection is too short
        val startTime = binding.trimView.getStartTime()
        val endTime = binding.trimView.getEndTime()
        val selectedTime = binding.trimView.getSelectedTime()
        val mode = binding.trimView.isTrimMiddle
        // A selection under 1000 ms, e.g. 999, shows a toast and returns false without touching
        // any param.
        if (selectedTime < 1000) {
            val msg = getString(R.string.msg_minimum_trim_time_is, "1000")
            ToastUtils.show(msg)
            return false
        }

        // Every param gets the same range and mode; an empty list still returns true with nothing
        // written.
        converterViewModel.convertParams.forEach {
            it.startTime = startTime
            it.endTime = endTime
            it.isTrimMiddle = mode
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending updateProgressTask so it cannot run against a null binding.
        handler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement PlayerControllerV2.
        playerController = context as PlayerControllerV2
    }

    companion object {
        fun newInstance() =
            VideoTrimFragment().apply {
                // The bundle is empty, and onCreate reads nothing from it.
                arguments = Bundle().apply {}
            }

        @JvmStatic
        fun onPlayClick(f: VideoTrimFragment, view: View) = with(f) {
            val playerManager = playerController.playerManager
            if (binding.trimView.isTrimMiddle) {
                // In trim-middle mode, a position within 1000 ms of the end, e.g. 29500 with end
                // 30000, causes a seek to the absolute position 1000 before resuming.
                if (playerManager.currentPosition >= binding.trimView.getEndTime() - 1000) {
                    playerManager.seekTo(1000)
                }
            }
            if (!playerManager.isPlaying) {
                playerManager.listener().onVideoResume()
            }
        }

        @JvmStatic
        fun onPauseClick(f: VideoTrimFragment, view: View) = with(f) {
            val playerManager = playerController.playerManager
            if (playerManager.isPlaying) {
                playerManager.listener().onVideoPause()
            }
        }

        @JvmStatic
        fun onRewindClick(f: VideoTrimFragment, view: View) = with(f) {
            val playerManager = playerController.playerManager
            playerManager.listener().onVideoPause()
            // Steps back 200 ms with a floor of 0, e.g. 150 becomes 0; the cursor is set directly
            // because the polling loop stops while paused.
            val newPosition = (playerManager.currentPosition - 200).coerceAtLeast(0)
            playerManager.seekTo(newPosition)
            binding.trimView.setCurrentTime(newPosition)
        }

        @JvmStatic
        fun onFastForwardClick(f: VideoTrimFragment, view: View) = with(f) {
            val playerManager = playerController.playerManager
            playerManager.listener().onVideoPause()
            // Steps forward 200 ms, capped at the player's duration.
            val newPosition = (playerManager.currentPosition + 200).coerceAtMost(playerManager.duration)
            playerManager.seekTo(newPosition)
            binding.trimView.setCurrentTime(newPosition)
        }

        @JvmStatic
        fun onSetAsStartClick(f: VideoTrimFragment, view: View) = with(f) {
            binding.trimView.setStartTime()
        }

        @JvmStatic
        fun onSetAsEndClick(f: VideoTrimFragment, view: View) = with(f) {
            binding.trimView.setEndTime()
        }

        @JvmStatic
        fun onTrimMiddleClick(f: VideoTrimFragment, view: View) = with(f) {
            binding.trimView.setTrimMethod(true)
        }

        @JvmStatic
        fun onTrimBothEndsClick(f: VideoTrimFragment, view: View) = with(f) {
            binding.trimView.setTrimMethod(false)
        }

        @JvmStatic
        fun onOutputSettingsClick(f: VideoTrimFragment, view: View) = with(f) {
            val dialog = CodecOutputSettingDialog.newInstance()
            // Using childFragmentManager ties the dialog to this fragment's lifecycle.
            dialog.show(childFragmentManager)
        }
    }
}
