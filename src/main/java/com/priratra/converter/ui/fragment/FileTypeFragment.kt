/*
 * Lists one category of local files, lets the user pick files for a tool, and keeps a shared
 * selection in step. The "type" argument picks a LiveData of paths from LocalFileModel. That list
 * and the search string both feed updateFileList, which filters by name and, for some types, by
 * document kind, then hands the result to the adapter. Selection lives in an activity-scoped
 * SelectFileViewModel, and every change to it redraws the list. onViewCreated must obtain the view
 * models before initView, setClilck and setListener run, and setClilck needs the adapter that
 * initView creates.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.listener.FileTypeListener
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.priratra.converter.R
import com.priratra.converter.data.bean.Tool
import com.priratra.converter.data.model.LocalFileModel
import com.priratra.converter.data.model.SearchViewModel
import com.priratra.converter.data.model.SelectFileViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.FragmentFileTypeBinding
import com.priratra.converter.databinding.ItemFileBinding
import com.priratra.converter.listener.FileMgrListener
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ViewUtils
import com.priratra.converter.utils.toFileSize
import com.priratra.globallibs.permission.PermissionTool
import java.io.File
import kotlinx.coroutines.launch

class FileTypeFragment : Fragment(), FileMgrListener {

    /**
     * Category index. setListener maps 0 to 10 to a LiveData and throws on any other value.
     */
    private var type = 0
    private var _binding: FragmentFileTypeBinding? = null

    /**
     * Usable only between onCreateView and onDestroyView, because _binding is null outside that
     * window.
     */
    private val binding get() = _binding!!
    /**
     * Every path whose name contains the search string, before the per-type document filter is
     * applied.
     */
    private var fileList: List<File>? = null
    /**
     * The list the adapter currently shows, which selectAll acts on.
     */
    private var shownList: List<File>? = null
    /**
     * Whether every shown file is selected. It is pushed to the shared view model on resume so the
     * flag matches the tab in front.
     */
    private var isSelectedAll = false

    private lateinit var selectFileViewModel: SelectFileViewModel
    private lateinit var searchViewModel: SearchViewModel

    /**
     * -1 means no tool, so tool stays null and taps toggle freely.
     */
    private var toolId = -1
    private var tool: Tool? = null

    private lateinit var fileAdapter: BindingAdapter

    companion object {

        /**
         * Only "type" is stored here. "toolId" is read in onCreate but is not set by this builder.
         */
        fun newInstance(type: Int): FileTypeFragment {
            val fragment = FileTypeFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }

        /**
         * The granted flag is not used. Either way the file index is refreshed in the view's
         * lifecycle scope, so this must run while the fragment has a view.
         */
        @JvmStatic
        fun onStoragePermissionChanged(f: FileTypeFragment, granted: Boolean) {
            with(f) {
                viewLifecycleOwner.lifecycleScope.launch {
                    LocalFileModel.getInstance().updateFiles()
                }
            }
        }

        @JvmStatic
        fun reloadFiles(f: FileTypeFragment) {
            with(f) {
                viewLifecycleOwner.lifecycleScope.launch {
                    LocalFileModel.getInstance().updateFiles()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type", 0)
            toolId = it.getInt("toolId", -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // 使用 ViewBinding 加载布局
        _binding = FragmentFileTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // selectFileViewModel was assigned in onViewCreated, which runs before onResume.
        selectFileViewModel.isSelectedAll().value = isSelectedAll
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoping to the activity lets every tab and the hosting screen share one selection and
        // one search text.
        selectFileViewModel = ViewModelProvider(requireActivity())[SelectFileViewModel::class.java]
        searchViewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        if (toolId != -1) {
            tool = ToolsViewModel.getToolById(toolId)
        }
        initView()
        setClilck()
        setListener()
    }

    private fun initView() {
        val linear = binding.fileList.linear()
        fileAdapter = linear.setup {
            addType<File>(R.layout.item_file)
            onBind {
                val file = getModel<File>()
                // The item binding is created once per holder and cached in viewBinding, so later
                // binds reuse it.
                val fileBinding = when (viewBinding) {
                    null -> ItemFileBinding.bind(itemView).apply { viewBinding = this }
                    else -> viewBinding as ItemFileBinding
                }
                fileBinding.name.text = file.name
                if (file.isDirectory) {
                    fileBinding.icon.setImageResource(R.drawable.icon_directory)
                    fileBinding.type.visibility = View.GONE
                    // Folders can't be selected. Their size line shows the child count, which is 0
                    // when listFiles returns null.
                    fileBinding.checkbox.visibility = View.GONE
                    fileBinding.size.text = context.getString(
                        R.string.lb_s_items, (file.listFiles()?.size ?: 0).toString()
                    )
                } else {
                    ViewUtils.setIconByUri(context, file.toUri(), fileBinding.icon)
                    fileBinding.type.visibility = View.VISIBLE
                    fileBinding.checkbox.visibility = View.VISIBLE
                    // For example, "clip.mp4" shows "MP4".
                    fileBinding.type.text = file.extension.uppercase()
                    fileBinding.size.text = file.length().toFileSize()
                }
                fileBinding.time.text = TimeUtils.getTimeString(
                    file.lastModified(), "yyyy-MM-dd"
                )
                // Refreshed on every selection change, because setListener calls
                // notifyDataSetChanged.
                fileBinding.checkbox.isSelected =
                    selectFileViewModel.isSelected(file.toUri())
            }
        }
    }

    private fun setClilck() {
        fileAdapter.onClick(R.id.item) {
            val file = getModel<File>()
            if (file.isDirectory) {
                //如果当前是文件夹，跳转到文件夹
                LocalFileModel.getInstance().directoryPush(file)
                // The pushed directory replaces the list, so the view jumps back to the top.
                binding.fileList.scrollToPosition(0)
            } else {
                //如果当前是文件，根据工具支持文件数量决定是否可以选择
                val uri = file.toUri()
                val maxFileItems = tool?.maxFileItems
                // For single-file tools, tapping the selected file unselects it; otherwise the
                // selection is cleared first. With A selected, tapping B leaves only B. With a
                // null tool or any other limit, a tap just toggles.
                if (maxFileItems == 1) {
                    if (selectFileViewModel.isSelected(uri)) {
                        selectFileViewModel.selectedToggle(uri)
                    } else {
                        selectFileViewModel.clear()
                        selectFileViewModel.selectedToggle(uri)
                    }
                } else {
                    selectFileViewModel.selectedToggle(uri)
                }
                // Checked against fileList, the name-filtered list, not the type-narrowed
                // shownList.
                isSelectedAll = selectFileViewModel.isSelectedALl(
                    fileList?.map { it.toUri() })
                selectFileViewModel.isSelectedAll().value = isSelectedAll
            }
        }

        fileAdapter.onClick(R.id.icon) {
            val file = getModel<File>()
            when (file.isDirectory) {
                true -> {}
                // Tapping the icon of a file opens it in the browse screen; tapping a folder icon
                // does nothing.
                false -> AppNav.toBrowse(requireActivity(), file)
            }
        }
        // This panel is shown when no files matched and manage-storage permission is missing.
        binding.noPermissions.allow.setOnClickListener {
            // 检查存储文件存储权限
            PermissionTool.requestManageStorageNoDialog(requireActivity() as AppCompatActivity, FileTypeListener(this))
        }
    }

    private fun setListener() {
        // Types 4, 5 and 7 to 10 share the docs list. updateFileList narrows 5 and 7 to 10
        // further, while 4 shows all docs.
        val liveData = when (type) {
            0 -> LocalFileModel.getInstance().videosLiveData
            1 -> LocalFileModel.getInstance().audiosLiveData
            2 -> LocalFileModel.getInstance().imagesLiveData
            3 -> LocalFileModel.getInstance().gifsLiveData
            4, 5, 7, 8, 9, 10 -> LocalFileModel.getInstance().docsLiveData

            6 -> LocalFileModel.getInstance().compressedLiveData
            else -> throw RuntimeException()
        }
        // Each observer passes the other source's latest value, so a search change reuses the last
        // file list and a rescan reuses the last search.
        liveData.observe(viewLifecycleOwner) {
            updateFileList(it, searchViewModel.searchStringLiveData.value)
        }
        searchViewModel.searchStringLiveData.observe(viewLifecycleOwner) {
            updateFileList(liveData.value, it)
        }
        selectFileViewModel.getSelectedLiveData().observe(viewLifecycleOwner) {
            fileAdapter.notifyDataSetChanged()
        }
        binding.refresh.setOnRefreshListener(FileTypeListener(this))
        // The spinner stops on any status other than 2.
        LocalFileModel.getInstance().status.observe(viewLifecycleOwner) {
            if (it != 2) {
                binding.refresh.isRefreshing = false
            }
        }
    }

    private fun updateFileList(list: List<String>?, searchString: String?) {
        // If either input is null, nothing changes and the previous list stays on screen.
        if (list != null && searchString != null) {
            fileList = list.map { File(it) }.filter {
                // Case-sensitive substring match, so "Video" does not match "video.mp4".
                it.name.contains(searchString.toString())
            }
            // fileList keeps all search matches; the adapter shows them narrowed to the tab's document type
            val models = when (type) {
                5 -> fileList?.filter {
                    FileUtils.isPdf(it.toUri())
                }

                7 -> fileList?.filter {
                    FileUtils.isWord(it.toUri())
                }

                8 -> fileList?.filter {
                    FileUtils.isExcel(it.toUri())
                }

                9 -> fileList?.filter {
                    FileUtils.isPPT(it.toUri())
                }

                10 -> fileList?.filter {
                    FileUtils.isTxt(it.toUri())
                }

                else -> fileList
            }

            fileAdapter.models = models
            shownList = models
            // Recomputed on each update so the select-all flag follows the visible set after a
            // search or a rescan.
            isSelectedAll = selectFileViewModel.isSelectedALl(
                models?.map { it.toUri() })
            selectFileViewModel.isSelectedAll().value = isSelectedAll

            // Uses fileList, not models. If a tab's document filter removes every match, it shows
            // neither panel over the empty list.
            if (fileList.isNullOrEmpty()) {
                // With permission granted, the empty panel shows; without it, the permission
                // prompt appears instead.
                if (PermissionTool.hasManageStorage(requireContext() as AppCompatActivity)) {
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


    override fun selectAll() {
        // With nothing shown there is nothing to toggle, and the flag stays as it was.
        if (shownList.isNullOrEmpty()) return
        // Acts on every file shown in this tab and then flips the flag. If all are selected they
        // are unselected; otherwise each one is selected.
        if (isSelectedAll) {
            shownList?.forEach {
                selectFileViewModel.unselect(it.toUri())
            }
        } else {
            shownList?.forEach {
                selectFileViewModel.select(it.toUri())
            }
        }
        isSelectedAll = !isSelectedAll
        selectFileViewModel.isSelectedAll().value = isSelectedAll
    }
}
