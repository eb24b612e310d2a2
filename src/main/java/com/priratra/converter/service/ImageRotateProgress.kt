/*
 * Throttles image rotation progress, passing a value to updateProgress only when more than
 * updateTime milliseconds have passed.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

suspend fun ExecuteService.reportImageRotateProgress(progress: Double, lastUpdateTime: Ref.LongRef, task: Task) {
    // Each caller keeps its own holder, so the gap is measured per progress stream and not
    // globally.
    if (System.currentTimeMillis() - lastUpdateTime.element > this.updateTime) {
        lastUpdateTime.element = System.currentTimeMillis()
        this.updateProgress(task, progress)
    }
}
