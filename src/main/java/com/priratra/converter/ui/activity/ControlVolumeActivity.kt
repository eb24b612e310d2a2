/*
 * Queues one volume-control conversion task for each selected source, then returns to the caller.
 * initView sets the title and hosts the fragment. addTask names each output from the tool name and
 * a timestamp, keeps the source's format, and hands the Task to the service.
 */
package com.priratra.converter.ui.activity

import androidx.lifecycle.lifecycleScope
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.fragment.ControlVolumeFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import kotlinx.coroutines.launch

class ControlVolumeActivity : BaseConvertActivity() {

    override fun initView() {
        super.initView()

        binding.topBar.title.setText(R.string.btn_control_volume)

        setFragment(ControlVolumeFragment.newInstance())
    }

    override fun addTask() {
        lifecycleScope.launch {
            converterVM.convertParams.forEach {
                val tool = ToolsViewModel.getToolById(toolId)
                // The timestamp has second resolution, so two tasks created within the same second
                // get the same base name.
                val date = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                val fileName = tool.name + "_" + date
                val outputName = FileUtils.getOutPath(FileUtils.filterFileName(fileName), it.sourceFormat)

                val task = Task(
                    inList = mutableListOf(it.uri),
                    outPath = outputName,
                    convertParams = listOf(it),
                    toolId = toolId,
                )

                // service is nullable; when it is null nothing is queued, but the result is still
                // set and the activity finishes.
                service?.addTask(task)

                setResult(3)

                finish()
            }
        }
    }
}
