/*
 * Handles the end of a task's root job: on any throwable it logs a cancel and deletes the task's
 * output path; otherwise it logs success.
 */
package com.priratra.converter.service

import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppUtil
import java.io.File

fun ExecuteService.onRootJobCompleted(task: Task, e: Throwable?) {
    if (e != null) {
        AppUtil.d("cancel ${task.id}")
        // deleteRecursively also removes a directory's contents, and its result is not checked.
        File(task.outPath).deleteRecursively()
    } else {
        AppUtil.d("success ${task.id}")
    }
}
