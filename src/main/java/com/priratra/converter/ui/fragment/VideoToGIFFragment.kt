/*
 * Drives the video-to-GIF screen, which has a trim bar, playback buttons and labels for the
 * conversion settings. The player belongs to the host activity, which this fragment reaches
 * through PlayerControllerV2, and the settings come from a ConverterViewModel shared with that
 * activity. Each button gets a VideoToGifClickListener built with this fragment and a numeric
 * code, and the companion exposes static entry points to the private handlers. While the host
 * reports playing through onPlayerStateChange, a 50 ms loop keeps the trim cursor in step.
 * getTrimTime writes the trim choice into every convert parameter.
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
import androidx.lifecycle.lifecycleScope
import app.ui.listener.VideoToGifClickListener
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.FragmentVideoToGifBinding
import com.priratra.converter.listener.PlayerControllerV2
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.ui.dialog.LoopTimesDialog
import com.priratra.converter.ui.dialog.ResolutionDialog
import com.priratra.converter.ui.dialog.SpeedDragDialog
import com.priratra.converter.ui.dialog.VideoFrameRateDragDialog
import com.priratra.converter.ui.widget.TrimView
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toFps
import com.priratra.converter.utils.toLoop
import com.priratra.langlibs.R
import kotlinx.coroutines.launch

class VideoToGIFFragment : Fragment() {
    companion object {
        /**
         * The arguments bundle is always empty, and onCreate reads it without using any entry.
         */
        fun newInstance(): VideoToGIFFragment = VideoToGIFFragment().apply { arguments = Bundle() }

        /**
         * Each of these static wrappers forwards to the private handler of the same name on the
         * given fragment, so callers outside the class can reach handlers they cannot call
         * directly.
         */
        @JvmStatic
        fun startPlayback(f: VideoToGIFFragment, view: View) = f.startPlayback(view)

        @JvmStatic
        fun pausePlayback(f: VideoToGIFFragment, view: View) = f.pausePlayback(view)

        @JvmStatic
        fun seekBack(f: VideoToGIFFragment, view: View) = f.seekBack(view)

        @JvmStatic
        fun seekForward(f: VideoToGIFFragment, view: View) = f.seekForward(view)

        @JvmStatic
        fun renameFile(f: VideoToGIFFragment, view: View) = f.renameFile(view)

        @JvmStatic
        fun showResolutionDialog(f: VideoToGIFFragment, view: View) = f.showResolutionDialog(view)

        @JvmStatic
        fun showFrameRateDialog(f: VideoToGIFFragment, view: View) = f.showFrameRateDialog(view)

        @JvmStatic
        fun showLoopDialog(f: VideoToGIFFragment, view: View) = f.showLoopDialog(view)

        @JvmStatic
        fun showSpeedDialog(f: VideoToGIFFragment, view: View) = f.showSpeedDialog(view)
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so using binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentVideoToGifBinding? = null
    private val binding get() = _binding!!
    /**
     * Set in initData from the activity's ViewModelProvider, so this fragment shares the instance
     * with the activity; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var converterVM: ConverterViewModel
    private lateinit var playerController: PlayerControllerV2
    /**
     * Each dialog is created on first use and then reused for every later show on this fragment
     * instance.
     */
    private val resolutionDialog by lazy { ResolutionDialog.newInstance() }
    private val videoFrameRateDialog by lazy { VideoFrameRateDragDialog.newInstance() }
    private val loopTimesDialog by lazy { LoopTimesDialog.newInstance() }
    private val chnageSpeedFragment by lazy { SpeedDragDialog.newInstance() }
    /**
     * Bound to the main looper so the progress task can touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 50 ms only while the player reports playing, so the loop stops on its
     * own after a pause; this gives about 20 cursor updates per second.
     */
    private val updateProgressTask = object : Runnable {
        override fun run() {
            if (playerController.playerManager.isPlaying) {
                binding.trimView.setCurrentTime(playerController.playerManager.currentPosition)
                handler.postDelayed(this, 50)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before setListener, because setListener observes LiveData on
        // converterVM.
        initData()
        initView()
        setClick()
        setListener()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host activity implements PlayerControllerV2.
        playerController = context as PlayerControllerV2
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoToGifBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending progress posts are dropped before the binding is cleared, so a queued task
        // cannot dereference a null binding.
        handler.removeCallbacksAndMessages(null)
        _binding = null
    }

    fun onPlayerStateChange(state: Int, playing: Boolean) {
        // Player state callbacks can arrive while the fragment is detached or its view is
        // destroyed, when the binding is not available.
        if (!isAdded || _binding == null) return

        if (playing) {
            binding.play.visibility = View.GONE
            binding.pause.visibility = View.VISIBLE
            // Starts the progress loop that updateProgressTask keeps alive while playback
            // continues.
            handler.post(updateProgressTask)
        } else {
            binding.play.visibility = View.VISIBLE
            binding.pause.visibility = View.GONE
        }
    }

    private fun initView() {
    }

    private fun initData() {
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
    }


    private fun setClick() {
        binding.play.setOnClickListener(VideoToGifClickListener(this, 0))
        binding.pause.setOnClickListener(VideoToGifClickListener(this, 1))
        binding.rewind.setOnClickListener(VideoToGifClickListener(this, 2))
        binding.fastForward.setOnClickListener(VideoToGifClickListener(this, 3))
        binding.fileName.setOnClickListener(VideoToGifClickListener(this, 4))
        binding.resolution.setOnClickListener(VideoToGifClickListener(this, 5))
        binding.frameRate.setOnClickListener(VideoToGifClickListener(this, 6))
        binding.loop.setOnClickListener(VideoToGifClickListener(this, 7))
        binding.speed.setOnClickListener(VideoToGifClickListener(this, 8))
    }

    private fun showResolutionDialog(view: View) {
        resolutionDialog.show(childFragmentManager)
    }

    private fun startPlayback(view: View) {
        val player = playerController.playerManager
        // In trim-middle mode, when the cursor is at or past the end, playback restarts from the
        // start. For example, with start 2000, end 5000 and position 5000, it seeks to 2000.
        if (binding.trimView.isTrimMiddle) {
            if (player.currentPosition >= binding.trimView.getEndTime()) {
                player.seekTo(binding.trimView.getStartTime())
            }
        }

        // Resume is sent only when paused, so a second tap does not send a duplicate resume.
        if (!player.isPlaying) {
            player.listener().onVideoResume()
        }
    }


    private fun showFrameRateDialog(view: View) {
        videoFrameRateDialog.show(childFragmentManager)
    }


    private fun pausePlayback(view: View) {
        val player = playerController.playerManager
        if (player.isPlaying) {
            player.listener().onVideoPause()
        }
    }


    private fun renameFile(view: View) {
        // The dialog suspends inside the view's lifecycle scope, so the coroutine is cancelled if
        // the view is destroyed while the dialog is open.
        viewLifecycleOwner.lifecycleScope.launch {
            val newName = AppMgr.inputDialog(
                requireActivity(),
                R.string.btn_rename,
                converterVM.currentConvertParam?.videoName
            )
            converterVM.currentConvertParam?.apply {
                // A null result is treated as empty. An empty filtered name keeps the old name,
                // but updateParms still runs whenever a current param exists.
                val safeFileName = FileUtils.filterFileName(newName ?: "")
                if (safeFileName.isNotEmpty()) {
                    videoName = safeFileName
                }
                converterVM.updateParms()
            }
        }
    }



    private fun showSpeedDialog(view: View) {
        // Does nothing when there is no current param; the dialog is given the trim view's
        // selected time as its duration.
        converterVM.currentConvertParam ?: return
        chnageSpeedFragment.setDuration(binding.trimView.getSelectedTime())
        chnageSpeedFragment.show(childFragmentManager)
    }

    private fun seekBack(view: View) {
        val playerManager = playerController.playerManager
        // Pauses first so the progress loop stops and cannot overwrite the cursor set below.
        playerManager.listener().onVideoPause()
        // Steps back 200 ms and stops at zero; a position of 150 gives 0.
        val newTime = (playerManager.currentPosition - 200).coerceAtLeast(0)
        playerManager.seekTo(newTime)
        binding.trimView.setCurrentTime(newTime)
    }

    private fun seekForward(view: View) {
        val playerManager = playerController.playerManager
        playerManager.listener().onVideoPause()
        // Steps forward 200 ms and stops at the player's duration.
        val newTime = (playerManager.currentPosition + 200).coerceAtMost(playerManager.duration)
        playerManager.seekTo(newTime)
        binding.trimView.setCurrentTime(newTime)
    }


    private fun showLoopDialog(view: View) {
        // Falls back to 0 loops when there is no current param.
        loopTimesDialog.setLoopTimes(converterVM.currentConvertParam?.loop ?: 0)
        loopTimesDialog.show(childFragmentManager)
    }

    private fun setListener() {
        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner) {
            // On each new param the trim view is re-initialised with the video duration, then the
            // setting labels are refreshed.
            if (it == null) return@observe
            binding.trimView.initTime(it.videoDuration)
            updateParam(it)
        }
        binding.trimView.setListener(object : TrimView.TrimListener {
            override fun onCurrentTimeMove(trimView: TrimView, newCurrentTime: Long) {
                // Dragging the cursor pauses playback and seeks the player to the dragged time.
                playerController.playerManager.listener().onVideoPause()
                playerController.playerManager.seekTo(newCurrentTime)
            }

            override fun onTimeChange(
                trimView: TrimView,
                totalTime: Long,
                startTime: Long,
                endTime: Long,
                selectedTime: Long
            ) {
                // Splits milliseconds into minute, second and millisecond fields; 125432 gives 2,
                // 05 and 432.
                binding.startTimeMs.setText("%03d".format(startTime % 1000))
                binding.startTimeSeconds.setText("%02d".format(startTime / 1000 % 60))
                binding.startTimeMinute.setText("%02d".format(startTime / 1000 / 60))

                binding.endTimeMs.setText("%03d".format(endTime % 1000))
                binding.endTimeSeconds.setText("%02d".format(endTime / 1000 % 60))
                binding.endTimeMinute.setText("%02d".format(endTime / 1000 / 60))
                // In trim-middle mode start..end is the kept range. The current time is shown
                // relative to the start, and playback pauses on reaching the end.
                if (trimView.isTrimMiddle) {
                    binding.duration.setText(TimeUtils.formatToMinSec(endTime - startTime))
                    binding.currentTime.setText(TimeUtils.formatToMinSec(selectedTime - startTime))
                    if (selectedTime >= endTime) {
                        playerController.playerManager.listener().onVideoPause()
                    }
                } else {
                    // Otherwise start..end is cut out, so the result length is total minus the
                    // cut. For example, total 10000, start 2000 and end 5000 give 7000.
                    binding.duration.setText(TimeUtils.formatToMinSec(totalTime - endTime + startTime))

                    var tmpTime = selectedTime
                    // Times after the cut shift back by the cut length; with the numbers above,
                    // 6000 shows as 3000.
                    if (selectedTime >= endTime) {
                        tmpTime = selectedTime - endTime + startTime
                    }
                    binding.currentTime.setText(TimeUtils.formatToMinSec(tmpTime))

                    // Skip over the removed middle section during playback
                    if ((startTime + 1) <= selectedTime && selectedTime < endTime) {
                        playerController.playerManager.seekTo(endTime)
                    }
                }
            }

            override fun onTrimMethodChange(
                trimView: TrimView,
                newTrimMiddleModel: Boolean
            ) {
            }
        })
        // Hands each preview emitted by the view model to the trim view.
        converterVM.currentVideoPreview.observe(viewLifecycleOwner) {
            binding.trimView.setVideoPreview(it)
        }

    }

    private fun updateParam(param: ConvertParam) {
        binding.fileName.value = param.videoName
        // Resolution is shown as width*height, for example 480*270.
        binding.resolution.value = "${param.resolution.first}*${param.resolution.second}"
        binding.frameRate.value = param.videoFrameRate().toFps()
        binding.loop.value = param.loop.toLoop()
        binding.speed.value = "${param.speed}"
    }


    /**
     * Writes the trim view's current bounds and mode into every entry of convertParams and returns
     * the trim view's selected time. Calling it commits the trim as a side effect, and it needs
     * the view to exist.
     */
    fun getTrimTime(): Long {
        val trimStart = binding.trimView.getStartTime()
        val trimEnd = binding.trimView.getEndTime()
        val selectTime = binding.trimView.getSelectedTime()
        val isMiddle = binding.trimView.isTrimMiddle
        converterVM.convertParams.forEach {
            it.startTime = trimStart
            it.endTime = trimEnd
            it.isTrimMiddle = isMiddle
        }
        return selectTime
    }
}
