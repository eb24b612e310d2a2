/*
 * Expandable, hovering group item for a BRV list that holds its child items and tells data-binding
 * observers when its expand state changes; both position fields start at 0 and can be reassigned.
 */
package com.priratra.converter.data.adapter_model

import androidx.databinding.BaseObservable
import com.drake.brv.item.ItemExpand
import com.drake.brv.item.ItemHover
import com.drake.brv.item.ItemPosition

open class TaskGroupModel(isExpand: Boolean, sublist: List<Any>) : BaseObservable(),
    ItemExpand, ItemHover, ItemPosition {
    override val itemSublist: List<Any> = sublist
    override val itemHover: Boolean = true
    override var itemExpand = isExpand
        set(value) {
            field = value
            // notifyChange refreshes every bound property, so views bound to the expand state
            // update.
            notifyChange()
        }
    override var itemGroupPosition: Int = 0
    override var itemPosition: Int = 0
}
