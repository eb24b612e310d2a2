/*
 * Groups tools by category: the list items are category ids, and each row holds a nested
 * RecyclerView whose ToolsAdapter gets that category's tools. submit rebuilds toolsMap from the
 * categories and tools before handing the category list to the ListAdapter, and onBindViewHolder
 * looks up toolsMap by the bound id. The two maps live in the companion object, so all instances
 * share them, and ToolsGroupDiffCallback compares a category's old and new tool lists through
 * them. setListener must run before rows bind, because each nested adapter captures the listener
 * when it is created.
 */
package com.priratra.converter.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.priratra.converter.R
import com.priratra.converter.data.bean.Tool
import com.priratra.converter.listener.ItemClickListener

class ToolsGroupAdapter(
    private val itemType: Int,
    private val selectedFileItems: Int = -1
) :
    ListAdapter<Int, RecyclerView.ViewHolder>(ToolsGroupDiffCallback()) {

    companion object {
        val homeFragmentType = R.layout.item_tools_group
        val toolsDialogType = R.layout.item_tools_group2
        /**
         * Previous toolsMap, kept only for areContentsTheSame.
         */
        private var oldToolsMap: HashMap<Int, List<Tool>> = HashMap()
        private var toolsMap: HashMap<Int, List<Tool>> = HashMap()
    }

    private var listener: ItemClickListener<Tool>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val key = getItem(position)

        when (holder) {
            is HomeViewHolder -> {

                // The category id is passed to setText(Int), so it is used as a string resource
                // id.
                holder.category.setText(key)

                // The nested adapter is made once per holder and reused on rebind; only its list
                // changes.
                if (holder.tools.adapter == null) {
                    holder.tools.adapter = ToolsAdapter(
                        ToolsAdapter.HomeFragmentType,
                        listener
                    )
                }

                (holder.tools.adapter as ToolsAdapter).submitList(toolsMap[key])
            }

            is ToolsViewHolder -> {

                if (holder.tools.adapter == null) {
                    holder.tools.adapter = ToolsAdapter(
                        ToolsAdapter.ToolsDialogType,
                        listener,
                        selectedFileItems,
                    )
                }

                (holder.tools.adapter as ToolsAdapter).submitList(toolsMap[key])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(this.itemType, parent, false)
        return when (this.itemType) {
            homeFragmentType -> {
                HomeViewHolder(view)
            }

            toolsDialogType -> {
                ToolsViewHolder(view)
            }

            else -> {
                throw RuntimeException("无效itemType")
            }
        }
    }

    fun setListener(listener: ItemClickListener<Tool>) {
        this.listener = listener
    }

    fun submit(categories: List<Int>, tools: List<Tool>, runnable: Runnable? = null) {
        // The old map is saved before rebuilding so that the diff started below can compare each
        // category's old and new lists.
        oldToolsMap = toolsMap
        // For categories [1, 2] and tools in categories 1, 3 and 1, the new map is {1: two tools,
        // 2: empty list}; the tool in category 3 is dropped.
        toolsMap = LinkedHashMap()
        categories.forEach { key ->
            toolsMap[key] = tools.filter {
                it.category == key
            }
        }
        super.submitList(categories, runnable)
    }

    class ToolsGroupDiffCallback : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
            // A category row rebinds when its tool list differs, with the lists compared using ==.
            return oldToolsMap[oldItem] == toolsMap[newItem]
        }
    }

    inner class HomeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val category: TextView = view.findViewById(R.id.category)
        val tools: RecyclerView = view.findViewById(R.id.tools)
    }

    inner class ToolsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tools: RecyclerView = view.findViewById(R.id.tools)
    }
}
