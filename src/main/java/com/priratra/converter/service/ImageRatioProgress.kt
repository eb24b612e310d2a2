/*
 * Throttles image ratio progress so updateProgress is called at most once per updateTime interval
 * for a task.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

suspend fun ExecuteService.reportImageRatioProgress(progress: Double, lastUpdateTime: Ref.LongRef, task: Task) {
    // The time is stored before the suspend call, so another check during that call sees the new
    // time.
    if (System.currentTimeMillis() - lastUpdateTime.element > this.updateTime) {
        lastUpdateTime.element = System.currentTimeMillis()
        this.updateProgress(task, progress)
    }
}
