/*
 * Shows the contents of one local directory as a list, with a horizontal breadcrumb bar above it,
 * and lets the user move between folders and select files. The current path is kept as a stack of
 * directories in the LocalFileModel singleton. Crumb taps, folder taps and the back button push or
 * pop that stack, and an observer rebuilds both lists whenever it changes. The file list is
 * filtered by the search string held in the activity-scoped SearchViewModel, and selections are
 * stored as Uris in SelectFileViewModel. onViewCreated must build the adapters and the back
 * callback before onStart registers the observers that use them.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.listener.FileMgrRefreshListener
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.priratra.converter.R
import com.priratra.converter.data.model.LocalFileModel
import com.priratra.converter.data.model.SearchViewModel
import com.priratra.converter.data.model.SelectFileViewModel
import com.priratra.converter.databinding.FragmentFileMgrBinding
import com.priratra.converter.databinding.ItemFileBinding
import com.priratra.converter.databinding.ItemFilePathBinding
import com.priratra.converter.listener.FileMgrListener
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ViewUtils
import com.priratra.converter.utils.toFileSize
import com.priratra.globallibs.permission.PermissionTool
import java.io.File
import java.util.Stack
import kotlinx.coroutines.launch

/**
 * The host drives selectAll through FileMgrListener; the fragment keeps the rest of its state in
 * the two view models and the fields below.
 */
class FileMgrFragment : Fragment(), FileMgrListener {
    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so it is uninitialized
     * before the view is created.
     */
    lateinit var selectFileViewModel: SelectFileViewModel
    private lateinit var searchViewModel: SearchViewModel

    private var _binding: FragmentFileMgrBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    val binding: FragmentFileMgrBinding
        get() = _binding!!

    private lateinit var fileMgrAdapter: BindingAdapter
    private lateinit var filePathAdapter: BindingAdapter

    private lateinit var backListener: OnBackPressedCallback

    /**
     * Only the non-directory entries of the current filtered listing; both the select-all toggle
     * and the all-selected check work over this list.
     */
    private var fileList: List<File>? = null
    /**
     * Local copy of the all-selected flag, published again to the view model on resume so the
     * host's control matches this fragment.
     */
    private var isSelectedAll = false

    private fun initView() {
        filePathAdapter = binding.filePath.linear(RecyclerView.HORIZONTAL).setup {
            addType<File>(R.layout.item_file_path)

            onBind {
                val item = getModel<File>()
                val binding = getBinding<ItemFilePathBinding>()
                // Position 0 is the bottom of the directory stack, so it shows the storage label
                // instead of its file name.
                if (layoutPosition == 0) {
                    binding.name.setText(R.string.lb_storage)
                } else {
                    binding.name.text = item.name
                }
                // The last crumb is the current directory, so it is marked selected and its
                // trailing arrow is hidden.
                binding.root.isSelected = layoutPosition == itemCount - 1

                if (layoutPosition == itemCount - 1) {
                    binding.arrow.visibility = View.INVISIBLE
                } else {
                    binding.arrow.visibility = View.VISIBLE
                }
            }
            onClick(R.id.name) {
                val item = getModel<File>()
                // Hands the tapped crumb's directory to directoryPop; the list is scrolled to the
                // top because the new stack value replaces its contents.
                LocalFileModel.getInstance().directoryPop(item)
                binding.fileManagement.scrollToPosition(0)
            }
        }

        fileMgrAdapter = binding.fileManagement.linear().setup {
            addType<File>(R.layout.item_file)
            onBind {
                val model = getModel<File>()
                val binding = getBinding<ItemFileBinding>()
                binding.name.text = model.name
                if (model.isDirectory) {
                    binding.icon.setImageResource(R.drawable.icon_directory)
                    binding.type.visibility = View.GONE
                    binding.time.visibility = View.GONE
                    binding.checkbox.visibility = View.GONE
                    // listFiles returns null for an unreadable directory, which is shown as 0
                    // items; hidden entries are counted here even though the listing omits them.
                    val size = model.listFiles()?.size ?: 0
                    binding.size.text = context.getString(R.string.lb_s_items, size.toString())
                } else {
                    ViewUtils.setIconByUri(context, model.toUri(), binding.icon)
                    binding.type.visibility = View.VISIBLE
                    binding.time.visibility = View.VISIBLE
                    binding.checkbox.visibility = View.VISIBLE
                    binding.type.text = model.extension.uppercase()
                    binding.size.text = model.length().toFileSize()
                }
                binding.time.text = TimeUtils.getTimeString(model.lastModified(), "yyyy-MM-dd")
                // Selection is keyed by the file's Uri, so the checkbox state survives rebinds and
                // list rebuilds.
                binding.checkbox.isSelected = selectFileViewModel.isSelected(model.toUri())
            }
        }
    }

    private fun setClick() {
        fileMgrAdapter.onClick(R.id.item) {
            val model = getModel<File>()
            if (model.isDirectory) {
                LocalFileModel.getInstance().directoryPush(model)
                binding.fileManagement.scrollToPosition(0)
            } else {
                selectFileViewModel.selectedToggle(model.toUri())
                // After a toggle, checks the whole current file list again so the all-selected
                // flag tracks single-item changes.
                isSelectedAll = selectFileViewModel.isSelectedALl(fileList?.map { it.toUri() })
                selectFileViewModel.isSelectedAll().value = isSelectedAll
            }
        }

        fileMgrAdapter.onClick(R.id.icon) {
            val model = getModel<File>()
            // Tapping a directory's icon does nothing; only file icons open the browse screen.
            if (model.isDirectory) return@onClick
            AppNav.toBrowse(requireActivity(), model)
        }

        binding.noPermissions.allow.setOnClickListener {
            val requireActivity = requireActivity() as AppCompatActivity
            PermissionTool.requestManageStorageNoDialog(requireActivity, FileMgrRefreshListener(this))
        }
    }

