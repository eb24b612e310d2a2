/*
 * Shows an audio split as a flat list that alternates time points and segment lengths, built by
 * submitList(markList, duration) from the cut marks. Even positions bind to a node row and odd
 * positions to a segment row with select and delete controls. A single selected position is kept
 * across list updates and highlighted. Clicks come back through the companion functions, which
 * turn a row position into a segment index by halving it and report it to the AudioSplitListener
 * set with setListener.
 */
package com.priratra.converter.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import clicklisteners.AudioSplitClickListener
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.R
import com.priratra.converter.utils.TimeUtils

class AudioSplitAdapter : ListAdapter<Long, RecyclerView.ViewHolder>(LongDiffCallback()) {

    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * 设置切割点
     */
    fun submitList(markList: List<Long>, duration: Long) {
        // Marks are taken in the given order; for marks [3000, 7000] and duration 10000 the list
        // becomes [0, 3000, 3000, 4000, 7000, 3000, 10000], so segment k sits at position 2k+1.
        // With no marks it is [0, duration, duration].
        val times = mutableListOf<Long>()
        times.add(0)
        for (index in markList.indices) {
            val start = if (index == 0) {
                0L
            } else {
                markList[index - 1]
            }
            val end = markList[index]
            // 间隔
            times.add(end - start)
            // 节点
            times.add(end)
        }
        // 最后一段
        times.add(duration - if (markList.isEmpty()) 0L else markList.last())
        times.add(duration)
        // The highlight is cleared first and only restored in the commit callback, once the new
        // list is in place and the old position still exists in it.
        val oldPos = selectedPosition
        selectedPosition = RecyclerView.NO_POSITION
        if (oldPos != RecyclerView.NO_POSITION) {
            notifyItemChanged(oldPos)
        }
        submitList(times) {
            if (oldPos < 0 || oldPos >= itemCount) {
                return@submitList
            }
            selectedPosition = oldPos
            notifyItemChanged(oldPos)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position % 2 == 0) {
            R.layout.item_split_time_node
        } else {
            R.layout.item_split_duration
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val value = getItem(position)
        if (holder is TimeNodeViewHolder) {
            holder.timeNode.text = TimeUtils.getTimeString(value, "mm:ss")
        } else if (holder is DurationViewHolder) {
            // Minutes and seconds are shown when non-zero, and milliseconds only when minutes or
            // seconds is zero, so 65250 shows 1 minute and 5 seconds while 60250 shows 1 minute
            // and 250 milliseconds.
            val ms = value % 1000
            val s = value / 1000 % 60
            val mm = value / 1000 / 60
            val timeStr = StringBuilder(context.getString(R.string.lb_duration))
            timeStr.append(" ")
            if (mm != 0L) {
                timeStr.append("${mm}${context.getString(R.string.lb_minute_abbreviation)}")
            }
            if (s != 0L) {
                timeStr.append("${s}${context.getString(R.string.lb_seconds_abbreviation)}")
            }
            if (ms != 0L && (mm == 0L || s == 0L)) {
                timeStr.append("${ms}${context.getString(R.string.lb_millisecond_abbreviation)}")
            }
            holder.itemView.isSelected = position == selectedPosition
            // The first segment, at position 1, cannot be deleted.
            holder.delete.visibility = if (position == 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
            holder.duration.text = timeStr
            holder.item.setOnClickListener(AudioSplitClickListener(this, holder, 0))
            holder.delete.setOnClickListener(AudioSplitClickListener(this, holder, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly, and any other value throws.
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.item_split_time_node) {
            TimeNodeViewHolder(itemView)
        } else if (viewType == R.layout.item_split_duration) {
            DurationViewHolder(itemView)
        } else {
            throw RuntimeException()
        }
    }

    inner class TimeNodeViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val timeNode: TextView = itemView.findViewById(R.id.timeNode)
    }

    inner class DurationViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val item: FrameLayout = itemView.findViewById(R.id.item)
        val duration: TextView = itemView.findViewById(R.id.duration)
        val delete: TextView = itemView.findViewById(R.id.delete)
    }

    private var listener: AudioSplitListener? = null

    interface AudioSplitListener {
        fun onItemClick(index: Int)
        fun onItemDelete(index: Int)
    }

    fun setListener(listener: AudioSplitListener) {
        this.listener = listener
    }

    companion object {
        @JvmStatic
        fun onItemSelectClick(f: AudioSplitAdapter, holder: RecyclerView.ViewHolder, view: View) {
            with(f) {
                val oldPos = selectedPosition
                // layoutPosition is stored so that both the new and the previous rows are redrawn;
                // then the segment index is reported, for example position 3 gives 1.
                selectedPosition = holder.layoutPosition
                notifyItemChanged(selectedPosition)
                if (oldPos != RecyclerView.NO_POSITION) {
                    notifyItemChanged(oldPos)
                }
                listener?.onItemClick(holder.layoutPosition / 2)
            }
        }

        @JvmStatic
        fun onItemDeleteClick(f: AudioSplitAdapter, holder: RecyclerView.ViewHolder, view: View) {
            with(f) {
                // Reports the segment index only; the adapter's list is not changed here.
                listener?.onItemDelete(holder.layoutPosition / 2)
            }
        }
    }
}
