/*
 * Fills the views of one task list row from its model, for whichever of six row layouts the holder
 * uses. invoke tries each binding class in turn through bindingOrNull. The first class whose bind
 * succeeds is cached on the holder, so every later attempt casts to null and at most one block
 * runs. Group headers take counts from their sublists and read the fragment's sort value, its
 * selection set and the adapter's toggle mode. Task rows read Task fields and check the output
 * file on disk.
 */
package com.priratra.converter.ui.fragment

import android.net.Uri
import android.view.View
import androidx.viewbinding.ViewBinding
import com.drake.brv.BindingAdapter
import com.drake.brv.item.ItemExpand
import com.priratra.converter.R
import com.priratra.converter.data.adapter_model.TaskGroupModel
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ItemTaskExecutingBinding
import com.priratra.converter.databinding.ItemTaskExecutingGroupBinding
import com.priratra.converter.databinding.ItemTaskFailureBinding
import com.priratra.converter.databinding.ItemTaskFailureGroupBinding
import com.priratra.converter.databinding.ItemTaskSuccessBinding
import com.priratra.converter.databinding.ItemTaskSuccessGroupBinding
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ViewUtils
import com.priratra.converter.utils.toFileSize
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.Locale

// Binds the holder's view reflectively; yields null when the layout does not fit the binding type
private inline fun <reified B : ViewBinding> BindingAdapter.BindingViewHolder.bindingOrNull(): B? {
    // The reflective bind runs only while nothing is cached. After that the cached binding is only
    // cast, which gives null for any other binding class.
    return if (viewBinding == null) {
        try {
            // The generated bind is static, hence the null receiver. It throws when required views
            // are missing, and reflection wraps that in the InvocationTargetException caught
            // below.
            val binding = B::class.java.getMethod("bind", View::class.java)
                .invoke(null, itemView) as? B
            // Caching here is what turns later attempts with other binding classes into null.
            viewBinding = binding
            binding
        } catch (e: InvocationTargetException) {
            null
        }
    } else {
        viewBinding as? B
    }
}

