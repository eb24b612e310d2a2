// Stand-in for the BRV library's RecyclerView helpers (com.drake.brv.utils), written for this
// project from its callers: only the functions the app calls.
package com.drake.brv.utils

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

fun RecyclerView.linear(orientation: Int = RecyclerView.VERTICAL): RecyclerView {
    layoutManager = LinearLayoutManager(context, orientation, false)
    return this
}

fun RecyclerView.grid(spanCount: Int): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount)
    return this
}

/** A line drawn with the drawable between the rows (or columns of a horizontal list). */
fun RecyclerView.divider(@DrawableRes drawable: Int): RecyclerView {
    val orientation = (layoutManager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL
    addItemDecoration(DividerItemDecoration(context, orientation).apply {
        ContextCompat.getDrawable(context, drawable)?.let { setDrawable(it) }
    })
    return this
}

/** Makes a BindingAdapter, lets the block configure it and sets it on this list. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter ?: throw NullPointerException("RecyclerView has no BindingAdapter")
