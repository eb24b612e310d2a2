/*
 * Throttles progress callbacks for one task: a percent goes to the service only when more than
 * service.updateTime milliseconds have passed.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

class VideoRotateProgress(
    private val lastUpdate: Ref.LongRef,
    private val service: ExecuteService,
    private val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(percent: Double) {
        if (System.currentTimeMillis() - lastUpdate.element > service.updateTime) {
            lastUpdate.element = System.currentTimeMillis()
            // The percent is forwarded as received, with no clamping or rounding.
            service.updateProgress(task, percent)
        }
    }
}
