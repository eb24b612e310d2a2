/*
 * Limits how often one task's progress reaches service.updateProgress: a value is sent only once
 * more than service.updateTime milliseconds have passed since the last one was sent.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

// 音频降噪进度回调
internal class AudioDenoiseProgress(
    val lastUpdateTime: Ref.LongRef,
    val service: ExecuteService,
    val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(progress: Double) {
        // The gap must be strictly greater, so a call exactly updateTime ms later is still
        // dropped.
        if (System.currentTimeMillis() - this.lastUpdateTime.element > service.updateTime) {
            this.lastUpdateTime.element = System.currentTimeMillis()
            service.updateProgress(task, progress)
        }
    }
}
