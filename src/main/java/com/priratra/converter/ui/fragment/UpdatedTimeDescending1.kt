/*
 * Swaps the arguments to compareValues so tasks sort by updateTime, most recent first.
 */
package com.priratra.converter.ui.fragment

import com.priratra.converter.data.bean.Task

internal data object UpdatedTimeDescending1 : Comparator<Task> {
    override fun compare(o1: Task, o2: Task): Int = compareValues(o2.updateTime, o1.updateTime)
}
