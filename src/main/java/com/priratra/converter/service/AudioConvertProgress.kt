/*
 * Passes progress values to service.updateProgress for one task, but drops any that arrive within
 * service.updateTime milliseconds of the previous report.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

// 音频格式转换进度回调
internal class AudioConvertProgress(
    val lastUpdateTime: Ref.LongRef,
    val service: ExecuteService,
    val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(progress: Double) {
        if (System.currentTimeMillis() - this.lastUpdateTime.element > service.updateTime) {
            // The time is recorded before reporting, so the following updateTime milliseconds of
            // calls are skipped.
            this.lastUpdateTime.element = System.currentTimeMillis()
            service.updateProgress(task, progress)
        }
    }
}
