/*
 * Shows tasks from the activity-scoped TaskViewModel in a BRV list, as three expandable groups:
 * running, failed and finished. Each change to the task list or to the success sort value rebuilds
 * the groups. Tasks are filtered by output file type, split by status, sorted, and given the
 * expand flags the view model keeps. Row clicks open outputs, toggle group expansion, cancel or
 * delete tasks through the activity's ExecuteService binder, and drive a multi-select mode for
 * finished tasks that is tracked in selectedTasks. The binder is taken from BaseServiceActivity on
 * attach and on view creation and is dropped with the view.
 */
package com.priratra.converter.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.drake.brv.item.ItemExpand
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.priratra.converter.R
import com.priratra.converter.data.adapter_model.TaskGroupModel
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.TaskViewModel
import com.priratra.converter.databinding.FragmentTaskBinding
import com.priratra.converter.listener.TaskMoreListener
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.service.ExecuteService
import com.priratra.converter.ui.activity.BaseServiceActivity
import com.priratra.converter.ui.activity.MineActivity
import com.priratra.converter.ui.dialog.FileSortDialog
import com.priratra.converter.ui.dialog.TaskFailureTipDialog
import com.priratra.converter.ui.dialog.TaskMoreDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.show
import com.priratra.globallibs.base.BaseFragment
import com.priratra.langlibs.R as LangR
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskFragment : BaseFragment() {
    lateinit var taskViewModel: TaskViewModel
    private var _binding: FragmentTaskBinding? = null
    private val binding get() = _binding!!
    /**
     * One dialog instance is created on first use and reused for every tap on a failed task.
     */
    private val taskFailureTipDialog by lazy {
        TaskFailureTipDialog()
    }
    private lateinit var adapter: BindingAdapter
    /**
     * The host must be a BaseServiceActivity or the cast throws; every call goes through ?. so
     * service actions do nothing while this is null.
     */
    internal var service: ExecuteService.ExecuteServiceBinder? = null
    /**
     * Holds the finished tasks from the latest rebuild, after filtering and sorting; selectAll
     * compares the selection against it.
     */
    var successList = mutableListOf<Task>()
    /**
     * Holds the finished tasks picked in toggle mode; onBind reads it to set each checkbox, and
     * runGroupAction deletes its contents.
     */
    val selectedTasks = HashSet<Task>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        service = (context as BaseServiceActivity).service
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTaskBinding.inflate(inflater, container, false)
        // Fetched again here because onDestroyView clears it, so a recreated view gets the binder
        // back.
        service = (requireActivity() as BaseServiceActivity).service
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        service = null
        // After this, binding throws until onCreateView runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the expand flags and the sort value outlive this view.
        taskViewModel = ViewModelProvider(requireActivity()).get(TaskViewModel::class.java)
        initView()
        setClick()
        setListener()
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)
        adapter = binding.taskList.linear().setup {
            // Groups are always added in the order executing, failure, success
            addType<TaskGroupModel> {
                // The layout is chosen by this group's position among group models only, matched
                // by identity, so expanded children in between do not shift it; e.g. the second
                // TaskGroupModel gets the failure layout.
                val groupIndex = this@setup.models.orEmpty()
                    .filterIsInstance<TaskGroupModel>()
                    .indexOfFirst { it === this }
                when (groupIndex) {
                    0 -> R.layout.item_task_executing_group
                    1 -> R.layout.item_task_failure_group
                    else -> R.layout.item_task_success_group
                }
            }
            addType<Task> {
                // Status 3 is finished and 4 is failed; any other status falls to the executing
                // layout, though updateTaskList only passes statuses 1 to 4.
                when (status) {
                    3 -> R.layout.item_task_success
                    4 -> R.layout.item_task_failure
                    else -> R.layout.item_task_executing
                }
            }
            onBind {
                TaskViewHolderBinder(this@TaskFragment, this@setup)(this)
                // Only finished rows carry a checkbox: it shows only in toggle mode and is
                // selected when the task is in selectedTasks.
                if (itemViewType == R.layout.item_task_success) {
                    val model = getModel<Task>()
                    val checkbox = findView<View>(R.id.checkbox)
                    checkbox.visibility = if (this@setup.toggleMode) View.VISIBLE else View.GONE
                    checkbox.isSelected = selectedTasks.contains(model)
                }
            }
            // Rebinds the toggled row so its checkbox visibility follows the new mode.
            onToggle { position, _, _ ->
                notifyItemChanged(position)
            }
        }

        // Disabled so the notify calls redraw rows in place without change animations.
        binding.taskList.itemAnimator = null
    }

    private fun setClick() {
        binding.mine.setOnClickListener {
            startActivity(Intent(requireActivity(), MineActivity::class.java))
        }

        adapter.onClick(R.id.item) {
            when (itemViewType) {
                R.layout.item_task_executing_group -> {
                    // expandOrCollapse runs first, so the flag saved is the new state, which the
                    // next updateTaskList passes back to the group.
                    expandOrCollapse()
                    taskViewModel.executingExpand = getModel<ItemExpand>().itemExpand
                }
                R.layout.item_task_failure_group -> {
                    expandOrCollapse()
                    taskViewModel.failureExpand = getModel<ItemExpand>().itemExpand
                }
                R.layout.item_task_success_group -> {
                    expandOrCollapse()
                    taskViewModel.successExpand = getModel<ItemExpand>().itemExpand
                }
                R.layout.item_task_failure -> {
                    taskFailureTipDialog.show(childFragmentManager)
                }
                R.layout.item_task_success -> {
                    val task = getModel<Task>()
                    // In toggle mode a tap adds the task to the selection or removes it, instead
                    // of opening the output.
                    if (this.adapter.toggleMode) {
                        if (selectedTasks.contains(task)) {
                            selectedTasks.remove(task)
                        } else {
                            selectedTasks.add(task)
                        }
                        this.adapter.notifyDataSetChanged()
                    } else {
                        val file = File(task.outPath)
                        // A missing output does nothing; directories and files go to different
                        // AppNav screens.
                        if (!file.exists()) {
                            return@onClick
                        }
                        if (file.isDirectory) {
                            // 文件夹处理
                            AppNav.toDirectiry(requireActivity(), file.path)
                        } else {
                            AppNav.toBrowse(requireActivity(), file)
                        }
                    }
                }
            }
        }

        adapter.onClick(R.id.cancelAll) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Cancels every task in the tapped group's sublist, one call after another, in the
                // view's lifecycle scope.
                this@onClick.getModel<TaskGroupModel>().itemSublist?.forEach {
                    service?.cancelTask((it as Task).id)
                }
            }
        }

        adapter.onClick(R.id.clearAll) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Same walk as cancelAll, but each task in the group is deleted instead.
                this@onClick.getModel<TaskGroupModel>().itemSublist?.forEach {
                    service?.deleteTask((it as Task).id)
                }
            }
        }
        adapter.onClick(R.id.delete) {
            // Launched in the view's lifecycle scope so the suspending work stops if the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                onTaskClick(this@onClick)
            }
        }

        adapter.onClick(R.id.edit) {
            this.adapter.toggle()
        }

        adapter.onClick(R.id.cancel) {
            // Leaving toggle mode drops the selection so it does not come back on the next edit.
            selectedTasks.clear()
            this.adapter.toggle()
        }

        adapter.onClick(R.id.selectAll) {
            // When the selection is the same size as the finished list, a tap clears it; otherwise
            // it selects all, e.g. 2 of 5 selected becomes 5 of 5.
            if (selectedTasks.size == successList.size) {
                selectedTasks.removeAll(successList.toSet())
            } else {
                selectedTasks.addAll(successList)
            }
            this.adapter.notifyDataSetChanged()
        }
        adapter.onClick(R.id.filter) {
            FileSortDialog.newInstance().show(childFragmentManager)
        }
        adapter.onClick(R.id.more) {
            val task = getModel<Task>()
            val file = File(task.outPath)
            // The dialog is told whether the output is a directory.
            val dialog = TaskMoreDialog.newInstance(file.isDirectory)
            dialog.setListener(object : TaskMoreListener {
                override fun delete() {
                    viewLifecycleOwner.lifecycleScope.launch { service?.deleteTask(task.id) }
                }

                override fun share() {
                    AppNav.toShare(requireActivity(), file)
                }

                override fun download() {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The copy runs on the IO dispatcher; its boolean result picks the success
                        // or the failure toast.
                        val saved = withContext(Dispatchers.IO) { FileUtils.save2Download(file) }
                        ToastUtils.show(if (saved) R.string.msg_save_to_download else LangR.string.lb_save_failed)
                    }
                }

                // As in DirectoryActivity: a new base name, the extension kept; the task follows its output.
                override fun rename() {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // A null from the input dialog ends the rename with nothing changed.
                        val n = AppMgr.inputDialog(requireActivity(), LangR.string.btn_rename, file.nameWithoutExtension) ?: return@launch
                        // E.g. /out/clip.mp4 with input trip gives /out/trip.mp4, and a folder
                        // /out/res gives /out/trip; each path passes through getUniqueFilePath
                        // first.
                        val target = File(FileUtils.getUniqueFilePath(
                            if (file.isDirectory) "${file.parent}/$n" else "${file.parent}/$n.${file.extension}"))
                        // The task's outPath is updated and sent to the service only when the
                        // rename on disk succeeds, so a failed rename leaves both unchanged.
                        if (file.renameTo(target)) {
                            task.outPath = target.path
                            service?.updateTask(task)
                        }
                    }
                }
            })
            dialog.show(childFragmentManager)
        }
    }

    private fun setListener() {
        // A change in either source rebuilds the list with the latest value of the other.
        taskViewModel.taskLiveData.observe(viewLifecycleOwner) { list ->
            updateTaskList(list, taskViewModel.successSort.value)
        }
        taskViewModel.successSort.observe(viewLifecycleOwner) { sortType ->
            updateTaskList(taskViewModel.taskLiveData.value, sortType)
        }
    }

    private fun updateTaskList(list: List<Task>?, sortType: Int?) {
        // Nothing is shown until both the task list and the sort value have a value.
        if (list == null || sortType == null) {
            return
        }
        val filterList =
            list.filter {
                val uri = Uri.fromFile(File(it.outPath))
                // The sort value picks a file type by output path: 0 video, 1 audio, 2 image, 4
                // document; 3 and any other value keep every task.
                when (sortType) {
                    0 -> FileUtils.isVideo(uri)
                    1 -> FileUtils.isAudio(uri)
                    2 -> FileUtils.isImage(uri)
                    4 -> FileUtils.isDoc(uri)
                    else -> true
                }
            }
        val executingList = mutableListOf<Task>()
        val failuredList = mutableListOf<Task>()
        val successList = mutableListOf<Task>()
        filterList.forEach { task ->
            when (task.status) {
                1, 2 -> {
                    executingList.add(task)
                }
                4 -> {
                    failuredList.add(task)
                }
                3 -> {
                    successList.add(task)
                }
            }
        }
        // 排序
        executingList.sortBy { it.id }
        // Running tasks are ordered by id ascending; failed and finished tasks by updateTime,
        // newest first.
        failuredList.sortByDescending { it.updateTime }
        successList.sortByDescending { it.updateTime }
        // This order must match the index rule that picks group layouts in initView.
        val models = arrayOf(
            TaskGroupModel(taskViewModel.executingExpand, executingList),
            TaskGroupModel(taskViewModel.failureExpand, failuredList),
            TaskGroupModel(taskViewModel.successExpand, successList)
        )
        adapter.models = models.asList()
        // Saved after the models are set, so selectAll works on the tasks currently shown.
        this.successList = successList
    }

    // The success group's delete: deletes every selected task, then clears the selection and
    // leaves toggle mode.
    internal suspend fun runGroupAction(holder: BindingAdapter.BindingViewHolder) {
        // Deletions run one after another; with no service bound none are sent, yet the selection
        // is still cleared and the mode toggled.
        selectedTasks.forEach { service?.deleteTask(it.id) }
        selectedTasks.clear()
        holder.adapter.toggle()
    }

    companion object
}
