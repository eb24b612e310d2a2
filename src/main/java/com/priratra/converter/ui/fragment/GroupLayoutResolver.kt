/*
 * Chooses a group header layout from the group's rank among the list's groups. For example, with
 * models [groupA, task, groupB], position 2 gives rank 1, which is the failure header.
 */
package com.priratra.converter.ui.fragment

import com.drake.brv.BindingAdapter
import com.priratra.converter.R
import com.priratra.converter.data.adapter_model.TaskGroupModel

class GroupLayoutResolver(
    private val adapter: BindingAdapter
) {

    operator fun invoke(groupModel: TaskGroupModel, position: Int): Int {
        val model = adapter.getModel<Any>(position)
        val index = adapter.models?.filterIsInstance<TaskGroupModel>()
            ?.indexOf(model)

        // A rank of -1 (the model is not a group) or a null model list also falls through to the
        // executing header.
        return when (index) {
            1 -> R.layout.item_task_failure_group
            2 -> R.layout.item_task_success_group
            else -> R.layout.item_task_executing_group
        }
    }
}
