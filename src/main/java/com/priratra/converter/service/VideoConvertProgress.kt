/*
 * Throttles progress callbacks for one task, passing a percent to the service only after
 * service.updateTime milliseconds have elapsed.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

class VideoConvertProgress(
    private val lastUpdate: Ref.LongRef,
    private val service: ExecuteService,
    private val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(percent: Double) {
        if (System.currentTimeMillis() - lastUpdate.element > service.updateTime) {
            // lastUpdate is a shared reference, so the new time is seen by any other holder of the
            // same LongRef.
            lastUpdate.element = System.currentTimeMillis()
            service.updateProgress(task, percent)
        }
    }
}
