package com.priratra.converter.ui.activity

import androidx.lifecycle.lifecycleScope
import androidx.room.b_2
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
            converterVM.getConvertParams().forEach {
                val tool = ToolsViewModel.getToolById(toolId)
                val date = b_2.d(TimeUtils, "yyyyMMdd_HHmmss")
                val fileName = tool.name + "_" + date
                val outputName = FileUtils.getOutPath(FileUtils.filterFileName(fileName), it.sourceFormat)

                val task = Task(
                    srcUris = mutableListOf(it.uri),
                    outputName = outputName,
                    userParams = listOf(it),
                    toolId = toolId,
                )

                service?.addTask(task)

                setResult(3)

                finish()
            }
        }
    }
}
