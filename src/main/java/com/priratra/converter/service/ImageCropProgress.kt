/*
 * Throttles image crop progress by comparing the current time with the last report time stored in
 * the caller's holder.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

suspend fun ExecuteService.reportImageCropProgress(progress: Double, lastUpdateTime: Ref.LongRef, task: Task) {
    // If the holder starts at zero, the first call always reports, because the current time far
    // exceeds updateTime.
    if (System.currentTimeMillis() - lastUpdateTime.element > this.updateTime) {
        lastUpdateTime.element = System.currentTimeMillis()
        this.updateProgress(task, progress)
    }
}
