/*
 * Sorts tasks by updateTime descending, the same ordering UpdatedTimeDescending1 defines.
 */
package com.priratra.converter.ui.fragment

import com.priratra.converter.data.bean.Task

internal data object UpdatedTimeDescending2 : Comparator<Task> {
    override fun compare(o1: Task, o2: Task): Int = compareValues(o2.updateTime, o1.updateTime)
}
