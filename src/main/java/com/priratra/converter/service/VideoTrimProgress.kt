/*
 * Throttles progress callbacks for one task, forwarding a percent to the service only after
 * service.updateTime milliseconds have elapsed.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

class VideoTrimProgress(
    private val lastUpdate: Ref.LongRef,
    private val service: ExecuteService,
    private val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(percent: Double) {
        if (System.currentTimeMillis() - lastUpdate.element > service.updateTime) {
            // The clock is read again here rather than reused from the check, so the stored time
            // can be a millisecond or so later.
            lastUpdate.element = System.currentTimeMillis()
            service.updateProgress(task, percent)
        }
    }
}
