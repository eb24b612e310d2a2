// Stand-in for the BRV library's item interfaces (com.drake.brv.item), written for this project
// from its callers.
package com.drake.brv.item

/**
 * A group row: while itemExpand is true, BindingAdapter shows itemSublist after it
 * (itemGroupPosition is never read by the app and left unset).
 */
interface ItemExpand {
    var itemExpand: Boolean
    var itemGroupPosition: Int
    val itemSublist: List<Any?>?
}

/** A row that may stay pinned at the top while the list scrolls (this stand-in does not pin). */
interface ItemHover {
    val itemHover: Boolean
}

/** A row that holds its position (the app never reads it, so this stand-in leaves it unset). */
interface ItemPosition {
    var itemPosition: Int
}
