/*
 * Lists aspect-ratio choices as integer pairs and keeps exactly one highlighted. onBindViewHolder
 * picks an icon and label from the item's position. When customizable is false, the position is
 * shifted by one so the list starts at the original entry instead of the custom one. Each item's
 * click listener is built from the adapter, the holder and the pair. selectRatio reports the pair
 * to the listener and moves the highlight by rebinding the old and new items.
 */
package com.priratra.converter.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clicklisteners.MixedClickListener
import com.priratra.converter.R
import com.priratra.converter.listener.ItemClickListener

class RatioAdapter(private val customizable: Boolean = true) : RecyclerView.Adapter<RatioAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first item is highlighted, and submitList does not reset it.
     */
    private var selectedPosition = 0
    private var listener: ItemClickListener<Pair<Int, Int>>? = null
    private var list: List<Pair<Int, Int>> = ArrayList()

    override fun getItemCount(): Int {
        return list.size
    }

    fun setClickListener(listener: ItemClickListener<Pair<Int, Int>>) {
        this.listener = listener
    }

    /**
     * Replaces the list reference and rebinds everything; the current selection index is kept.
     */
    fun submitList(ratioList: List<Pair<Int, Int>>) {
        list = ratioList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = list[position]
        // Maps a position to a fixed slot. For example, with customizable false, position 0
        // becomes slot 1 (original) and position 2 becomes slot 3.
        when (if (customizable) position else position + 1) {
            0 -> {
                holder.icon.setImageResource(R.drawable.icon_ratio_custom)
                holder.name.setText(com.priratra.langlibs.R.string.btn_custom)
            }

            1 -> {
                holder.icon.setImageResource(R.drawable.icon_ratio_original)
                holder.name.setText(com.priratra.langlibs.R.string.lb_original)
            }

            2 -> {
                holder.icon.setImageResource(R.drawable.icon_ratio_phone)
                holder.name.setText(com.priratra.converter.R.string.btn_phone)
            }

            // Slots 3 to 10 take their icon from the slot but their label from the pair, so a pair
            // of (9, 16) shows "9:16".
            3 -> {
                holder.icon.setImageResource(R.drawable.icon_ratio_9_16)
                holder.name.text = "${info.first}:${info.second}"
            }

            4 -> {
                holder.icon.setImageResource(R.drawable.icon_ratio_16_9)
                holder.name.text = "${info.first}:${info.second}"
            }

            5 -> {
                holder.icon.setImageResource(R.drawable.icon_ratio_1_1)
                holder.name.text = "${info.first}:${info.second}"
            }

            6 -> {
                holder.icon.setImageResource(R.drawable.icon_ratio_3_4)
                holder.name.text = "${info.first}:${info.second}"
            }

            7 -> {
                holder.icon.setImageResource(R.drawable.icon_ratio_4_3)
                holder.name.text = "${info.first}:${info.second}"
            }

            8 -> {
                holder.icon.setImageResource(R.drawable.icon_ratio_6_7)
                holder.name.text = "${info.first}:${info.second}"
            }

            9 -> {
                holder.icon.setImageResource(R.drawable.icon_ratio_21_9)
                holder.name.text = "${info.first}:${info.second}"
            }

            10 -> {
                holder.icon.setImageResource(R.drawable.icon_ratio_9_21)
                holder.name.text = "${info.first}:${info.second}"
            }
        }
        // The highlight is drawn through the view's selected state.
        holder.itemView.isSelected = position == selectedPosition
        // A new listener is created on every bind, carrying this item's pair.
        holder.itemView.setOnClickListener(MixedClickListener(0, this, holder, info))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ratio, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val name: TextView = view.findViewById(R.id.name)
    }


    companion object {
        @JvmStatic
        fun selectRatio(f: RatioAdapter, holder: ViewHolder, info: Pair<Int, Int>, view: View) = with(f) {
            if (selectedPosition == holder.layoutPosition) {
                return@with
            }
            listener?.onItemClick(info)
            val preIndex = selectedPosition
            selectedPosition = holder.layoutPosition
            notifyItemChanged(preIndex)
            notifyItemChanged(selectedPosition)
        }
    }
}
