/*
 * Queues one conversion task per entry in the view model's convertParams, naming each output from
 * the tool name and a timestamp, then returns result code 3 and finishes. initView sets the pitch
 * title and shows the pitch-shifting fragment.
 */
package com.priratra.converter.ui.activity

import androidx.lifecycle.lifecycleScope
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.fragment.AudioPitchShiftingFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.langlibs.R
import kotlinx.coroutines.launch

class AudioPitchControlActivity: BaseConvertActivity(1) {

    override fun addTask() {
        lifecycleScope.launch {
            converterVM.convertParams.forEachIndexed { index, convertParam ->
                val tool = ToolsViewModel.getToolById(toolId)
                val timestamp = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                // A single parameter gets the plain name. With several, the 1-based position is
                // inserted: index 1 of three gives tool name + "(2)_" + timestamp, so outputs made
                // in the same second stay distinct.
                val name = if(converterVM.convertParams.size == 1) {
                    FileUtils.filterFileName(tool.name + "_" + timestamp)
                } else {
                    FileUtils.filterFileName(tool.name + "(${index + 1})_" + timestamp)
                }
                // The output keeps the source's format, and each Task carries just its own uri and
                // parameter.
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
            // Finishing after the loop closes the activity only once every task has been passed to
            // the service.
            finish()
        }
    }

    override fun initView() {
        super.initView()
        binding.topBar.title.setText(R.string.btn_audio_tone_control)
        setFragment(AudioPitchShiftingFragment.newInstance())
    }
}
