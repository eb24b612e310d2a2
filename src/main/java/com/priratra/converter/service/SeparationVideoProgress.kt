/*
 * Throttles video separation progress, forwarding to updateProgress only when the time since the
 * last report exceeds updateTime.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

suspend fun ExecuteService.reportSeparationVideoProgress(progress: Double, lastUpdateTime: Ref.LongRef, task: Task) {
    // Calls inside the interval change nothing, so the stored time moves forward only when a
    // report is actually sent.
    if (System.currentTimeMillis() - lastUpdateTime.element > this.updateTime) {
        lastUpdateTime.element = System.currentTimeMillis()
        this.updateProgress(task, progress)
    }
}
