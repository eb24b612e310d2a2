/*
 * A RecyclerView adapter for a single-choice list that can reserve two header rows ahead of its
 * data items. The constructor type decides whether that header offset exists, and every conversion
 * between adapter rows and items indices adds or subtracts headerItemCount. getItemViewType
 * returns a layout id, and onCreateViewHolder inflates it and maps it to one of three holders. The
 * selection is held in selectedPosition as an adapter row, and setSelected notifies the old and
 * new rows so that onBindViewHolder refreshes isSelected on each.
 */
package com.priratra.converter.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.DialogClickListener

import com.priratra.converter.R

/**
 * 可单独选中列表的 adapter, 支持在某些 Item 设置标题.
 * @param type 标题样式. 0 不设置标题, 1 一级标题, 2 二级标题.
 *
 * @param sourceUsable 第一项标题是否可用.
 */
abstract class SingleChoiceAdapter<T>(private val type: Int = 0, private val sourceUsable: Boolean = true) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<T> = ArrayList()

    private var selectedPosition = -1

    /**
     * Number of adapter rows that come before the first item: 2 for any nonzero type, otherwise 0.
     */
    private var headerItemCount = 0

    init {
        if (type != 0) {
            headerItemCount += 2
        }
    }

    fun getItem(position: Int): T {
        // Converts an adapter row to an items index; with two header rows, row 2 reads items[0].
        return items[position - headerItemCount]
    }

    override fun getItemCount(): Int {
        return items.size + headerItemCount
    }

    /**
     * The returned layout id doubles as the view type. Row 0 is the first title whenever type is
     * nonzero, and row 1 uses the general title only for type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && type != 0 -> {
                R.layout.item_title_single_choice
            }
            position == 1 && type == 1 -> {
                R.layout.item_general_title
            }
            else -> {
                R.layout.item_single_choice
            }
        }
    }

    fun getSelectedItem(): T? {
        // A selectedPosition of -1 or one that falls on a header row gives null; with two header
        // rows, selectedPosition 3 returns items[1] and 1 returns null.
        return if (selectedPosition - headerItemCount < 0) {
            null
        } else {
            items[selectedPosition - headerItemCount]
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.isSelected = position == selectedPosition

        // 点击效果
        (when (holder) {
            is SourceViewHolder -> {
                // When the first row is unusable it is dimmed and gets no click listener.
                if (sourceUsable) {
                    holder.itemView
                } else {
                    holder.itemView.alpha = 0.3f
                    null
                }
            }
            is SingleChoiceViewHolder -> {
                holder.itemView
            }
            else -> null
        })?.setOnClickListener(DialogClickListener(4, this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is already a layout id from getItemViewType, so it is inflated directly; any
        // other id throws.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_title_single_choice -> {
                SourceViewHolder(view)
            }
            R.layout.item_general_title -> {
                GeneralTitleViewHolder(view)
            }
            R.layout.item_single_choice -> {
                SingleChoiceViewHolder(view)
            }
            else -> {
                throw RuntimeException()
            }
        }
    }

    /**
     * -1 maps to adapter row 0 instead of clearing the selection; any other index is shifted past
     * the header rows, so 0 becomes row 2 when headers exist.
     */
    fun setAdjustedSelected(position: Int) {   // 更新从0坐标开始的选中位置
        setSelected(
            if (position == -1) {
                0
            } else {
                position + headerItemCount
            }
        )
    }

    /**
     * 更新选中状态
     * @param position 新的选中位置
     */
    fun setSelected(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        // Both rows are redrawn so the previous one loses isSelected and the new one gains it; -1
        // means no row and is not notified.
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition)
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<T>?) {
        // A null list is treated as empty, and the whole list is redrawn because there is no diff.
        items = list ?: ArrayList()
        notifyDataSetChanged()
    }

    class GeneralTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.generalTitle)
    }

    class SingleChoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val about: TextView = view.findViewById(R.id.about)
        val tag: TextView = view.findViewById(R.id.tag)
    }

    class SourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        private val sourceBar: ConstraintLayout = view.findViewById(R.id.item)
        val name: TextView = sourceBar.findViewById(R.id.name)
        private val about: TextView = sourceBar.findViewById(R.id.about)
        val tag: TextView = sourceBar.findViewById(R.id.tag)
    }
    companion object {
        @JvmStatic
        fun onViewClick(f: SingleChoiceAdapter<*>, holder: RecyclerView.ViewHolder, view: View) = with(f) {
            // layoutPosition counts header rows too, so it is stored as an adapter row without
            // conversion.
            setSelected(holder.layoutPosition)
        }
    }
}
