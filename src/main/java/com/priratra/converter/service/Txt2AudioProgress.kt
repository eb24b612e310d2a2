/*
 * Throttles text-to-audio progress, sending values to updateProgress only after more than
 * updateTime milliseconds since the previous one.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

suspend fun ExecuteService.reportTxt2AudioProgress(progress: Double, lastUpdateTime: Ref.LongRef, task: Task) {
    // Skipped values are lost, so a final 100 percent can be dropped if it comes too soon after
    // the previous report.
    if (System.currentTimeMillis() - lastUpdateTime.element > this.updateTime) {
        lastUpdateTime.element = System.currentTimeMillis()
        this.updateProgress(task, progress)
    }
}
