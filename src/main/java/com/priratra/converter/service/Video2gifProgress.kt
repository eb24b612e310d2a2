/*
 * Throttles progress callbacks for one task: a percent reaches service.updateProgress only after
 * more than service.updateTime milliseconds pass.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import kotlin.jvm.internal.Ref

class Video2gifProgress(
    private val lastUpdate: Ref.LongRef,
    private val service: ExecuteService,
    private val task: Task
) : suspend (Double) -> Unit {
    override suspend fun invoke(percent: Double) {
        // The comparison is strict, so with updateTime 500 and exactly 500 ms elapsed, the percent
        // is dropped.
        if (System.currentTimeMillis() - lastUpdate.element > service.updateTime) {
            lastUpdate.element = System.currentTimeMillis()
            service.updateProgress(task, percent)
        }
    }
}
