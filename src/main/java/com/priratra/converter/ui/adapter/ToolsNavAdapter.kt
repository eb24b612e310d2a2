/*
 * Shows a list of string resource ids as rows and keeps one row marked as selected. submit
 * replaces the whole list and redraws every row, while setSelected redraws only the old and new
 * selected rows. Each bound row gets a DialogClickListener, and onItemViewClick moves the
 * selection to a clicked row before passing its position to the listener from setListener.
 */
package com.priratra.converter.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.DialogClickListener
import com.priratra.converter.R
import com.priratra.converter.listener.ItemClickListener

class ToolsNavAdapter : RecyclerView.Adapter<ToolsNavAdapter.ViewHolder>() {

    private var listener: ItemClickListener<Int>? = null
    /**
     * Starts at 0, so the first row shows as selected before any click; submit leaves it
     * unchanged.
     */
    private var selected = 0
    /**
     * Each entry is a string resource id, shown through TextView.setText.
     */
    private var categories = listOf<Int>()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text)
    }

    fun setListener(listener: ItemClickListener<Int>) {
        this.listener = listener
    }

    fun setSelected(position: Int) {
        // Returning early on the same position means clicking the selected row again redraws
        // nothing.
        if (selected == position) return
        val oldSelected = selected
        selected = position
        notifyItemChanged(oldSelected)
        notifyItemChanged(selected)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submit(categories: List<Int>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.setText(categories[position])
        holder.itemView.isSelected = selected == position
        holder.itemView.setOnClickListener(DialogClickListener(6, this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tools_nav, parent, false)
        return ViewHolder(view)
    }

    companion object {
        @JvmStatic
        fun onItemViewClick(f: ToolsNavAdapter, holder: ViewHolder, view: View) = with(f) {
            // layoutPosition is used for both calls, so the listener sees the same index that was
            // just selected.
            setSelected(holder.layoutPosition)
            listener?.onItemClick(holder.layoutPosition)
        }
    }
}
