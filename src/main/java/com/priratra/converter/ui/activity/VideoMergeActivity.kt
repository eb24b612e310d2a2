/*
 * Builds one merge task from every selected clip and hands it to the conversion service. It also
 * hides the media bar and passes player state changes to its fragment. The output format comes
 * only from the first convert parameter. The task's input list keeps the order of
 * converterVM.convertParams.
 */
package com.priratra.converter.ui.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.fragment.VideoMergeFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import kotlinx.coroutines.launch

class VideoMergeActivity : BaseConvertActivity(visualizationType = 0) {

    private lateinit var fragment: VideoMergeFragment

    override fun addTask() {
        lifecycleScope.launch {
            // Only the first parameter decides the output format and name. Without a chosen format
            // the user is prompted and no task is queued.
            val convertParam = converterVM.convertParams.firstOrNull()
            val videoFormat = convertParam?.videoFormat
            if (convertParam == null || videoFormat == null) {
                ToastUtils.show(R.string.lb_please_select_format)
                return@launch
            }
            // Prefers an edited audio name, then an edited video name. It falls back to the tool's
            // name when both still equal the source file name.
            val name =
                if (convertParam.audioName != convertParam.sourceFileName) {
                    convertParam.audioName
                } else if (convertParam.videoName != convertParam.sourceFileName) {
                    convertParam.videoName
                } else {
                    ToolsViewModel.videoMerge.name
                }

            val dateStr = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
            val fileName = FileUtils.filterFileName("${name}_${dateStr}")
            val outPath = FileUtils.getOutPath(fileName, videoFormat)
            val task = Task(
                toolId = ToolsViewModel.videoMerge.id,
                inList = converterVM.convertParams.map {
                    it.uri
                },
                outPath = outPath,
                convertParams = converterVM.convertParams
            )
            service?.addTask(task)
            setResult(3)
            finish()
        }
    }

    override fun initView() {
        super.initView()
        binding.topBar.title.setText(com.priratra.langlibs.R.string.btn_video_merge)
        binding.mediaBar.visibility = View.GONE
        fragment = VideoMergeFragment.newInstance()
        setFragment(fragment)
    }

    override fun onPlayerStateChange(state: Int, needPause: Boolean) {
        super.onPlayerStateChange(state, needPause)
        // fragment is only assigned in initView, so this relies on initView having run before any
        // player state change arrives.
        fragment.onPlayerStateChange(state,needPause)
    }
}
