/*
 * Lists colour strings, each parsed with Color.parseColor and painted as a swatch, and tracks one
 * selected colour by value rather than by position. Row clicks are routed through a
 * DialogClickListener. onColorClick hands the clicked string to the ItemClickListener set with
 * setItemClickListener, while setSelected only moves the highlight.
 */
package com.priratra.converter.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.DialogClickListener
import com.priratra.converter.R
import com.priratra.converter.listener.ItemClickListener

/**
 * 颜色列表的适配器
 *
 */
class ColorAdapter(private val resource: Int) : ListAdapter<String, ColorAdapter.ViewHolder>(StringDiffCallback()) {
    private var selectedItem = ""
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        val item = getItem(position)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // item must be a valid colour string.
        val color = Color.parseColor(item)
        holder.colorView.setBackgroundColor(color)
        holder.colorView.isSelected = selectedItem == item

        holder.itemView.setOnClickListener(DialogClickListener(1, this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(resource, parent, false)
        return ViewHolder(v)
    }

    /**
     * Provide a reference to the type of views that you are using
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorView: ImageFilterView = view.findViewById(R.id.colorView)
    }

    private var itemClickListener: ItemClickListener<String>? = null

    fun setItemClickListener(itemClickListener: ItemClickListener<String>) {
        this.itemClickListener = itemClickListener
    }

    fun setSelected(newSelectedItem: String) {
        // Both positions come from indexOf, so only the first match of a duplicated string is
        // redrawn, and a colour absent from the list (index -1) is skipped; the new selection is
        // still stored.
        val oldPos = currentList.indexOf(selectedItem)
        val newPos = currentList.indexOf(newSelectedItem)
        selectedItem = newSelectedItem
        if (oldPos != -1) {
            notifyItemChanged(oldPos)
        }
        if (newPos != -1) {
            notifyItemChanged(newPos)
        }
    }

    companion object {
        @JvmStatic
        fun onColorClick(f: ColorAdapter, item: String, view: View) = with(f) {
            itemClickListener?.onItemClick(item)
        }
    }
}
