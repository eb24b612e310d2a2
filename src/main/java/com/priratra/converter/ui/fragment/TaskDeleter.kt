/*
 * Asks the user to confirm, then removes the one task through the fragment's service. Only an
 * explicit false answer aborts, and a null service removes nothing.
 */
package com.priratra.converter.ui.fragment

import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.mgr.AppMgr

class TaskDeleter(
    private val fragment: TaskFragment,
    private val task: Task
) {

    suspend fun delete() {
        if (AppMgr.confirmationDialog(
                fragment.childFragmentManager,
                fragment.getString(R.string.msg_delete_tip)
            ) == false
        ) {
            return
        }

        fragment.service?.removeTasks(arrayOf(task))
    }
}