class TaskViewHolderBinder(
    private val fragment: TaskFragment,
    private val adapter: BindingAdapter
) {

    operator fun invoke(holder: BindingAdapter.BindingViewHolder) {
        holder.bindingOrNull<ItemTaskExecutingGroupBinding>()
            ?.let {
                val model = holder.getModel<TaskGroupModel>()
                // The count comes from the group's sublist, and a null sublist shows "0".
                it.title.text = fragment.getString(
                    R.string.lb_task_list_s, model.itemSublist?.size?.toString() ?: "0"
                )
                // An expanded group turns its arrow by 180 degrees, and a collapsed one resets it
                // to 0.
                holder.getModel<ItemExpand>().let { item ->
                    it.arrow.rotation = if (item.itemExpand) 180f else 0f
                }
            }

        holder.bindingOrNull<ItemTaskFailureGroupBinding>()
            ?.let {
                val model = holder.getModel<TaskGroupModel>()
                it.title.text = fragment.getString(
                    R.string.lb_failed_task_s, model.itemSublist?.size?.toString() ?: "0"
                )
                holder.getModel<ItemExpand>().let { item ->
                    it.arrow.rotation = if (item.itemExpand) 180f else 0f
                }
            }

        holder.bindingOrNull<ItemTaskSuccessGroupBinding>()
            ?.let { binding ->
                val model = holder.getModel<TaskGroupModel>()
                binding.title.text = fragment.getString(
                    com.priratra.converter.R.string.lb_completed_s,
                    model.itemSublist?.size?.toString() ?: "0"
                )
                holder.getModel<ItemExpand>().let { item ->
                    binding.arrow.rotation = if (item.itemExpand) 180f else 0f
                }

                // Sort value 0 shows video, 1 audio, 2 photo and 4 document. Any other value,
                // including 3 or null, shows all.
                binding.filterText.text = when (fragment.taskViewModel.successSort.value) {
                    0 -> fragment.getString(com.priratra.langlibs.R.string.btn_video)
                    1 -> fragment.getString(com.priratra.langlibs.R.string.btn_audio)
                    2 -> fragment.getString(com.priratra.langlibs.R.string.btn_photo)
                    4 -> fragment.getString(com.priratra.langlibs.R.string.btn_document)
                    else -> fragment.getString(com.priratra.langlibs.R.string.btn_all)
                }


                // 如果在编辑状态
                if (adapter.toggleMode) {
                    // The edit bar and the normal bar are always shown exclusively, switched by
                    // the adapter's toggle mode.
                    binding.nonEditingStateBar.visibility = android.view.View.GONE
                    binding.editStatusBar.visibility = android.view.View.VISIBLE
                } else {
                    binding.nonEditingStateBar.visibility = android.view.View.VISIBLE
                    binding.editStatusBar.visibility = android.view.View.GONE
                }

                // Only the sizes are compared. For example, 5 of 5 selected offers deselect all,
                // and 4 of 5 offers select all. Two empty lists also offer deselect all.
                if (fragment.successList.size == fragment.selectedTasks.size) {
                    binding.selectAll.setText(com.priratra.langlibs.R.string.btn_deselect_all)
                } else {
                    binding.selectAll.setText(com.priratra.langlibs.R.string.btn_select_all)
                }
            }

        holder.bindingOrNull<ItemTaskExecutingBinding>()
            ?.let { binding ->
                val model = holder.getModel<Task>()
                // outPath is treated as a file path, and the row shows only its last segment.
                val file = File(model.outPath)
                binding.name.text = file.name

                val tool = ToolsViewModel.getToolById(model.toolId)
                binding.taskName.text = tool.name

                // Progress is a fraction. For example, 0.4567 sets the bar to 45 and the text to
                // "45.67%". Exactly 1.0 prints "100%" rather than "100.00%". format uses the
                // default locale, so the decimal mark can vary.
                binding.progress.progress = (model.progress * 100).toInt()
                binding.progressText.text = when {
                    model.progress == 1.0 -> "100%"
                    else -> "%.2f%%".format(model.progress * 100)
                }

                // A path with an extension that is not a directory gets an icon from its URI, even
                // when the file does not exist. Directories and paths without an extension get the
                // directory icon.
                if (file.isDirectory == false && file.extension.isNotEmpty()) {
                    holder.context.let {
                        binding.icon.let { icon ->
                            ViewUtils.setIconByUri(
                                it,
                                Uri.fromFile(file),
                                icon,
                                true
                            )
                        }
                    }
                } else {
                    binding.icon.setImageResource(R.drawable.icon_directory)
                }
            }

        holder.bindingOrNull<ItemTaskFailureBinding>()
            ?.let { binding ->
                val model = holder.getModel<Task>()
                // Failure rows fill name, tool, progress and icon exactly as executing rows do.
                val file = File(model.outPath)
                binding.name.text = file.name

                val tool = ToolsViewModel.getToolById(model.toolId)
                binding.taskName.text = tool.name

                binding.progress.progress = (model.progress * 100).toInt()
                binding.progressText.text = when {
                    model.progress == 1.0 -> "100%"
                    else -> "%.2f%%".format(model.progress * 100)
                }

                if (file.isDirectory == false && file.extension.isNotEmpty()) {
                    holder.context.let {
                        binding.icon.let { icon ->
                            ViewUtils.setIconByUri(
                                it,
                                Uri.fromFile(file),
                                icon,
                                true
                            )
                        }
                    }
                } else {
                    binding.icon.setImageResource(R.drawable.icon_directory)
                }
            }

        holder.bindingOrNull<ItemTaskSuccessBinding>()
            ?.let { binding ->
                val model = holder.getModel<Task>()
                val file = File(model.outPath)
                binding.name.text = file.name
                // Success rows add a type label and a size, which differ for files and
                // directories.
                if (file.isDirectory == false && file.extension.isNotEmpty()) {
                    holder.context.let {
                        binding.icon.let { icon ->
                            ViewUtils.setIconByUri(
                                it,
                                Uri.fromFile(file),
                                icon
                            )
                        }
                    }
                    binding.type.visibility = android.view.View.VISIBLE
                    // Locale.ROOT keeps the uppercase extension free of locale-specific case
                    // rules.
                    binding.type.text = file.extension.uppercase(Locale.ROOT)
                    // A missing file reports a length of 0 here.
                    binding.size.text = file.length().toFileSize()
                } else {
                    binding.icon.setImageResource(R.drawable.icon_directory)
                    binding.type.visibility = android.view.View.GONE
                    // listFiles gives null when the path is not a readable directory, and that
                    // shows as "0" items.
                    binding.size.text = holder.context.getString(
                        R.string.lb_s_items, (file.listFiles()?.size ?: 0).toString()
                    )
                }

                // 如果在编辑状态
                if (adapter.toggleMode) {
                    // In toggle mode the checkbox replaces the more button.
                    binding.more.visibility = android.view.View.GONE
                    binding.checkbox.visibility = android.view.View.VISIBLE
                } else {
                    binding.more.visibility = android.view.View.VISIBLE
                    binding.checkbox.visibility = android.view.View.GONE
                }

                // Selection is looked up through Task equality in the fragment's selectedTasks.
                binding.checkbox.isSelected = fragment.selectedTasks.contains(model)
                // Rows whose output file no longer exists are dimmed to half opacity.
                binding.root.alpha = if (file.exists()) 1f else 0.5f
                // Only the date part of updateTime is shown.
                binding.time.text = TimeUtils.getTimeString(
                    model.updateTime,
                    "yyyy-MM-dd"
                )
            }
    }
}
