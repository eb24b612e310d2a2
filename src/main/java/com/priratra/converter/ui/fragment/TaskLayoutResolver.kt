/*
 * Picks a task row layout from status alone: 3 gives success, 4 gives failure, and any other value
 * gives executing.
 */
package com.priratra.converter.ui.fragment

import com.priratra.converter.R
import com.priratra.converter.data.bean.Task

class TaskLayoutResolver {

    operator fun invoke(task: Task, position: Int): Int {
        return when (task.status) {
            3 -> R.layout.item_task_success
            4 -> R.layout.item_task_failure
            else -> R.layout.item_task_executing
        }
    }
}
