/*
 * Orders tasks by createdTime ascending, so the earliest-created task sorts first.
 */
package com.priratra.converter.ui.fragment

import com.priratra.converter.data.bean.Task

internal data object CreatedTimeAscending : Comparator<Task> {
    override fun compare(o1: Task, o2: Task): Int = compareValues(o1.createdTime, o2.createdTime)
}
