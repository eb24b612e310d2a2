/*
 * Reports one task's progress to service.updateProgress no more often than every
 * service.updateTime milliseconds and drops the calls in between.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

// 音量调节进度回调
internal class ControlVolumeProgress(
    val lastUpdateTime: Ref.LongRef,
    val service: ExecuteService,
    val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(progress: Double) {
        if (System.currentTimeMillis() - this.lastUpdateTime.element > service.updateTime) {
            // The current time is stored first, so later calls measure their gap from this report.
            this.lastUpdateTime.element = System.currentTimeMillis()
            service.updateProgress(task, progress)
        }
    }
}
