/*
 * Browses a directory tree under a root folder taken from the launching intent, showing a
 * horizontal breadcrumb of the open folders and a list of the current folder's entries.
 * LocalFileModel owns a stack of open folders and publishes it through directoryStackLiveData; the
 * observer feeds that stack to the breadcrumb adapter and rebuilds the file list from the folder
 * on top of the stack. Taps on the breadcrumb, folder rows and system back change the stack
 * through the model, and share, save, rename and delete act on one entry at a time. After rename
 * and delete the model is reloaded, and each update reaches the screen through the same observer.
 */
package com.priratra.converter.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import app.ui.listeners.ActivityCallbackDispatcher
import app.ui.listeners.DirectoryClickListener
import com.priratra.converter.R
import com.priratra.converter.data.model.LocalFileModel
import com.priratra.converter.databinding.ActivityDirectoryBinding
import com.priratra.converter.databinding.ItemFilePathBinding
import com.priratra.converter.databinding.ItemTaskSuccessBinding
import com.priratra.converter.listener.TaskMoreListener
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.ui.dialog.TaskMoreDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.ViewUtils
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toFileSize
import com.priratra.globallibs.base.BaseActivity
import com.priratra.globallibs.business.UserBehaviourMgr
import com.priratra.globallibs.misc.ShareUtil
import com.priratra.globallibs.permission.PermissionTool
import com.priratra.globallibs.ui.dialog.FilePickerDialog
import com.priratra.langlibs.R as LangR
import java.io.File
import java.util.Locale
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DirectoryActivity : BaseActivity() {
    lateinit var binding: ActivityDirectoryBinding
    lateinit var localFileModel: LocalFileModel

    private lateinit var backListener: OnBackPressedCallback
    private lateinit var filePathAdapter: BindingAdapter
    private lateinit var fileMgrAdapter: BindingAdapter

    /**
     * Only builds the two adapters; the click handlers that need fileMgrAdapter are attached later
     * in setClick, so this must run first.
     */
    private fun initView() {
        initStatusBar(true, binding.statusBar)

        filePathAdapter = binding.filePath.linear(RecyclerView.HORIZONTAL).setup {
            addType<File>(R.layout.item_file_path)
            // Passes the tapped breadcrumb folder to directoryPop and scrolls the file list back
            // to its top, since the new folder's contents replace the old ones.
            onClick(R.id.name) {
                val m = getModel<File>()
                localFileModel.directoryPop(m)
                binding.fileManagement.scrollToPosition(0)
            }
            onBind {
                val m = getModel<File>()
                val dataBinding = getBinding<ItemFilePathBinding>()
                dataBinding.name.text = m.name

                // The last breadcrumb is the open folder, so it alone is selected and has no
                // trailing arrow; for a stack of root, Docs and Work, only Work is highlighted and
                // arrowless.
                dataBinding.root.isSelected = layoutPosition == itemCount - 1
                if (layoutPosition == itemCount - 1) {
                    dataBinding.arrow.visibility = View.INVISIBLE
                } else {
                    dataBinding.arrow.visibility = View.VISIBLE
                }
            }
        }

        fileMgrAdapter = binding.fileManagement.linear().setup {
            addType<File>(R.layout.item_task_success)
            onBind {
                val m = getModel<File>()
                val dataBinding = getBinding<ItemTaskSuccessBinding>()

                dataBinding.name.text = m.name
                dataBinding.checkbox.visibility = View.GONE

                if (m.isDirectory) { // 文件夹
                    dataBinding.icon.setImageResource(R.drawable.icon_directory)

                    dataBinding.type.visibility = View.GONE
                    dataBinding.time.visibility = View.GONE

                    // The count includes hidden entries, unlike the main list, which filters them
                    // out; an unreadable folder gives null and shows 0 items.
                    val children = m.listFiles()
                    val s = children?.let { it.size } ?: 0
                    dataBinding.size.text =
                        context.getString(R.string.lb_s_items, s.toString())
                } else {
                    ViewUtils.setIconByUri(context, Uri.fromFile(m), dataBinding.icon)
                    dataBinding.type.visibility = View.VISIBLE
                    dataBinding.type.text = m.extension.uppercase(Locale.ROOT)
                    dataBinding.size.text = m.length().toFileSize()
                }

                // Set for folders too, even though the time view is hidden for them above.
                dataBinding.time.text = TimeUtils.getTimeString(m.lastModified(), "yyyy-MM-dd")
            }
        }
    }

    /**
     * Folder rows push onto the model's stack and other files open in the browser; the more button
     * opens an action dialog bound to that row's file.
     */
    private fun setClick() {
        binding.back.setOnClickListener(DirectoryClickListener(this, 0))

        fileMgrAdapter.onClick(R.id.item) {
            val m = getModel<File>()
            if (m.isDirectory) {
                localFileModel.directoryPush(m)
                binding.fileManagement.scrollToPosition(0)
            } else {
                AppNav.toBrowse(this@DirectoryActivity, m)
            }
        }

        fileMgrAdapter.onClick(R.id.more) {
            val m = getModel<File>()
            val d = TaskMoreDialog.newInstance(m.isDirectory)
            d.setListener(object : TaskMoreListener {
                override fun share() {
                    ShareUtil.shareFile(this@DirectoryActivity, m)
                    UserBehaviourMgr.getInstance().fileShare_success(103001)
                }

                override fun download() {
                    // Saving runs on the IO dispatcher while a loading indicator is shown; the
                    // result picks the success or failure toast.
                    val job = lifecycleScope.launch {
                        showLoading()

                        val result = withContext(Dispatchers.IO) {
                            FileUtils.save2Download(m)
                        }

                        hideLoading()

                        if (result) {
                            ToastUtils.show(R.string.msg_save_to_download)
                            UserBehaviourMgr.getInstance().fileShare_success(103002)
                        } else {
                            ToastUtils.show(LangR.string.lb_save_failed)
                        }
                    }

                    // Runs on any completion, including cancellation when the activity is
                    // destroyed mid-save, so the loading indicator is also hidden on paths that
                    // skip the hideLoading call above.
                    job.invokeOnCompletion {
                        hideLoading()
                    }
                }

                override fun rename() {
                    lifecycleScope.launch {
                        // A null result means the dialog was dismissed, so the rename is
                        // abandoned.
                        val n = AppMgr.inputDialog(
                            this@DirectoryActivity,
                            LangR.string.btn_rename,
                            m.nameWithoutExtension
                        ) ?: return@launch

                        // The new path stays in the same parent folder, and files keep their
                        // extension: for report.pdf and the input q1, the candidate is the parent
                        // path plus /q1.pdf, which getUniqueFilePath then checks.
                        var newName = if (m.isDirectory) {
                            FileUtils.getUniqueFilePath("${m.parent}/$n")
                        } else {
                            FileUtils.getUniqueFilePath("${m.parent}/$n.${m.extension}")
                        }

                        newName = FileUtils.getUniqueFilePath(newName)
                        m.renameTo(File(newName))

                        localFileModel.reload()
                    }
                }

                override fun delete() {
                    // The confirmation dialog suspends until answered; only a positive answer
                    // deletes the entry, including all contents of a folder, and reloads the
                    // model.
                    lifecycleScope.launch {
                        if (!AppMgr.confirmationDialog(
                                supportFragmentManager,
                                getString(R.string.msg_delete_tip)
                            )
                        ) {
                            return@launch
                        }

                        m.deleteRecursively()
                        localFileModel.reload()
                    }
                }
            })

            d.show(supportFragmentManager)
        }

        binding.noPermissions.allow.setOnClickListener(DirectoryClickListener(this, 1))
    }

    private fun setListener() {
        // Back is consumed by popping one folder from the stack while the callback is enabled; the
        // observer disables it at the root so back then falls through to the default handling.
        backListener = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                localFileModel.directoryPop()
            }
        }
        onBackPressedDispatcher.addCallback(this, backListener)

        // Every stack change refreshes both the breadcrumb and the file list, so any action that
        // alters the stack or reloads the model only needs to go through the model.
        localFileModel.directoryStackLiveData.observe(this) { stack ->
            // 第一层返回按钮禁用，之后都启用
            backListener.isEnabled = stack.size > 1
            filePathAdapter.models = stack.toList()
            updateFileList(stack)
        }
    }

    /**
     * Does nothing for a null stack or when the top entry is not a directory.
     */
    private fun updateFileList(stack: Stack<File>?) {
        stack ?: return

        val f = stack.peek()
        if (f.isDirectory) {
            // A folder that cannot be listed yields null, which is treated like an empty folder
            // below.
            var list: List<File>? = f.listFiles()?.filterTo(ArrayList()) { !it.isHidden }

            // sortedBy is stable, so the second pass puts folders first while keeping the
            // case-insensitive name order within each group: b.txt, A.txt and a folder c become c,
            // A.txt, b.txt.
            list = list?.sortedBy { it.name.lowercase(Locale.ROOT) }
                ?.sortedBy { !it.isDirectory }

            fileMgrAdapter.models = list

            // An empty or unlisted folder shows the empty view when manage-storage access is held,
            // otherwise the no-permission view with its allow button.
            if (list.isNullOrEmpty()) {
                if (PermissionTool.hasManageStorage(this)) {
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so a FilePickerDialog started from this activity receives them.
        FilePickerDialog.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDirectoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val rootPath = intent.getStringExtra("rootPath") ?: ""
        val rootFile = File(rootPath)

        // A path that is missing or not a directory ends the activity before any lateinit field is
        // set up.
        if (!rootFile.exists() || !rootFile.isDirectory) {
            ToastUtils.show(LangR.string.lb_failed_to_read)
            finish()
            return
        }

        localFileModel = LocalFileModel.newInstance(rootFile)
        binding.title.text = rootFile.name

        // Adapters must exist before click handlers and the stack observer use them, hence this
        // order, with the first load of files started last.
        initView()
        setClick()
        setListener()

        lifecycleScope.launch {
            localFileModel.updateFiles()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Lets PermissionTool handle the result before the base class sees it.
        PermissionTool.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Static handlers that take the activity as a parameter.
     */
    companion object {
        @JvmStatic
        fun onBackClick(a: DirectoryActivity, v: View) {
            a.finish()
        }

        @JvmStatic
        fun onAllowClick(a: DirectoryActivity, v: View) {
            // Requests manage-storage access directly, without showing an explanation dialog
            // first.
            PermissionTool.requestManageStorageNoDialog(a, ActivityCallbackDispatcher(a, 5))
        }

        @JvmStatic
        fun onManageStorageGranted(a: DirectoryActivity, granted: Boolean) {
            a.lifecycleScope.launch {
                a.localFileModel.updateFiles()
            }
        }
    }
}
