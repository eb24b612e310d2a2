/*
 * A conversion screen for changing video speed. It hides the media bar and hosts
 * ChangeSpeedFragment. On addTask it queues one Task per entry in converterVM.convertParams, each
 * with a timestamped output name in the item's source format, then sets result 3 and finishes.
 */
package com.priratra.converter.ui.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.fragment.ChangeSpeedFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.langlibs.R
import kotlinx.coroutines.launch

class VideoChangeSpeedActivity : BaseConvertActivity() {
    override fun initView() {
        super.initView()
        binding.topBar.title.setText(R.string.btn_video_change_speed)
        binding.mediaBar.visibility = View.GONE
        setFragment(ChangeSpeedFragment.newInstance())
    }

    override fun addTask() {
        lifecycleScope.launch {
            val list = converterVM.convertParams
            for (item in list) {
                // The pattern yyyyMMdd_HHmmss gives second resolution, and the stamp is taken
                // again for every item.
                val time = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                val name = ToolsViewModel.videoChangeSpeed.name + "_${time}"
                val fileName = FileUtils.filterFileName(name)
                // Each task takes one input Uri and one parameter set, so a batch of N items
                // becomes N separate tasks.
                val task = Task(
                    toolId = toolId,
                    inList = mutableListOf(item.uri),
                    outPath = FileUtils.getOutPath(fileName, item.sourceFormat),
                    convertParams = listOf(item)
                )

                // When service is null the task is not queued.
                service?.addTask(task)
            }
            // This runs after the loop inside the coroutine, so every task has been handed over
            // before the activity closes.
            setResult(3)
            finish()
        }
    }

}
