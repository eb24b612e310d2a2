/*
 * Throttles progress callbacks for one task, passing a percent to the service only once
 * service.updateTime milliseconds have elapsed.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

class VideoChangeSpeedProgress(
    private val lastUpdate: Ref.LongRef,
    private val service: ExecuteService,
    private val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(percent: Double) {
        if (System.currentTimeMillis() - lastUpdate.element > service.updateTime) {
            lastUpdate.element = System.currentTimeMillis()
            // Percents that arrive inside the window are dropped, not queued, so a final 100 can
            // be lost if it comes too soon.
            service.updateProgress(task, percent)
        }
    }
}
