/*
 * Throttles progress callbacks for one task: a percent reaches the service only when more than
 * service.updateTime milliseconds have passed.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

class VideoMergeProgress(
    private val lastUpdate: Ref.LongRef,
    private val service: ExecuteService,
    private val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(percent: Double) {
        // With updateTime 1000, calls at 0, 400 and 1200 ms after the last report send only the
        // 1200 ms one.
        if (System.currentTimeMillis() - lastUpdate.element > service.updateTime) {
            lastUpdate.element = System.currentTimeMillis()
            service.updateProgress(task, percent)
        }
    }
}
