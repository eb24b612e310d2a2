/*
 * Throttles progress callbacks for one task, forwarding a percent to the service only after
 * service.updateTime milliseconds have elapsed.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

class VideoDeleteWatermarkProgress(
    private val lastUpdate: Ref.LongRef,
    private val service: ExecuteService,
    private val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(percent: Double) {
        if (System.currentTimeMillis() - lastUpdate.element > service.updateTime) {
            // The timestamp is stored before the suspending call, so a report that fails still
            // starts a new quiet window.
            lastUpdate.element = System.currentTimeMillis()
            service.updateProgress(task, percent)
        }
    }
}
