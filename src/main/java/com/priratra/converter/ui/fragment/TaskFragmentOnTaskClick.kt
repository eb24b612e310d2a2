/*
 * Handles a click on a task row: group rows run their group action, and other rows delete the task
 * after the user confirms.
 */
package com.priratra.converter.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.mgr.AppMgr
import kotlinx.coroutines.launch
import com.priratra.langlibs.R as LangR

internal suspend fun TaskFragment.onTaskClick(holder: BindingAdapter.BindingViewHolder) {
    if (holder.itemViewType == R.layout.item_task_success_group) {
        // Runs in its own coroutine tied to the view lifecycle, so this call returns immediately.
        viewLifecycleOwner.lifecycleScope.launch {
            runGroupAction(holder)
        }
        return
    }
    // 删除任务
    if (!AppMgr.confirmationDialog(
            childFragmentManager,
            getString(LangR.string.lb_sure_to_delete)
        )
    ) return
    val item = holder.getModel<Task>()
    service?.removeTasks(arrayOf(item))
}
