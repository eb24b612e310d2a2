/*
 * Throttles image compression progress: a report reaches updateProgress only when the time since
 * the previous one exceeds updateTime.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

suspend fun ExecuteService.reportImageCompressProgress(progress: Double, lastUpdateTime: Ref.LongRef, task: Task) {
    // The strict greater-than means a gap exactly equal to updateTime is skipped; progress in
    // between is dropped, not queued.
    if (System.currentTimeMillis() - lastUpdateTime.element > this.updateTime) {
        lastUpdateTime.element = System.currentTimeMillis()
        this.updateProgress(task, progress)
    }
}
