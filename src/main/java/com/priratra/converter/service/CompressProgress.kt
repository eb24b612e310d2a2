/*
 * Throttles one task's progress: values reach service.updateProgress only after more than
 * service.updateTime milliseconds since the previous report.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

// 压缩进度回调
internal class CompressProgress(
    val lastUpdateTime: Ref.LongRef,
    val service: ExecuteService,
    val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(progress: Double) {
        // With updateTime 1000 and the last report at 5000 ms, calls up to 6000 are dropped.
        if (System.currentTimeMillis() - this.lastUpdateTime.element > service.updateTime) {
            this.lastUpdateTime.element = System.currentTimeMillis()
            service.updateProgress(task, progress)
        }
    }
}