    private fun setListener() {
        // Starts disabled; it is enabled only when the stack is deeper than its root, so back at
        // the root goes to the activity instead.
        backListener = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                LocalFileModel.getInstance().directoryPop()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backListener
        )

        binding.refresh.setOnRefreshListener(FileMgrRefreshListener(this))

        LocalFileModel.getInstance().status.observe(viewLifecycleOwner) {
            // Any status value other than 2 stops the pull-to-refresh spinner.
            if (it != 2) {
                binding.refresh.isRefreshing = false
            }
        }
    }

    private fun setLiveDataListener() {
        LocalFileModel.getInstance().directoryStackLiveData.observe(viewLifecycleOwner) { stack ->
            backListener.isEnabled = stack.size > 1
            filePathAdapter.models = stack.toList()
            // The current search string is passed in as well, so the new directory's listing is
            // filtered in the same way.
            updateFileList(stack, searchViewModel.searchStringLiveData.value)
        }

        searchViewModel.searchStringLiveData.observe(viewLifecycleOwner) { searchString ->
            updateFileList(LocalFileModel.getInstance().directoryStackLiveData.value, searchString)
        }

        selectFileViewModel.getSelectedLiveData().observe(viewLifecycleOwner) {
            // Rebinds every row so each checkbox re-reads its state after any change to the
            // selection.
            fileMgrAdapter.notifyDataSetChanged()
        }
    }

    private fun updateFileList(stack: Stack<File>?, searchString: String?) {
        // Does nothing until both the stack and the search string have values.
        if (stack == null || searchString == null) return
        val dir = stack.peek()
        if (dir.isDirectory) {
            // Uses a case-sensitive name match; the empty-string check is left to contains.
            val files = dir.listFiles()?.filterNot {
                it.isHidden
            }?.filter {
                it.name.contains(searchString)
            }?.sortedBy { it.name.lowercase() }?.sortedByDescending { it.isDirectory }
            fileMgrAdapter.models = files

            fileList = files?.filterNot { it.isDirectory }
            isSelectedAll = selectFileViewModel.isSelectedALl(fileList?.map { it.toUri() })
            selectFileViewModel.isSelectedAll().value = isSelectedAll

            // An empty or unreadable listing shows the empty view if storage permission is
            // granted, and the permission prompt otherwise.
            if (files.isNullOrEmpty()) {
                val requireActivity = requireActivity() as AppCompatActivity
                if (PermissionTool.hasManageStorage(requireActivity)) {
                    binding.empty.root.visibility = View.VISIBLE
                    binding.noPermissions.root.visibility = View.GONE
                } else {
                    binding.empty.root.visibility = View.GONE
                    binding.noPermissions.root.visibility = View.VISIBLE
                }
            } else {
                binding.empty.root.visibility = View.GONE
                binding.noPermissions.root.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFileMgrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models are scoped to the activity, so this fragment and the host read and
        // write the same selection and search state.
        selectFileViewModel = ViewModelProvider(requireActivity())[SelectFileViewModel::class.java]
        searchViewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]

        initView()
        setClick()
        setListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            backListener.isEnabled = false
        } else {
            // When shown again, back handling is enabled only if the current directory is not the
            // root.
            backListener.isEnabled = LocalFileModel.getInstance().directoryPeek() != LocalFileModel.getInstance().getRoot()
        }
    }

    override fun onPause() {
        super.onPause()
        // Disabled while paused so that back presses on other screens do not pop this stack.
        backListener.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        backListener.isEnabled = LocalFileModel.getInstance().directoryPeek() != LocalFileModel.getInstance().getRoot()
        selectFileViewModel.isSelectedAll().value = isSelectedAll
    }

    override fun onStart() {
        super.onStart()
        // The observers are registered here, after onViewCreated has built the adapters and
        // backListener that they use.
        setLiveDataListener()
    }

    /**
     * Acts as a toggle: if every file is selected, it unselects each one; otherwise it selects
     * each one. An empty list is left unchanged.
     */
    override fun selectAll() {
        if (fileList.isNullOrEmpty()) {
            return
        }

        if (isSelectedAll) {
            fileList?.forEach {
                selectFileViewModel.unselect(it.toUri())
            }
        } else {
            fileList?.forEach {
                selectFileViewModel.select(it.toUri())
            }
        }
        isSelectedAll = !isSelectedAll
        selectFileViewModel.isSelectedAll().value = isSelectedAll
    }

    companion object {
        fun newInstance() = FileMgrFragment().apply {
            arguments = Bundle()
        }

        @JvmStatic
        fun reloadOnStoragePermissionResult(f: FileMgrFragment, granted: Boolean) {
            with(f) {
                viewLifecycleOwner.lifecycleScope.launch {
                    LocalFileModel.getInstance().updateFiles()
                }
            }
        }

        @JvmStatic
        fun refreshFileList(f: FileMgrFragment) {
            with(f) {
                viewLifecycleOwner.lifecycleScope.launch {
                    LocalFileModel.getInstance().updateFiles()
                }
            }
        }
    }
}
