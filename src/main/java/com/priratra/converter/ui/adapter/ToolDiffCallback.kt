/*
 * DiffUtil callback for Tool rows in which both checks compare only nameId, so two Tools with
 * equal nameId count as the same item and as unchanged.
 */
package com.priratra.converter.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import com.priratra.converter.data.bean.Tool

class ToolDiffCallback : DiffUtil.ItemCallback<Tool>() {
    override fun areItemsTheSame(oldItem: Tool, newItem: Tool): Boolean {
        return oldItem.nameId == newItem.nameId
    }

    override fun areContentsTheSame(oldItem: Tool, newItem: Tool): Boolean {
        return oldItem.nameId == newItem.nameId
    }
}
