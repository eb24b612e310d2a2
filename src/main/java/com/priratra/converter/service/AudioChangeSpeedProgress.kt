/*
 * Throttles progress reports for one task: a progress value goes to service.updateProgress only
 * when more than service.updateTime milliseconds have passed since the last report.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

/**
 * 音频变速进度回调
 */
internal class AudioChangeSpeedProgress(
    val lastUpdateTime: Ref.LongRef,
    val service: ExecuteService,
    val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(progress: Double) {
        // For example, with updateTime 500 and the last report at 1000 ms, a call at 1400 is
        // dropped and a call at 1600 is sent.
        if (System.currentTimeMillis() - lastUpdateTime.element > service.updateTime) {
            this.lastUpdateTime.element = System.currentTimeMillis()
            service.updateProgress(task, progress)
        }
    }
}
