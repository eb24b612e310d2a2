/*
 * Checks a trimmed clip's length against a limit that depends on frame rate, then queues one GIF
 * task per selected file with the conversion service. The fragment supplies the trim length.
 * onLoadingSuccess fills GIF defaults into the first parameter. The activity closes with result 3
 * only after at least one task was handed over.
 */
package com.priratra.converter.ui.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ImageCodec
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.fragment.VideoToGIFFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import kotlinx.coroutines.launch

class VideoToGIFActivity : BaseConvertActivity(visualizationType = 0) {

    private lateinit var fragment: VideoToGIFFragment

    override fun addTask() {
        lifecycleScope.launch {
            // Without a current parameter nothing happens and no message is shown.
            val currentConvertParam = converterVM.currentConvertParam ?: return@launch
            val time = fragment.getTrimTime()
            // Trim time is in milliseconds, so anything under one second is refused.
            if (time < 1_000) {
                ToastUtils.show(getString(R.string.msg_minimum_trim_time_is, "1000"))
                return@launch
            }
            val videoFrameRate = currentConvertParam.videoFrameRate()
            // The ranges overlap at 10.0, and because this branch is checked first, exactly 10 fps
            // gets the 120-second cap. At 24 fps the cap is 15 seconds, so a 20000 ms trim is
            // rejected. Rates under 1 or above 30 fall through to the 10-second cap.
            if (videoFrameRate in 1.0..10.0) {
                if (time > 120_000) {
                    ToastUtils.show(getString(R.string.msg_frame_rate_up_to, "120"))
                    return@launch
                }
            } else if (videoFrameRate in 10.0..30.0) {
                if (time > 15_000) {
                    ToastUtils.show(getString(R.string.msg_frame_rate_up_to, "15"))
                    return@launch
                }
            } else if (time > 10_000) {
                ToastUtils.show(getString(R.string.msg_frame_rate_up_to, "10"))
                return@launch
            }
            var result = false
            // One timestamp is shared by all tasks, so inputs that resolve to the same name get
            // the same base file name.
            val dateStr = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
            converterVM.convertParams.forEach { param ->
                val name =
                    if (param.audioName != param.sourceFileName) {
                        param.audioName
                    } else if (param.videoName != param.sourceFileName) {
                        param.videoName
                    } else {
                        ToolsViewModel.video2gif.name
                    }
                val outPath =
                    FileUtils.getOutPath(
                        FileUtils.filterFileName("${name}_${dateStr}"),
                        "gif"
                    )
                val task = Task(
                    toolId = ToolsViewModel.video2gif.id,
                    inList = mutableListOf(param.uri),
                    outPath = outPath,
                    convertParams = listOf(param)
                )
                // result only becomes true when service is non-null. Otherwise no task is queued
                // and the activity stays open.
                service?.let {
                    it.addTask(task)
                    result = true
                }
            }
            if (result) {
                setResult(3)
                finish()
            }
        }
    }

    override fun initView() {
        super.initView()
        binding.playView.hideAll()
        binding.topBar.title.setText(com.priratra.langlibs.R.string.btn_video_trim)
        binding.mediaBar.visibility = View.GONE
        fragment = VideoToGIFFragment.newInstance()
        setFragment(fragment)
    }

    override fun onLoadingSuccess() {
        super.onLoadingSuccess()
        val first = converterVM.convertParams.first()
        if (first.videoFormat == null) {
            first.videoFormat = "gif"
        }
        if (first.videoCodec == null) {
            first.videoCodec = ImageCodec.gif
        }
        // -1.0 marks an unset frame rate, and 10 fps is filled in. Only this change triggers
        // updateParms; the format and codec defaults above do not.
        if (first.videoFrameRate == -1.0) {
            first.videoFrameRate = 10.0
            converterVM.updateParms()
        }
    }

    override fun onPlayerStateChange(state: Int, needPause: Boolean) {
        super.onPlayerStateChange(state, needPause)
        fragment.onPlayerStateChange(state, needPause)
    }
}
