/*
 * A ListAdapter that shows Tool rows in one fixed layout chosen by the constructor, either the
 * home layout or the dialog layout. onCreateViewHolder inflates that layout for every row, and
 * onBindViewHolder fills the icon and name, plus the about text in the dialog layout. Clicks go
 * through a DialogClickListener built with the tool, and onToolClick forwards a tool to the
 * optional ItemClickListener. In the dialog layout, selectedFileItems is compared with each tool's
 * maxFileItems to enable or dim the row.
 */
package com.priratra.converter.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.DialogClickListener

import com.priratra.converter.R
import com.priratra.converter.data.bean.Tool
import com.priratra.converter.listener.ItemClickListener

class ToolsAdapter(
    private val itemType: Int,
    private val listener: ItemClickListener<Tool>?,
    private val selectedFileItems: Int = -1
) : ListAdapter<Tool, RecyclerView.ViewHolder>(ToolDiffCallback()) {

    companion object {
        /**
         * These layout ids are also the itemType values the constructor accepts.
         */
        val HomeFragmentType = R.layout.item_tools
        val ToolsDialogType = R.layout.item_tools2

        @JvmStatic
        fun onToolClick(f: ToolsAdapter, tool: Tool, view: View) = with(f) {
            // Does nothing when no listener was given.
            listener?.onItemClick(tool)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tool = getItem(position)
        // Set before the limit check below: setOnClickListener makes the row clickable again.
        holder.itemView.setOnClickListener(DialogClickListener(5, this, tool))

        when (holder) {
            is HomeViewHolder -> {
                holder.icon.setImageResource(tool.icon)
                holder.name.text = tool.name
            }

            is ToolsViewHolder -> {
                holder.about.isSelected = true
                holder.icon.setImageResource(tool.icon)
                holder.name.text = tool.name
                holder.about.setText(tool.about)

                // -1 on either side means no limit: the row stays clickable and keeps its current
                // alpha. For example, 5 selected files against a maximum of 3 dims the tool.
                if (selectedFileItems != -1 && tool.maxFileItems != -1) {
                    if (selectedFileItems > tool.maxFileItems) {
                        // Both branches set clickable and alpha, because a recycled row may still
                        // carry the other state.
                        holder.itemView.isClickable = false
                        holder.itemView.alpha = 0.3f
                    } else {
                        holder.itemView.isClickable = true
                        holder.itemView.alpha = 1.0f
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType is not overridden, so the layout comes from itemType rather than
        // viewType; an itemType other than the two layouts throws.
        val view = LayoutInflater.from(parent.context).inflate(this.itemType, parent, false)
        return when (this.itemType) {
            HomeFragmentType -> {
                HomeViewHolder(view)
            }

            ToolsDialogType -> {
                ToolsViewHolder(view)
            }

            else -> {
                throw RuntimeException("无效itemType")
            }
        }
    }

    inner class HomeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val name: TextView = view.findViewById(R.id.name)
    }

    inner class ToolsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val name: TextView = view.findViewById(R.id.name)
        val about: TextView = view.findViewById(R.id.about)
    }
}
