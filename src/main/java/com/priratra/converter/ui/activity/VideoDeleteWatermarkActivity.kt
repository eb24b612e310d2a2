/*
 * Lets the user pick a time range and a rectangular region of one imported video, then queues a
 * watermark-removal export through the bound service. onCreate shows loading and imports the first
 * URI from the "uris" intent extra into converterVM; observers then hide loading, report failed
 * files, and use the first convert item to set up the clip selector and start playback. While the
 * player is playing, a main-thread runnable reads the position every 50 ms and moves the
 * selector's cursor. The companion's static functions take the activity as an argument and forward
 * to its bindings, player or view model.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.lifecycleScope
import app.ui.listeners.VideoDeleteWatermarkListener

import app.ui.listeners.VideoDeleteWatermarkClickListener
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityVideoDeleteWatermarkBinding
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.ui.widget.ClipSelectorView
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.getUri
import com.priratra.converter.utils.show
import com.priratra.langlibs.R

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

import kotlinx.coroutines.launch

class VideoDeleteWatermarkActivity : BaseServiceActivity() {
    lateinit var binding: ActivityVideoDeleteWatermarkBinding
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself only while the player reports the playing state, so the first tick after
     * a pause ends the loop; updatePlayPauseButtons must post it again when playback resumes.
     */
    private val handlerTask = object : Runnable {
        override fun run() {
            if (binding.playView.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                val currentPosition = binding.playView.getCurrentPositionWhenPlaying().toLong()
                binding.clipSelectorView.setCurrentTime(currentPosition)
                handler.postDelayed(this, 50) // Lặp lại sau 50ms (20 lần/giây)
            }
        }
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)

        binding.playView.hideAll()
        binding.playView.disableTouch()
        binding.topBar.title.setText(R.string.btn_video_delete_watermark)
    }

    /**
     * All four buttons share one listener class, told apart only by the integer passed with the
     * activity.
     */
    private fun setClick() {
        binding.topBar.back.setOnClickListener(VideoDeleteWatermarkClickListener(this, 0))

        binding.play.setOnClickListener(VideoDeleteWatermarkClickListener(this, 1))

        binding.pause.setOnClickListener(VideoDeleteWatermarkClickListener(this, 2))

        binding.next.setOnClickListener(VideoDeleteWatermarkClickListener(this, 3))
    }

    private fun setListener() {
        // Status 2 shows loading, 3 hides it, and 4 hides it and shows a "no files found" toast;
        // any other value leaves the loading state unchanged.
        converterVM.importStatus.observe(this) { status ->
            if (status == 3) {
                hideLoading()
            } else if (status == 2) {
                showLoading()
            }else if (status == 4) {
                hideLoading()
                ToastUtils.show(R.string.lb_no_files_found)
            }
        }
        converterVM.errorFilesLiveData.observe(this) { errorFiles ->
            if (errorFiles!!.isNotEmpty()) {
                FileImportFailedDialog
                    .newInstance(errorFiles)
                    .apply {
                        setListener(ServiceDialogListener(this@VideoDeleteWatermarkActivity, 11))
                    }
                    .show(supportFragmentManager)
            }
        }

        converterVM.convertListLiveData.observe(this) { convertList ->
            val firstVideo = convertList!!.firstOrNull() ?: return@observe

            binding.selectNum.text = getString(com.priratra.converter.R.string.lb_selected_s, "1")

            // The selector starts from the video's duration and the start and end times already
            // stored on it.
            binding.clipSelectorView.initData(firstVideo!!.videoDuration, firstVideo!!.startTime, firstVideo!!.endTime, 0, false,false,false)
            binding.playView.setUp(firstVideo.uri.toString(), true, "")
            binding.playView.startPlayLogic()
        }

        val l = VideoDeleteWatermarkListener(this)
        binding.playView.setGSYStateUiListener(l)
        binding.playView.onVideoSizeChanged()
        binding.playView.setVideoSizeChangedListener(l)

        binding.clipSelectorView.setListener(object : ClipSelectorView.ClipSelectorListener {
            // Pausing before the seek stops the polling runnable on its next tick, so it cannot
            // drag the cursor back to the player's old position while the user moves it.
            override fun onCurrentTimeMove(view: ClipSelectorView, currentTime: Long) {
                binding.playView.onVideoPause()
                binding.playView.seekTo(currentTime)
            }

            override fun onTimeChange(
                view: ClipSelectorView,
                currentTime: Long,
                startTime: Long,
                endTime: Long,
                totalDuration: Long
            ) {
                // The chosen range is written into every convert param, though submitExportTask
                // exports only the first.
                for(param in converterVM.convertParams) {
                    param.startTime = startTime
                    param.endTime = endTime
                }

                val start = TimeUtils.formatToMinSec(startTime)
                val end = TimeUtils.formatToMinSec(endTime)
                binding.timeRange.text = "$start - $end"
            }
        })

        converterVM.currentVideoPreview.observe(this) { values ->
            binding.clipSelectorView.setVideoPreview(values)
        }
    }

    fun initData() {
        // Each string from the extra becomes a Uri, but only the first is imported, at index 0.
        val list = mutableListOf<Uri>()
        intent.getStringArrayListExtra("uris")?.forEach{
            list.add(it.getUri())
        }
        converterVM.addUri(list.first(), 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoDeleteWatermarkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stays visible until importStatus reports 3 or 4.
        showLoading()

        initData()

        initView()
        setClick()
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping pending posts keeps handlerTask from reading the binding or player after
        // destruction; the player is released afterwards.
        handler.removeCallbacksAndMessages(null)
        binding.playView.release()
    }

    /**
     * The argument is a player state constant compared with the playing state, not a boolean flag.
     */
    private fun updatePlayPauseButtons(isPlaying: Int) {
        if (isPlaying == GSYVideoView.CURRENT_STATE_PLAYING) {
            // Video đang chạy
            binding.play.visibility = View.GONE
            binding.pause.visibility = View.VISIBLE
            handler.post(handlerTask) // BẮT ĐẦU CẬP NHẬT
        } else {
            // Video đang dừng hoặc chưa chạy
            binding.play.visibility = View.VISIBLE
            binding.pause.visibility = View.GONE

        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing the player also ends the polling loop, since handlerTask checks the state on
        // each tick.
        binding.playView.onVideoPause()
    }

    companion object {
        @JvmStatic
        fun clearErrorsAndExitIfEmpty(a: VideoDeleteWatermarkActivity) {
            // Failed files are cleared, and the screen closes only when no convert param is left,
            // that is, when nothing was imported.
            a.converterVM.errorFiles.clear()
            if (a.converterVM.convertParams.isEmpty()) {
                a.finish()
            }
        }


        @JvmStatic
        fun updatePlayPauseButtons(a: VideoDeleteWatermarkActivity, state: Int) {
            a.updatePlayPauseButtons(state)
        }

        @JvmStatic
        fun initSelectionBox(a: VideoDeleteWatermarkActivity, width: Int, height: Int) {
            a.binding.selectionBox.initView(width, height)
        }

        @JvmStatic
        fun goBack(a: VideoDeleteWatermarkActivity, v: View) {
            a.onBackPressed()
        }

        @JvmStatic
        fun resumeVideo(a: VideoDeleteWatermarkActivity, v: View) {
            a.binding.playView.onVideoResume()
        }

        @JvmStatic
        fun pauseVideo(a: VideoDeleteWatermarkActivity, v: View) {
            a.binding.playView.onVideoPause()
        }

        @JvmStatic
        fun submitExportTask(a: VideoDeleteWatermarkActivity, v: View) {
            a.lifecycleScope.launch {
                // With no param the coroutine ends without queuing a task or closing the screen.
                val param = a.converterVM.convertParams.firstOrNull() ?: return@launch
                // Watermark region, as ratios of the selection box
                param.topRatop = a.binding.selectionBox.topRatio
                param.leftRatop = a.binding.selectionBox.leftRatio
                param.bottomRatop = a.binding.selectionBox.bottomtRatio
                param.rightRatop = a.binding.selectionBox.rightRatio

                // The timestamp, down to the second, is joined to the tool name and passed through
                // filterFileName to form the output file name.
                val time = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")

                // Gọi service để thêm task xóa watermark video
                a.service?.addTask(
                    Task(
                        toolId = ToolsViewModel.videoDeleteWatermark.id,
                        inList = mutableListOf(param.uri),
                        outPath = FileUtils.getOutPath(
                            FileUtils.filterFileName("${ToolsViewModel.videoDeleteWatermark.name}_$time"),
                            param.videoFormat()!!
                        ),
                        convertParams = listOf(param),
                    )
                )

                // Result code 3 is set before finishing, even when no task was added.
                a.setResult(3)
                a.finish()
            }
        }
    }
}
