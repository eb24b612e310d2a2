/*
 * Refreshes one row after a selection or expand change, but only when it uses the success task or
 * success group layout.
 */
package com.priratra.converter.ui.fragment

import com.drake.brv.BindingAdapter
import com.priratra.converter.R

class ChangeNotifier(
    private val adapter: BindingAdapter
) {

    operator fun invoke(position: Int, selected: Boolean, expanded: Boolean) {
        val viewType = adapter.getItemViewType(position)
        if (viewType == R.layout.item_task_success ||
            viewType == R.layout.item_task_success_group
        ) {
            adapter.notifyItemChanged(position)
        }
    }
}
