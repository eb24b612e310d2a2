/*
 * Throttles decompression progress so updateProgress runs only once more than updateTime
 * milliseconds have passed since the last report.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

suspend fun ExecuteService.reportDecompressProgress(progress: Double, lastUpdateTime: Ref.LongRef, task: Task) {
    // The caller's shared holder keeps the last report time between calls, e.g. updateTime 500
    // reports at 1600 after 1000, not 1400.
    if (System.currentTimeMillis() - lastUpdateTime.element > this.updateTime) {
        lastUpdateTime.element = System.currentTimeMillis()
        this.updateProgress(task, progress)
    }
}
