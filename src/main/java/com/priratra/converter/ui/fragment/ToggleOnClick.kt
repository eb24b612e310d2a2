/*
 * Click handler that ignores the position and calls toggle() on the holder's adapter.
 */
package com.priratra.converter.ui.fragment

import com.drake.brv.BindingAdapter

internal data object ToggleOnClick : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        holder.adapter.toggle()
    }
}
