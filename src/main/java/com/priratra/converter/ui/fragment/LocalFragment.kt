/*
 * Shows a tabbed pager of file-browsing child fragments above a bar that summarizes the files the
 * user has picked, with the picks kept in an activity-scoped SelectFileViewModel shared with the
 * pages. onViewCreated fetches the view models and then builds the views, click handlers and
 * observers, in that order. The selection observer updates the count text, enables compress for
 * one or more files and decompress for exactly one, and animates the bar open or closed. Button
 * handlers are static functions in the companion object that take the fragment; most run in the
 * view lifecycle scope behind an AppMgr.canUse check before opening a dialog, queuing a Task or
 * sharing. The pager's current tab is stored in LocalFileModel when the view is destroyed and
 * restored when it is rebuilt.
 */
package com.priratra.converter.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.listener.LocalClickListener
import app.ui.listener.LocalResultListener
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.FuncFlow
import com.priratra.converter.data.model.LocalFileModel
import com.priratra.converter.data.model.SearchViewModel
import com.priratra.converter.data.model.SelectFileViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.FragmentLocalBinding
import com.priratra.converter.listener.FileMgrListener
import com.priratra.converter.listener.ToolsListener
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.ui.activity.MineActivity
import com.priratra.converter.ui.adapter.SelectedFileAdapter
import com.priratra.converter.ui.dialog.CompressDialog
import com.priratra.converter.ui.dialog.ToolsDialog
import com.priratra.converter.utils.AnimatorUtils
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ZipUtils
import com.priratra.converter.utils.getType
import com.priratra.converter.utils.show
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.base.BaseFragment
import com.priratra.globallibs.business.UserBehaviourMgr
import com.priratra.globallibs.misc.ShareUtil
import com.priratra.globallibs.permission.PermissionTool
import com.priratra.globallibs.ui.dialog.Tips
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class LocalFragment : BaseFragment() {
    private var _binding: FragmentLocalBinding? = null
    /**
     * Non-null view of _binding, usable only between onCreateView and onDestroyView; reading it
     * outside that window makes the !! throw a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * FragmentStateAdapter tags each page it adds with "f" plus its item id, which equals the
     * position here, so tab 3 is found as "f3"; yields null if that page has not been created yet.
     */
    private val currentFragment
        get() = childFragmentManager.findFragmentByTag("f" + binding.viewPager.currentItem)
    /**
     * Obtained from the activity's ViewModelProvider in onViewCreated, so the selection is shared
     * with other fragments of the same activity; any access before that throws because it is
     * lateinit.
     */
    internal lateinit var selectFileViewModel: SelectFileViewModel
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var selectedAdapter: SelectedFileAdapter
    private lateinit var fileSelectorResult: ActivityResultLauncher<Intent>

    /**
     * Each page fragment is built on first request from the pager's createFragment and the same
     * instance is returned on later requests for that position.
     */
    private val fileMgrFragment: FileMgrFragment by lazy {
        FileMgrFragment.newInstance()
    }
    private val videoFragment: FileTypeFragment by lazy {
        FileTypeFragment.newInstance(0)
    }
    private val audioFragment: FileTypeFragment by lazy {
        FileTypeFragment.newInstance(1)
    }
    private val imageFragment: FileTypeFragment by lazy {
        FileTypeFragment.newInstance(2)
    }
    private val gifFragment: FileTypeFragment by lazy {
        FileTypeFragment.newInstance(3)
    }
    private val documentFragment: FileTypeFragment by lazy {
        FileTypeFragment.newInstance(4)
    }
    private val zipFragment: FileTypeFragment by lazy {
        FileTypeFragment.newInstance(6)
    }
    /**
     * Dialogs are built once per LocalFragment instance and reused on every show.
     */
    private val compressDialog: CompressDialog by lazy {
        CompressDialog.newInstance()
    }
    internal val toolsDialog: ToolsDialog by lazy {
        ToolsDialog.newInstance()
    }

    internal var toolsListener: ToolsListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ToolsListener; any other host makes this cast throw a
        // ClassCastException during attach.
        toolsListener = context as ToolsListener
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
        _binding = FragmentLocalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tab index is saved before _binding is cleared, because the binding accessor throws
        // once _binding is null.
        LocalFileModel.getInstance().defIndex = binding.viewPager.currentItem
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models must be set before initView, which reads the current selection and the
        // saved search text.
        selectFileViewModel = ViewModelProvider(requireActivity()).get(SelectFileViewModel::class.java)
        searchViewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        // initView creates selectedAdapter in initRecycler, and both setClick and setListener use
        // it, so this call order must be kept.
        initView()
        setClick()
        setListener()
        // Only for one app channel, storage-management permission is requested, with the outcome
        // delivered to a LocalResultListener for this fragment.
        if (AppInfo.appChannel == "qihu") {
            // 获得存储权限后刷新文件列表
            PermissionTool.requestManageStorage(requireActivity() as AppCompatActivity, LocalResultListener(this))
        }
    }


    /**
     * Sets up the list of picked files in the popup, with reordering by vertical drag only; the
     * swipe flags are 0, so swipe-to-dismiss is off.
     */
    private fun initRecycler() {
        selectedAdapter = SelectedFileAdapter()
        binding.selectedPopups.selectList.apply {
            // The item animator is turned off, so list updates and drag moves are drawn without
            // change animations.
            itemAnimator = null
            adapter = selectedAdapter
        }
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, // 支持上下拖动
            0 // 不支持左右滑动删除
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Layout positions are used, so the move matches what is on screen during the
                // drag; returning true tells ItemTouchHelper the move was accepted.
                val fromPosition = viewHolder.layoutPosition
                val toPosition = target.layoutPosition
                selectedAdapter.onItemMove(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }).apply {
            attachToRecyclerView(binding.selectedPopups.selectList)
        }
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar);
        initRecycler()
        initViewPager()
        // With nothing selected the bar starts at height 0; the selection observer later grows it
        // with AnimatorUtils.expandView.
        if (selectFileViewModel.selected.isEmpty()) {
            val params = binding.selectedBar.layoutParams
            params.height = 0
            binding.selectedBar.layoutParams = params
        }
        // The last query is restored before the TextWatcher is added in setListener, so this
        // setText does not write the value back into searchStringLiveData.
        binding.search.edit.setText(searchViewModel.searchStringLiveData.value)
    }

    private fun initViewPager() {
        // The order of these labels must match the branches of createFragment; labels.size gives 7
        // pages, positions 0 to 6.
        val labels = listOf(
            R.string.lb_storage,
            com.priratra.langlibs.R.string.btn_video,
            com.priratra.langlibs.R.string.btn_audio,
            com.priratra.langlibs.R.string.btn_picture,
            R.string.btn_gif,
            com.priratra.langlibs.R.string.btn_document,
            com.priratra.langlibs.R.string.lb_compress_files
        )
        // Pages are owned by childFragmentManager and tied to the view lifecycle, so they are torn
        // down with this fragment's view.
        binding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount(): Int {
                return labels.size
            }

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> fileMgrFragment
                    1 -> videoFragment
                    2 -> audioFragment
                    3 -> imageFragment
                    4 -> gifFragment
                    5 -> documentFragment
                    6 -> zipFragment
                    else -> throw RuntimeException()
                }
            }
        }
        // Each tab gets its own inflated item_tab view, with the label at the same index as the
        // page.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val customView = LayoutInflater.from(requireContext()).inflate(R.layout.item_tab, null)
            val mTextView = customView.findViewById<TextView>(R.id.text)
            mTextView.setText(labels[position])
            tab.customView = customView
        }.attach()
        // The saved tab is restored without a scroll animation.
        binding.viewPager.setCurrentItem(LocalFileModel.getInstance().defIndex, false)
    }

    private fun setClick() {
        // 个人中心按钮
        binding.mine.setOnClickListener(LocalClickListener(this, 0))
        // 压缩按钮
        binding.compress.setOnClickListener(LocalClickListener(this, 1))
        // 解压按钮
        binding.decompress.setOnClickListener(LocalClickListener(this, 2))
        // 分享按钮
        binding.share.setOnClickListener(LocalClickListener(this, 3))
        // 全选按钮
        binding.all.setOnClickListener(LocalClickListener(this, 4))
        // 弹窗盖子
        binding.selectedPopups.cover.setOnClickListener(LocalClickListener(this, 6))
        // 弹窗关闭按钮
        binding.selectedPopups.close.setOnClickListener(LocalClickListener(this, 5))
        binding.selectNum.setOnClickListener(LocalClickListener(this, 7))
        // 下一步按钮
        binding.next.setOnClickListener(LocalClickListener(this, 8))
        selectedAdapter.setListener(object : SelectedFileAdapter.Listener {
            override fun onItemClick(position: Int, uri: Uri) {
            }

            // Deleting only unselects the Uri in the view model; the selected-list observer then
            // resubmits the list, so the adapter is not edited here.
            override fun onDelete(position: Int, uri: Uri) {
                selectFileViewModel.unselect(uri)
            }

        })
    }

    private fun setListener() {
        // Starts as null so that the first emission always differs from it and sets the bar's
        // state. For example, a first list of 2 expands the bar; a later list of 3 changes
        // nothing; an empty list hides the popup and collapses the bar.
        var isSelected: Boolean? = null
        selectFileViewModel.getSelectedLiveData().observe(viewLifecycleOwner) { list ->
            selectedAdapter.submitList(list.toMutableList())
            val text = getString(R.string.lb_selected_s, list.size.toString())
            binding.selectNumText.text = text
            binding.selectedPopups.title.text = text
            // Compress needs at least one file, so it is dimmed and made unclickable for an empty
            // list.
            if (list.isEmpty()) {
                binding.compress.alpha = 0.3f
                binding.compress.isClickable = false
            } else {
                binding.compress.alpha = 1f
                binding.compress.isClickable = true
            }

            // Decompress is enabled only for exactly one file, matching onDecompressClick, which
            // works on the first selected Uri.
            if (list.size != 1) {
                binding.decompress.alpha = 0.3f
                binding.decompress.isClickable = false
            } else {
                binding.decompress.alpha = 1f
                binding.decompress.isClickable = true;
            }
            if ((list.size > 0) != isSelected) {
                isSelected = list.size > 0
                if (list.size > 0) {
                    AnimatorUtils.expandView(binding.selectedBar, resources.getDimensionPixelSize(com.priratra.globallibs.R.dimen.dp_90))
                } else {
                    binding.selectedPopups.root.visibility = View.GONE
                    AnimatorUtils.collapseView(binding.selectedBar)
                }
            }
        }
        // The activity result launcher is registered with a LocalResultListener for this fragment
        // each time the view is created.
        fileSelectorResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LocalResultListener(this))
        binding.search.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit pushes the text to the shared search view model; a null Editable is
                // stored as an empty string.
                searchViewModel.searchStringLiveData.value = s?.toString() ?: ""
            }

        })
        // Keeps the select-all button's selected state and label in step with the view model's
        // all-selected flag.
        selectFileViewModel.isSelectedAll().observe(viewLifecycleOwner) {
            binding.all.isSelected = it
            if (it) {
                binding.allText.setText(com.priratra.langlibs.R.string.btn_deselect_all)
            } else {
                binding.allText.setText(com.priratra.langlibs.R.string.btn_select_all)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onMineClick(f: LocalFragment, view: View) = with(f) {
            startActivity(Intent(requireActivity(), MineActivity::class.java))
        }

        @JvmStatic
        fun onCompressClick(f: LocalFragment, view: View) = with(f) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The coroutine returns quietly when AppMgr.canUse reports that the compress
                // function may not be used.
                if (!AppMgr.canUse(childFragmentManager, ToolsViewModel.compress.funcFlowBean)) {
                    return@launch
                }
                compressDialog.show(childFragmentManager)
            }
        }

        @JvmStatic
        fun onDecompressClick(f: LocalFragment, view: View) = with(f) {
            viewLifecycleOwner.lifecycleScope.launch {
                val funcFlowBean = ToolsViewModel.decompress.funcFlowBean
                if (!AppMgr.canUse(childFragmentManager, funcFlowBean)) {
                    return@launch
                }
                // The loading view is shown before the file checks; invokeOnCompletion hides it
                // whether the block returns, throws or is cancelled with the view lifecycle.
                showLoading()
                val uri = selectFileViewModel.selected.firstOrNull()
                if (uri == null) {
                    Tips.tip(com.priratra.langlibs.R.string.lb_select_file)
                    // Throwing CancellationException ends the coroutine as cancelled rather than
                    // crashing, after the tip is shown.
                    throw CancellationException()
                }
                var password: String? = null
                // A password is asked for only when the archive is encrypted; otherwise the Task
                // carries null.
                if (ZipUtils.isEncrypted(uri)) {
                    password = AppMgr.inputDialog(requireActivity(), com.priratra.langlibs.R.string.lb_please_enter_password)
                }
                // The output name is the tool name plus a yyyyMMdd_HHmmss timestamp, passed
                // through filterFileName before it is turned into a path.
                val outPath = FileUtils.getOutPath(FileUtils.filterFileName(ToolsViewModel.decompress.name + "_" + TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")), "")
                val task = Task(toolId = ToolsViewModel.decompress.id, inList = listOf(uri), outPath = outPath, pwd = password)
                // The Task, with the single chosen Uri as its input, goes to the host activity; if
                // no listener is attached, nothing is queued.
                toolsListener?.addTask(task)
            }.invokeOnCompletion {
                hideLoading()
            }
        }

        @JvmStatic
        fun onShareClick(f: LocalFragment, view: View) = with(f) {
            val selected = selectFileViewModel.selected
            // With nothing selected the handler returns before launching anything.
            if (selected.isEmpty()) {
                return@with
            }
            viewLifecycleOwner.lifecycleScope.launch {
                if (!AppMgr.canUse(childFragmentManager, FuncFlow.INSTANCE.share)) {
                    return@launch
                }
                val way = AppMgr.shareDialog(childFragmentManager, selected)
                // The dialog result picks the path: -1 stops here, 0 shares each file as a content
                // URI, and any other value shares one zip of all selected files.
                if (way == -1) {
                    hideLoading()
                    return@launch
                }
                showLoading()
                if (way == 0) {
                    val uris = selected.map {
                        FileUtils.toContentUri(it)
                    }
                    // One file goes through shareFile and several through shareFiles.
                    if (uris.size == 1) {
                        ShareUtil.shareFile(requireActivity(), uris.first());
                    } else {
                        ShareUtil.shareFiles(requireActivity(), ArrayList(uris))
                    }
                } else {
                    val zipFile = ZipUtils.packageFiles(selected)
                    ShareUtil.shareFile(requireActivity(), zipFile)
                }
                // The share success event is recorded once the share call has returned, and then
                // the loading view is hidden.
                UserBehaviourMgr.getInstance().fileShare_success(103001)
                hideLoading()
            }
        }

        @JvmStatic
        fun onSelectAllClick(f: LocalFragment, view: View) = with(f) {
            // Only the visible page is asked to select all, and only when it implements
            // FileMgrListener; nothing happens if the page has not been created.
            val fragment = currentFragment
            if (fragment == null)
                return@with
            if (fragment is FileMgrListener) {
                fragment.selectAll()
            }
        }

        @JvmStatic
        fun onPopupCloseClick(f: LocalFragment, view: View) = with(f) {
            binding.selectedPopups.root.visibility = View.GONE
        }

        @JvmStatic
        fun onPopupCoverClick(f: LocalFragment, view: View) = with(f) {
            binding.selectedPopups.root.visibility = View.GONE
        }

        @JvmStatic
        fun onSelectNumClick(f: LocalFragment, view: View) = with(f) {
            // Each tap on the count toggles the popup between shown and gone.
            binding.selectedPopups.root.visibility =
                if (binding.selectedPopups.root.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun onToolsClick(f: LocalFragment, view: View) = with(f) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Reads the LiveData's current value, so the result is null when no list has been
                // posted or the list is empty.
                val uri = selectFileViewModel.getSelectedLiveData().value?.firstOrNull()
                if (uri == null) {
                    Tips.tip(com.priratra.langlibs.R.string.lb_select_file)
                    return@launch
                }
                val fileType = uri.getType()
                // 按首个文件的类型选择工具页
                val index = when (fileType) {
                    0 -> 4
                    1 -> 3
                    2, 3 -> 5
                    5 -> 1
                    else -> 0
                }
                toolsDialog.setIndex(index)
                toolsDialog.show(childFragmentManager);
            }
        }

        @JvmStatic
        fun onFilesReady(f: LocalFragment, granted: Boolean) {
            with(f) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // The local file list is refreshed in the view lifecycle scope, so the refresh
                    // is cancelled if the view is destroyed first.
                    LocalFileModel.getInstance().updateFiles()
                }
            }
        }

        @JvmStatic
        fun onFileSelected(f: LocalFragment, result: ActivityResult) = with(f) {
            // Only a result that carries an intent with a Uri adds a file to the selection;
            // otherwise nothing changes.
            result.data?.data?.let { uri ->
                selectFileViewModel.select(uri);
            }
        }
    }
}
