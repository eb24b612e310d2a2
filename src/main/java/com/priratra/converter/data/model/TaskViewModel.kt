/*
 * Exposes all tasks from the DAO as LiveData and derives three filtered lists from them by status
 * code: 1 or 2 for executing, 3 for success and 4 for failure. Each derived list is rebuilt from
 * the full list whenever the DAO emits, and only while it is observed. The expand flags and
 * successSort are plain UI state held by the ViewModel.
 */
package com.priratra.converter.data.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.priratra.converter.data.AppDatabase
import com.priratra.converter.data.bean.Task

class TaskViewModel : ViewModel() {
    // 展开
    var executingExpand = true
    var successExpand = true
    var failureExpand = true

    private val taskDao = AppDatabase.getInstance().taskDao()
    val taskLiveData: LiveData<List<Task>> = taskDao.getAll()
    private val executingLiveData: LiveData<List<Task>> =
        taskLiveData.map { taskList: List<Task> ->
            val executing: MutableList<Task> = ArrayList<Task>()
            for (task in taskList) {
                // Statuses 1 and 2 are both grouped as executing.
                if (task.status == 1 || task.status == 2) {
                    executing.add(task)
                }
            }
            executing
        }

    private val failureLiveData: LiveData<List<Task>> =
        taskLiveData.map { taskList: List<Task> ->
            val failure: MutableList<Task> = ArrayList<Task>()
            for (task in taskList) {
                if (task.status == 4) {
                    failure.add(task)
                }
            }
            failure
        }

    private val successLiveData: LiveData<List<Task>> =
        taskLiveData.map { taskList: List<Task> ->
            val success: MutableList<Task> = ArrayList<Task>()
            for (task in taskList) {
                if (task.status == 3) {
                    success.add(task)
                }
            }
            success
        }

    val successSort = MutableLiveData(-1)
}
