/*
 * Hosts the file picker shown before a tool runs. It reads the tool id and the add-mode flag from
 * the launching intent, shows one file-list fragment chosen by the tool's category, and mirrors
 * the shared selection in a popup list that can be reordered by dragging. The selection lives in
 * selectFileViewModel; an observer keeps the popup and the counter in step with it. Pressing next
 * either returns the chosen URIs to the caller with result code 3, or passes AppMgr.canUse and
 * goes through toolsItemClick to queue tasks, open another activity or run a dialog-driven task.
 */
package com.priratra.converter.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ActivityCallbackDispatcher
import app.ui.listeners.SelectFileClickListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.bean.Tool
import com.priratra.converter.data.model.LocalFileModel
import com.priratra.converter.data.model.SearchViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivitySelectFileBinding
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.ui.adapter.SelectedFileAdapter
import com.priratra.converter.ui.fragment.FileMgrFragment
import com.priratra.converter.ui.fragment.FileTypeFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.constant.FileMIME
import com.priratra.globallibs.permission.PermissionTool
import com.priratra.globallibs.ui.dialog.Tips
import kotlinx.coroutines.launch

/**
 * 文件选择页（工具入口）
 * - 支持：从工具跳入选择本地文件 & 按文件类型展示
 * - 选择完成后，跳转到对应功能页或直接生成任务
 */
class SelectFileActivity : BaseUseToolsActivity() {

    private lateinit var binding: ActivitySelectFileBinding
    /**
     * Created through ViewModelProvider on this activity, so it is scoped to the activity and
     * survives configuration changes.
     */
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var selectedAdapter: SelectedFileAdapter

    /**
     * When true, the next button returns the selection to the caller instead of running the tool.
     */
    var isAdd = false
    /**
     * Stays null when no tool in ToolsViewModel.getTools() has the intent's id; onNextClick then
     * does nothing.
     */
    var tool: Tool? = null

    /* ----------------------------------------------------
     * Fragment 懒加载（按工具分类创建）
     * ---------------------------------------------------- */
    private val fileMgrFragment: FileMgrFragment by lazy {
        // Each of these fragments is built only if initFragment picks it, so at most one is
        // created per activity instance.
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
    private val wordFragment: FileTypeFragment by lazy {
        FileTypeFragment.newInstance(7)
    }
    private val excelFragment: FileTypeFragment by lazy {
        FileTypeFragment.newInstance(8)
    }
    private val pptFragment: FileTypeFragment by lazy {
        FileTypeFragment.newInstance(9)
    }
    private val pdfFragment: FileTypeFragment by lazy {
        FileTypeFragment.newInstance(5)
    }
    private val txtFragment: FileTypeFragment by lazy {
        FileTypeFragment.newInstance(10)
    }

    private fun initData() {
        // The default of false means a plain launch runs the tool rather than returning URIs.
        isAdd = intent.getBooleanExtra("isAdd", false)

        // A missing extra yields -1, which is then matched against tool ids like any other value.
        val toolId = intent.getIntExtra("toolId", -1)
        tool = ToolsViewModel.getTools().firstOrNull { it.id == toolId }

        // 搜索 VM
        searchViewModel = ViewModelProvider(this)[SearchViewModel::class.java]
    }


    /* ----------------------------------------------------
     * 初始化 Fragment（根据工具类型展示不同文件列表）
     * ---------------------------------------------------- */
    private fun initFragment() {
        // After recreation the fragment manager has already restored the fragment.
        if (supportFragmentManager.findFragmentById(R.id.fragment) != null) return

        // Branches are tested in order and the first match wins, so a tool in both an image or OCR
        // list and pdfTools gets the image fragment; the four document-to-PDF tools are checked
        // before pdfTools for the same reason.
        val f: Fragment = when {
            ToolsViewModel.videoTools.contains(tool) -> videoFragment
            ToolsViewModel.audioTools.contains(tool) -> audioFragment
            ToolsViewModel.imageTools.contains(tool) || ToolsViewModel.ocrTools.contains(tool) -> imageFragment

            tool == ToolsViewModel.word2pdf -> wordFragment
            tool == ToolsViewModel.excel2pdf -> excelFragment
            tool == ToolsViewModel.ppt2pdf -> pptFragment
            tool == ToolsViewModel.txt2pdf -> txtFragment

            ToolsViewModel.pdfTools.contains(tool) -> pdfFragment

            else -> fileMgrFragment
        }

        // 传递 toolId 给子 Fragment
        f.arguments?.putInt("toolId", tool?.id ?: -1)

        // 加载 Fragment
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment, f, f.javaClass.name)
            .commit()
    }

