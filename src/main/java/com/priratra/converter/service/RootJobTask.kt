/*
 * Runs a task as the root job by calling executeTask directly.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task

suspend fun ExecuteService.runRootJobTask(task: Task) {
    executeTask(task)
}
