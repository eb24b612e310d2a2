/*
 * Throttles image conversion progress, forwarding it to updateProgress only after updateTime
 * milliseconds have elapsed since the last forwarded value.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

suspend fun ExecuteService.reportImageConvertProgress(progress: Double, lastUpdateTime: Ref.LongRef, task: Task) {
    // Reading the clock once would keep the check and the stored time equal; two reads may differ
    // slightly.
    if (System.currentTimeMillis() - lastUpdateTime.element > this.updateTime) {
        lastUpdateTime.element = System.currentTimeMillis()
        this.updateProgress(task, progress)
    }
}
