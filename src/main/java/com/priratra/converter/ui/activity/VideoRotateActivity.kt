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
            converterVM.getConvertParams().forEach { param ->
                val tool = ToolsViewModel.getToolById(toolId)
                val dateStr = TimeUtils.formatDate("yyyyMMdd_HHmmss")
                val outPath =
                    FileUtils.getOutPath(
                        FileUtils.filterFileName("${tool.name}_${dateStr}"),
                        param.sourceFormat
                    )
                val task = Task(
                    type = toolId,
                    uris = mutableListOf(param.uri),
                    outFilePath = outPath,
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
        converterVM.getCurrentConvertParamLiveData().observe(this) { convertDetail ->
            lifecycleScope.launch {
                binding.playView.setRotationAndFlip(convertDetail.videoRotate,convertDetail.flipH,convertDetail.flipV)
            }
        }
    }

}
