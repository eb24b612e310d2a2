/*
 * Sets up a trim screen on top of the shared convert activity: the player controls and media bar
 * are hidden and a VideoTrimFragment is attached for picking the cut. Once loading succeeds, every
 * convert parameter gets its video and audio codecs initialised. addTask then asks the fragment to
 * confirm the trim, checks the current parameter, queues one Task per parameter with the service
 * and closes with a result. initView must run before addTask or any player callback, since both
 * use the fragment it assigns.
 */
package com.priratra.converter.ui.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.fragment.VideoTrimFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import kotlinx.coroutines.launch

class VideoTrimActivity : BaseConvertActivity(visualizationType = 0) {
    /**
     * 裁剪框架
     */
    private lateinit var fragment: VideoTrimFragment

    override fun initView() {
        super.initView()
        binding.playView.hideAll()
        binding.topBar.title.setText(com.priratra.langlibs.R.string.btn_video_trim)
        binding.mediaBar.visibility = View.GONE


        // 添加裁剪框架
        fragment = VideoTrimFragment.newInstance()
        setFragment(fragment)
    }

    override fun onLoadingSuccess() {
        super.onLoadingSuccess()
        for (param in converterVM.convertParams) {
            // 初始化视频格式
            param.initVideoCodec()
            // 初始化音频格式
            param.initAudioCodec()
        }
    }

    override fun addTask() {
        lifecycleScope.launch {
            // A false result from the fragment stops here without any message or task.
            if (!fragment.getTrimTime()) {
                // 未确定剪切
                return@launch
            }

            val curParam = converterVM.currentConvertParam
            if (curParam == null || curParam.videoCodec == null || curParam.audioCodec == null) {
                ToastUtils.show(R.string.lb_please_select_format)
                return@launch
            }
            val time = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
            for (param in converterVM.convertParams) {
                // The output base name prefers the audio name, then the video name, whichever
                // first differs from the source file name, and falls back to the tool's name; the
                // timestamp is appended after an underscore, as name_yyyyMMdd_HHmmss, before
                // filtering.
                val name = if (param.audioName != param.sourceFileName) {
                    param.audioName
                } else if (param.videoName != param.sourceFileName) {
                    param.videoName
                } else {
                    ToolsViewModel.videoTrim.name
                }
                val outName = FileUtils.filterFileName(name + "_" + time)
                val path = FileUtils.getOutPath(outName, param.videoFormat!!)
                val task = Task(
                    toolId = ToolsViewModel.videoTrim.id,
                    inList = mutableListOf(param.uri),
                    outPath = path,
                    convertParams = listOf(param)
                )
                service?.addTask(task)
            }
            setResult(3)
            finish()
        }
    }

    override fun onPlayerStateChange(playerState: Int, isPlaying: Boolean) {
        super.onPlayerStateChange(playerState, isPlaying)
        fragment.onPlayerStateChange(playerState, isPlaying)
    }
}
