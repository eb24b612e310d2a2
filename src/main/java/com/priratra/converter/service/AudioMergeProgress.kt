/*
 * Sends progress for one task to service.updateProgress at most once per service.updateTime
 * milliseconds and discards the values in between.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

// 音频合并进度回调
internal class AudioMergeProgress(
    val lastUpdateTime: Ref.LongRef,
    val service: ExecuteService,
    val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(progress: Double) {
        // For example, with updateTime 300 and the last report at 2000 ms, a call at 2250 is
        // ignored and a call at 2350 is reported.
        if (System.currentTimeMillis() - this.lastUpdateTime.element > service.updateTime) {
            this.lastUpdateTime.element = System.currentTimeMillis()
            service.updateProgress(task, progress)
        }
    }
}
