/*
 * Reports one task's progress to service.updateProgress only when more than service.updateTime
 * milliseconds have gone by since the previous report, so frequent callbacks are thinned out.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

// 音频分割进度回调
internal class AudioSplitProgress(
    val lastUpdateTime: Ref.LongRef,
    val service: ExecuteService,
    val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(progress: Double) {
        if (System.currentTimeMillis() - this.lastUpdateTime.element > service.updateTime) {
            // The timestamp is updated only when a report is actually sent.
            this.lastUpdateTime.element = System.currentTimeMillis()
            service.updateProgress(task, progress)
        }
    }
}