    /* ----------------------------------------------------
     * RecyclerView 初始化（已选文件列表）
     * ---------------------------------------------------- */
    private fun initView() {
        initStatusBar(true, R.id.statusBar)

        // The adapter must exist before setListener runs, because that method registers a listener
        // on it and submits lists to it.
        selectedAdapter = SelectedFileAdapter()
        binding.selectedPopups.selectList.adapter = selectedAdapter

        // 拖拽排序
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            // Drag moves are forwarded to the adapter by layout position, and the callback always
            // returns true, so every requested move is accepted.
            override fun onMove(
                recyclerView: RecyclerView,
                vh: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ) = selectedAdapter.onItemMove(vh.layoutPosition, target.layoutPosition).let { true }

            // Swipe directions are 0, so this callback is never triggered; removal happens only
            // through the adapter's delete listener.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(binding.selectedPopups.selectList)
    }

    /* ----------------------------------------------------
     * 更新本地文件列表
     * ---------------------------------------------------- */
    private fun updateLocalFiles(init: Boolean) {
        // Runs on the activity's lifecycle scope, so the refresh is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            LocalFileModel.getInstance().updateFiles()
        }
    }

    /* ----------------------------------------------------
     * 点击事件
     * ---------------------------------------------------- */

    private fun onCloseClick(v: android.view.View) = finish()
    /**
     * Tapping the dimmed cover and tapping the popup's close button both just hide the popup; the
     * selection is unchanged.
     */
    private fun onCoverClick(v: android.view.View) {
        binding.selectedPopups.root.visibility = View.GONE
    }

    private fun onPopupCloseClick(v: android.view.View) {
        binding.selectedPopups.root.visibility = View.GONE
    }

    /**
     * Any state other than GONE, including INVISIBLE, is treated as shown and becomes GONE.
     */
    private fun onToggleSelectedPopup(v: android.view.View) {
        binding.selectedPopups.root.visibility =
            if (binding.selectedPopups.root.visibility == View.GONE) View.VISIBLE else View.GONE
    }

    /**
     * 下一步（或确认）
     * - isAdd 模式：返回多个 uri
     * - 否则执行工具逻辑
     */
    private fun onNextClick(v: android.view.View) = lifecycleScope.launch {
        // With no resolved tool, neither add mode nor tool logic runs.
        val tool = tool ?: return@launch

        if (isAdd) {
            // In add mode an empty selection shows a toast and keeps the screen open.
            val list = selectFileViewModel.selected
            if (list.isEmpty()) {
                ToastUtils.show(com.priratra.langlibs.R.string.lb_select_file)
                return@launch
            }

            // Result code 3 is also what success() sets, so the caller sees the same code in both
            // modes, with the "uris" extra present only in add mode.
            setResult(
                3,
                Intent().putParcelableArrayListExtra(
                    "uris",
                    ArrayList(list)
                )
            )
            finish()
            return@launch
        }

        val flow = tool.funcFlowBean
        // If AppMgr.canUse declines the tool's flow, the click ends here and no task or page is
        // started.
        if (!AppMgr.canUse(supportFragmentManager, flow)) {
            return@launch
        }

        // Runs inside the coroutine, so the audio-to-text branch launches a second coroutine from
        // here.
        toolsItemClick(tool)
    }

    /* ----------------------------------------------------
     * 点击事件绑定
     * ---------------------------------------------------- */
    private fun setClick() {
        binding.close.setOnClickListener(SelectFileClickListener(this, 0))
        binding.selectedPopups.cover.setOnClickListener(SelectFileClickListener(this, 1))
        binding.selectedPopups.close.setOnClickListener(SelectFileClickListener(this, 2))
        binding.selectNum.setOnClickListener(SelectFileClickListener(this, 3))
        binding.next.setOnClickListener(SelectFileClickListener(this, 4))
    }

    /* ----------------------------------------------------
     * 监听已选变化 + 搜索
     * ---------------------------------------------------- */
    private fun setListener() {
        // Each emission submits a copy made with toMutableList, so the adapter is never handed the
        // view model's own list, and the counter text shows the new size.
        selectFileViewModel.getSelectedLiveData().observe(this) { data ->
            selectedAdapter.submitList(data.toMutableList())

            binding.selectNum.text =
                getString(R.string.lb_selected_s, data.size.toString())
        }

        // Only afterTextChanged publishes; a null Editable becomes an empty query.
        binding.search.edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchViewModel.searchStringLiveData.value = s?.toString() ?: ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        selectedAdapter.setListener(object : SelectedFileAdapter.Listener {
            override fun onItemClick(position: Int, uri: Uri) {}
            // Removal goes through the view model rather than the adapter, so the observer above
            // redraws the list and the count from the updated selection.
            override fun onDelete(position: Int, uri: Uri) {
                selectFileViewModel.unselect(uri)
            }
        })
    }

    /* ----------------------------------------------------
     * 工具调用逻辑
     * ---------------------------------------------------- */
    fun toolsItemClick(tool: Tool) {

        // Repeats the empty check because this method is public and can be called without going
        // through onNextClick.
        val selected = selectFileViewModel.selected
        if (selected.isEmpty()) {
            Tips.tip(com.priratra.langlibs.R.string.lb_select_file)
            return
        }

        // The pattern gives eight date digits, an underscore and six time digits, so a tool named
        // Merge gives "Merge_" followed by those 15 characters before FileUtils.filterFileName
        // cleans the result.
        val ts = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
        val baseName = FileUtils.filterFileName("${tool.name}_${ts}")

        // === 文档转换 PDF ===
        if (tool == ToolsViewModel.word2pdf
            || tool == ToolsViewModel.excel2pdf
            || tool == ToolsViewModel.ppt2pdf
            || tool == ToolsViewModel.txt2pdf) {

            // Each selected file becomes its own doc2pdf call with a one-item list, so three Word
            // files make three separate conversions that share baseName.
            for (d in selected) {
                val out = FileUtils.getOutPath(baseName, "pdf")
                doc2pdf(tool.id, listOf(d), out)
            }
            return
        }

        // === PDF → 各格式 ===
        if (tool in listOf(
                ToolsViewModel.pdf2word,
                ToolsViewModel.pdf2excel,
                ToolsViewModel.pdf2ppt,
                ToolsViewModel.pdf2txt,
                ToolsViewModel.pdf2image
            )
        ) {

            for (d in selected) {
                // Files whose extension is not in FileMIME.PDF_EXT are skipped one at a time; the
                // rest still convert.
                if (FileUtils.getFileExt(d) !in FileMIME.PDF_EXT) continue

                // pdf2image passes an empty extension to getOutPath; the else branch skips the
                // file, although the outer check already limits tool to the five listed here.
                val ext = when (tool) {
                    ToolsViewModel.pdf2word -> "docx"
                    ToolsViewModel.pdf2excel -> "xlsx"
                    ToolsViewModel.pdf2ppt -> "pptx"
                    ToolsViewModel.pdf2txt -> "txt"
                    ToolsViewModel.pdf2image -> ""
                    else -> continue
                }

                val out = FileUtils.getOutPath(baseName, ext)
                pdf2doc(tool.id, listOf(d), out)
            }
            return
        }

        // === PDF 加锁 / 解锁 ===
        if (tool == ToolsViewModel.pdfLock || tool == ToolsViewModel.pdfUnlock) {
            val out = FileUtils.getOutPath(baseName, "pdf")
            // Only the first selected file is locked or unlocked; any others are ignored.
            togglePdfLock(tool.id, selected[0], out)
            return
        }

        // === PDF 合并 ===
        if (tool == ToolsViewModel.pdfMerge) {
            val out = FileUtils.getOutPath(baseName, "pdf")
            // All selected files go into one task in their current order, which the drag sorting
            // in the popup controls.
            addTask(tool.id, selected, out)
            success()
            return
        }

        // === PDF 删除页 / OCR ===
        if (tool == ToolsViewModel.pdfPageDelete || tool == ToolsViewModel.pdfOcr) {
            val out = FileUtils.getOutPath(baseName, "pdf")
            // As with locking, only the first selected file is used.
            pdfPageChange(tool.id, selected[0], out)
            return
        }

        // === 图片 OCR（多格式）===
        if (tool == ToolsViewModel.image2txt || tool == ToolsViewModel.image2handwriting) {
            // Every selected image goes into a single task with one txt output; the image-to-Word,
            // Excel, PPT and PDF branches below work the same way with other extensions.
            val out = FileUtils.getOutPath(baseName, "txt")
            addTask(tool.id, selected, out)
            success()
            return
        }

        if (tool == ToolsViewModel.image2word) {
            val out = FileUtils.getOutPath(baseName, "docx")
            addTask(tool.id, selected, out)
            success()
            return
        }

        if (tool == ToolsViewModel.image2excel) {
            val out = FileUtils.getOutPath(baseName, "xlsx")
            addTask(tool.id, selected, out)
            success()
            return
        }

        if (tool == ToolsViewModel.image2ppt) {
            val out = FileUtils.getOutPath(baseName, "pptx")
            addTask(tool.id, selected, out)
            success()
            return
        }

        if (tool == ToolsViewModel.image2pdf) {
            val out = FileUtils.getOutPath(baseName, "pdf")
            addTask(tool.id, selected, out)
            success()
            return
        }

        /* ----------------------------------------------------
         * 音频 / 视频 / 图片跳转到指定工具页
         * ---------------------------------------------------- */

        // === 音频功能组 ===
        if (tool == ToolsViewModel.audioConvert) {
            // Each audio, video and image tool opens its own page through converter with the
            // selection, and the early return keeps later branches from running.
            return converter(tool.id, selected, AudioConvertActivity::class.java)
        }
        if (tool == ToolsViewModel.audioExtract) {
            return converter(tool.id, selected, AudioExtractActivity::class.java)
        }
        if (tool == ToolsViewModel.audioCompress) {
            return converter(tool.id, selected, AudioCompressActivity::class.java)
        }
        if (tool == ToolsViewModel.audioTrim) {
            return converter(tool.id, selected, AudioTrimActivity::class.java)
        }
        if (tool == ToolsViewModel.audioChangeSpeed) {
            return converter(tool.id, selected, AudioChangeSpeedActivity::class.java)
        }
        if (tool == ToolsViewModel.audioControlVolume) {
            return converter(tool.id, selected, ControlVolumeActivity::class.java)
        }
        if (tool == ToolsViewModel.audioPitchControl) {
            return converter(tool.id, selected, AudioPitchControlActivity::class.java)
        }
        if (tool == ToolsViewModel.audioMerge) {
            return converter(tool.id, selected, AudioMergeActivity::class.java)
        }
        if (tool == ToolsViewModel.audioDenoise) {
            return converter(tool.id, selected, AudioDenoiseActivity::class.java)
        }
        if (tool == ToolsViewModel.audioSplit) {
            return converter(tool.id, selected, AudioSplitActivity::class.java)
        }

        // === 音频 → 文字 ===
        if (tool == ToolsViewModel.audio2txt) {
            // The ASR dialog is awaited in a coroutine, so toolsItemClick returns at once and the
            // activity stays open until the user answers.
            lifecycleScope.launch {
                val parameter = AppMgr.asrParameterDialog(supportFragmentManager) as HashMap<*, *>
                // If the dialog gives no "language" entry, the coroutine ends without adding tasks
                // or calling success.
                val lang = parameter["language"] as String? ?: return@launch

                for (d in selected) {
                    val out = FileUtils.getOutPath(baseName, "txt")
                    // One task per file, each carrying the chosen language in stringType.
                    addTask(Task(toolId = tool.id, inList = listOf(d), outPath = out, stringType = lang))
                }
                // Called once after all tasks are queued, which sets result 3 and closes the
                // picker.
                success()
            }
            return
        }

        /* ------------------ 视频 ------------------ */

        if (tool == ToolsViewModel.audioVideoSeparation) {
            return converter(tool.id, selected, AudioVideoSeparationActivity::class.java)
        }
        if (tool == ToolsViewModel.videoConvert) {
            return converter(tool.id, selected, VideoConvertActivity::class.java)
        }
        if (tool == ToolsViewModel.videoExtractAudio) {
            // Extracting audio from video reuses AudioExtractActivity, just as videoControlVolume
            // below reuses ControlVolumeActivity.
            return converter(tool.id, selected, AudioExtractActivity::class.java)
        }
        if (tool == ToolsViewModel.videoCompress) {
            return converter(tool.id, selected, VideoCompressActivity::class.java)
        }
        if (tool == ToolsViewModel.videoTrim) {
            return converter(tool.id, selected, VideoTrimActivity::class.java)
        }
        if (tool == ToolsViewModel.videoMerge) {
            return converter(tool.id, selected, VideoMergeActivity::class.java)
        }
        if (tool == ToolsViewModel.videoDeleteWatermark) {
            return converter(tool.id, selected, VideoDeleteWatermarkActivity::class.java)
        }
        if (tool == ToolsViewModel.videoChangeSpeed) {
            return converter(tool.id, selected, VideoChangeSpeedActivity::class.java)
        }
        if (tool == ToolsViewModel.videoRotate) {
            return converter(tool.id, selected, VideoRotateActivity::class.java)
        }
        if (tool == ToolsViewModel.videoControlVolume) {
            return converter(tool.id, selected, ControlVolumeActivity::class.java)
        }
        if (tool == ToolsViewModel.videoCrop) {
            return converter(tool.id, selected, VideoCropActivity::class.java)
        }
        if (tool == ToolsViewModel.videoRatio) {
            return converter(tool.id, selected, VideoRatioActivity::class.java)
        }
        if (tool == ToolsViewModel.video2gif) {
            return converter(tool.id, selected, VideoToGIFActivity::class.java)
        }

        /* ------------------ 图片 ------------------ */

        if (tool == ToolsViewModel.imageConvert) {
            return converter(tool.id, selected, ImageConvertActivity::class.java)
        }
        if (tool == ToolsViewModel.imageCompress) {
            return converter(tool.id, selected, ImageCompressActivity::class.java)
        }
        if (tool == ToolsViewModel.imageRotate) {
            return converter(tool.id, selected, ImageRotateActivity::class.java)
        }
        if (tool == ToolsViewModel.imageRatio) {
            return converter(tool.id, selected, ImageRatioActivity::class.java)
        }
        if (tool == ToolsViewModel.imageCrop) {
            return converter(tool.id, selected, ImageCropActivity::class.java)
        }
        if (tool == ToolsViewModel.imageOldRepair) {
            // A tool that matches no branch leaves toolsItemClick with no task, no page and no
            // message.
            return converter(tool.id, selected, ImageOldRepairActivity::class.java)
        }
    }

    /* ----------------------------------------------------
     * onCreate
     * ---------------------------------------------------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated before initView and setClick, which read its views.
        binding = ActivitySelectFileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initData runs first because initFragment chooses a fragment from tool and onNextClick
        // depends on isAdd.
        initData()
        initView()
        initFragment()
        setClick()
        // setListener must follow initView, since it uses the lateinit selectedAdapter and would
        // otherwise throw.
        setListener()

        // qihu 渠道需申请管理所有文件权限，回调后刷新本地文件列表
        if (AppInfo.appChannel == "qihu") {
            PermissionTool.requestManageStorage(this, ActivityCallbackDispatcher(this, 7))
        }
    }

    /**
     * Sets result code 3 without an intent and closes; add mode instead sets its own result with
     * the URI list.
     */
    override fun success() {
        setResult(3)
        finish()
    }

    /**
     * Exposes the private handlers as static functions that take the activity, so callers outside
     * the class, such as the listeners created in setClick, can reach them.
     */
    companion object {
        @JvmStatic
        fun onCloseClick(a: SelectFileActivity, v: View) {
            a.onCloseClick(v)
        }

        @JvmStatic
        fun onCoverClick(a: SelectFileActivity, v: View) {
            a.onCoverClick(v)
        }

        @JvmStatic
        fun onPopupCloseClick(a: SelectFileActivity, v: View) {
            a.onPopupCloseClick(v)
        }

        @JvmStatic
        fun onToggleSelectedPopup(a: SelectFileActivity, v: View) {
            a.onToggleSelectedPopup(v)
        }

        @JvmStatic
        fun onNextClick(a: SelectFileActivity, v: View) {
            a.onNextClick(v)
        }

        @JvmStatic
        fun updateLocalFiles(a: SelectFileActivity, init: Boolean) {
            a.updateLocalFiles(init)
        }
    }
}
