/*
 * Shows a reorderable list of chosen file Uris, with list diffing done by UriDiffCallback. Each
 * row shows the file's name, icon, extension, size and last-modified date. The delete icon and the
 * row each get a SelectedFileClickListener, tagged 0 and 1. dispatchDelete and dispatchItemClick
 * pass the holder's current position to the Listener after a repeat-click check. onItemMove
 * submits a reordered copy, so moves go through the same diff path.
 */
package com.priratra.converter.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import clicklisteners.SelectedFileClickListener
import com.priratra.converter.R
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ViewUtils
import com.priratra.converter.utils.getLastModified
import com.priratra.converter.utils.toFileSize

class SelectedFileAdapter : ListAdapter<Uri, SelectedFileAdapter.SelectedViewHolder>(UriDiffCallback()) {

    private var listener: Listener? = null

    /**
     * currentList is read-only, so it is copied, then the item is removed and reinserted; for
     * example, [A, B, C] moved from 0 to 2 becomes [B, C, A]. An out-of-range index throws.
     * ListAdapter applies the new list only after its diff completes.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        val list = currentList.toMutableList()
        val item = list.removeAt(fromPosition)
        list.add(toPosition, item)
        submitList(list)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onItemClick(position: Int, uri: Uri)
        fun onDelete(position: Int, uri: Uri)
    }

    inner class SelectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val name: TextView = itemView.findViewById(R.id.name)
        val type: TextView = itemView.findViewById(R.id.type)
        val time: TextView = itemView.findViewById(R.id.time)
        val size: TextView = itemView.findViewById(R.id.size)
        val delete: ImageView = itemView.findViewById(R.id.delete)
    }

    override fun onBindViewHolder(holder: SelectedViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = getItem(position)
        holder.name.text = FileUtils.getFileFullName(item)
        ViewUtils.setIconByUri(context, item, holder.icon)
        holder.type.text = FileUtils.getFileExt(item)
        holder.size.text = FileUtils.getFileSize(item).toFileSize()
        // Passes 0 when no last-modified time is available.
        holder.time.text = TimeUtils.getTimeString(item.getLastModified() ?: 0L, "yyyy-MM-dd")
        holder.delete.setOnClickListener(SelectedFileClickListener(this, holder, item, 0))
        holder.itemView.setOnClickListener(SelectedFileClickListener(this, holder, item, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedViewHolder {
        return SelectedViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_file_selected, parent, false)
        )
    }

    companion object {
        @JvmStatic
        fun dispatchDelete(f: SelectedFileAdapter, holder: SelectedViewHolder, item: Uri, view: View) = with(f) {
            // Repeats are tracked by the adapter's class name plus the action, so delete clicks
            // and row clicks are throttled separately.
            if (ViewUtils.isRepeatClick(javaClass.name + "delete")) {
                return@with
            }
            // Uses the position at click time, which may differ from the one at bind after moves.
            listener?.onDelete(holder.layoutPosition, item)
        }

        @JvmStatic
        fun dispatchItemClick(f: SelectedFileAdapter, holder: SelectedViewHolder, item: Uri, view: View) = with(f) {
            if (ViewUtils.isRepeatClick(javaClass.name + "item click")) {
                return@with
            }
            listener?.onItemClick(holder.layoutPosition, item)
        }
    }
}
