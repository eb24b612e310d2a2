/*
 * Queues one conversion task per entry in the view model's convertParams, then reports result code
 * 3 to the caller and closes. initView sets the title, hides the media bar and shows the speed
 * fragment.
 */
package com.priratra.converter.ui.activity

import androidx.lifecycle.lifecycleScope
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.fragment.ChangeSpeedFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.langlibs.R
import kotlinx.coroutines.launch

class AudioChangeSpeedActivity: BaseConvertActivity(1) {

    override fun addTask() {
        lifecycleScope.launch {
            // Each parameter becomes its own Task holding just its source uri, so every input is
            // converted separately.
            for(convertParam in converterVM.convertParams) {
                val tool = ToolsViewModel.getToolById(toolId)
                val timestamp = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                val name = FileUtils.filterFileName(tool.name + "_" + timestamp)

                // The output keeps the source's format, and its name is the tool name plus a
                // timestamp to the second.
                val outPath = FileUtils.getOutPath(name, convertParam.sourceFormat)
                val task = Task(
                    toolId = toolId,
                    inList = mutableListOf(convertParam.uri),
                    outPath = outPath,
                    convertParams = listOf(convertParam)
                )
                service?.addTask(task)
            }

            // report back to the caller and close
            setResult(3)
            // Finishing inside the coroutine, after the loop, closes the activity only once every
            // task has been passed to the service.
            finish()
        }
    }

    override fun initView() {
        super.initView()
        binding.topBar.title.setText(R.string.btn_audio_change_speed)
        binding.mediaBar.visibility = android.view.View.GONE
        setFragment(ChangeSpeedFragment.newInstance())
    }
}
