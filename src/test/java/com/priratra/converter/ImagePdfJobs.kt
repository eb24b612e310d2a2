package com.priratra.converter

import android.app.Activity
import com.priratra.converter.data.AppDatabase
import com.priratra.converter.data.bean.Task
import kotlinx.coroutines.runBlocking

/** Helpers of the image and PDF job tests. */
object ImagePdfJobs {
    /**
     * The task [screen] queued, once the queue has run it. Waits for a finished task first:
     * Jobs.awaitTasks reads ready and executing tasks in two queries, which can both miss a task
     * moving from one state to the other, and a screen may close before its task is stored.
     */
    fun finished(screen: Activity): Task {
        Host.waitFor("${screen.javaClass.simpleName} to queue its task") { screen.isFinishing }
        val dao = AppDatabase.getInstance().taskDao()
        Host.waitFor("the task to finish", 120_000) { runBlocking { (3..4).any { dao.getTasksByStatus(it).isNotEmpty() } } }
        return Jobs.awaitTasks(screen).first()
    }
}
