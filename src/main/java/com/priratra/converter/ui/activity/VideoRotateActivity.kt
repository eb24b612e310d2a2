/*
 * Queues one rotate task per selected file and mirrors the chosen rotation and flips on the
 * preview player. Each task keeps its source format for the output. Its file name is the tool name
 * plus a yyyyMMdd_HHmmss timestamp, taken separately for each parameter.
 */
package com.priratra.converter.ui.activity

import androidx.lifecycle.lifecycleScope
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.fragment.RotateFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import kotlinx.coroutines.launch

class VideoRotateActivity : BaseConvertActivity() {

    override fun addTask() {
        lifecycleScope.launch {
            // Each parameter becomes its own task with a single input, unlike merging, where all
            // inputs share one task.
            converterVM.convertParams.forEach { param ->
                val tool = ToolsViewModel.getToolById(toolId)
                val dateStr = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                val outPath =
                    FileUtils.getOutPath(
                        FileUtils.filterFileName("${tool.name}_${dateStr}"),
                        param.sourceFormat
                    )
                val task = Task(
                    toolId = toolId,
                    inList = mutableListOf(param.uri),
                    outPath = outPath,
                    convertParams = listOf(param)
                )
                service?.addTask(task)
                setResult(3)
                finish()
            }
        }
    }

    override fun initView() {
        super.initView()
        binding.topBar.title.setText(R.string.lb_video_rotate)
        setFragment(RotateFragment.newInstance())
    }

    override fun setListener() {
        super.setListener()
        // Every change to the current parameter re-applies the rotation degrees and the horizontal
        // and vertical flips to playView. This keeps the preview matching the chosen settings.
        converterVM.currentConvertParamLiveData.observe(this) { convertDetail ->
            lifecycleScope.launch {
                binding.playView.setRotationAndFlip(convertDetail!!.videoRotate.toFloat(),convertDetail.flipH,convertDetail.flipV)
            }
        }
    }

}
