/*
 * Forwards progress for one task to service.updateProgress and skips values that arrive within
 * service.updateTime milliseconds of the last forwarded one.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

// 音频截取进度回调
internal class AudioTrimProgress(
    val lastUpdateTime: Ref.LongRef,
    val service: ExecuteService,
    val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(progress: Double) {
        // The lastUpdateTime holder can be changed in place, so each call sees the time of the
        // latest report.
        if (System.currentTimeMillis() - this.lastUpdateTime.element > service.updateTime) {
            this.lastUpdateTime.element = System.currentTimeMillis()
            service.updateProgress(task, progress)
        }
    }
}
