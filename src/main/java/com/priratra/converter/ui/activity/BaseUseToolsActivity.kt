/*
 * Turns ToolsListener requests into conversion tasks or screen navigations for activities that
 * also hold the service binding from BaseServiceActivity. Requests that may need a password first
 * probe the input file inside lifecycleScope and ask the user through a dialog. They then hand the
 * task to the bound service and call the subclass's success(). Each coroutine shows a loading
 * indicator, and its invokeOnCompletion hides it again, so the indicator is cleared even if the
 * coroutine is cancelled or fails. Tools that run in their own screen are started through
 * successResultLauncher.
 */
package com.priratra.converter.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.ActivityCallbackDispatcher
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.SelectFileViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.listener.ToolsListener
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.utils.DocUtils
import com.priratra.converter.utils.PdfUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.globallibs.permission.PermissionTool
import com.priratra.globallibs.ui.dialog.FilePickerDialog
import com.priratra.langlibs.R
import kotlinx.coroutines.launch

abstract class BaseUseToolsActivity : BaseServiceActivity(), ToolsListener {
    lateinit var selectFileViewModel: SelectFileViewModel
    abstract fun success()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectFileViewModel = ViewModelProvider(this)[SelectFileViewModel::class.java]
    }

    /**
     * Registered in a property initializer, which runs during construction, before the activity is
     * started, as registerForActivityResult requires.
     */
    val successResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityCallbackDispatcher(this, 4)
        )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on to FilePickerDialog after the default handling.
        FilePickerDialog.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        PermissionTool.onRequestPermissionsResult(
            this@BaseUseToolsActivity,
            requestCode,
            permissions,
            grantResults
        )
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun addTask(toolId: Int, list: List<Uri>?, outPath: String) {
        // A null list is ignored and no task is created.
        if (list != null) {
            addTask(Task(toolId = toolId, inList = list, outPath = outPath))
        }
    }

    override fun converter(toolId: Int, uris: List<Uri>, activityClass: Class<*>) {
        AppNav.toToolActivity(
            this@BaseUseToolsActivity,
            toolId,
            uris,
            activityClass,
            successResultLauncher
        )
    }

    override fun doc2pdf(toolId: Int, list: List<Uri>?, outPath: String) {
        lifecycleScope.launch {
            list ?: return@launch
            val task = Task(toolId = toolId, inList = list, outPath = outPath)
            // Only a single input is checked for protection; batches are queued without a
            // password.
            if (list.size != 1) {
                addTask(task)
                return@launch
            }
            val uri = list.firstOrNull()
            if (uri == null) {
                addTask(task)
                return@launch
            }
            showLoading()
            // The loading indicator covers only the protection check and is hidden before the
            // password dialog opens.
            val isProtected = DocUtils.isProtected(uri)
            hideLoading()
            if (isProtected) {
                val pwd = AppMgr.inputDialog(
                    this@BaseUseToolsActivity,
                    R.string.lb_please_enter_password
                )
                task.pwd = pwd
            }
            addTask(task)
        }.invokeOnCompletion {
            hideLoading()
        }
    }

    override fun pdf2doc(toolId: Int, list: List<Uri>?, outPath: String) {
        lifecycleScope.launch {
            list ?: return@launch
            val task = Task(toolId = toolId, inList = list, outPath = outPath)
            // For exactly one file, the password from PdfUtils.getPassword is stored on the task;
            // with several files task.pwd is left unset.
            if (list.size == 1) {
                val uri = list.firstOrNull()
                if (uri != null) {
                    showLoading()
                    val pwd = PdfUtils.getPassword(this@BaseUseToolsActivity, uri)
                    hideLoading()
                    task.pwd = pwd
                }
            }
            addTask(task)
        }.invokeOnCompletion {
            hideLoading()
        }
    }

    override fun pdfPageChange(toolId: Int, uri: Uri?, outPath: String) {
        if (uri == null) {
            return
        }
        // Only the page-delete and OCR tools open a screen here; any other toolId does nothing.
        if (toolId == ToolsViewModel.pdfPageDelete.id) {
            AppNav.toPdfDelete(this, uri, successResultLauncher)
        } else if (toolId == ToolsViewModel.pdfOcr.id) {
            AppNav.toPdfOcr(this, uri, successResultLauncher)
        }
    }

    override fun togglePdfLock(toolId: Int, uri: Uri?, outPath: String) {
        if (uri == null) {
            return
        }
        lifecycleScope.launch {
            showLoading()
            // true when the file opens with an empty password
            val emptyPasswordWorks = PdfUtils.checkPassword(uri, "")
            hideLoading()
            // Locking needs a file that opens with an empty password, and unlocking needs one that
            // does not. For example, pdfUnlock on a file where checkPassword(uri, "") is true
            // stops with the not-encrypted toast.
            if (toolId == ToolsViewModel.pdfLock.id) {
                if (!emptyPasswordWorks) {
                    ToastUtils.show(R.string.lb_file_is_encrypted)
                    return@launch
                }
            }
            if (toolId == ToolsViewModel.pdfUnlock.id) {
                if (emptyPasswordWorks) {
                    ToastUtils.show(R.string.lb_file_not_encrypted)
                    return@launch
                }
            }
            val pwd = AppMgr.inputDialog(this@BaseUseToolsActivity, R.string.lb_pdf_password)
            // Builds a one-file task and repeats the submit-and-success steps of addTask(Task)
            // inline.
            val task = Task(toolId = toolId, inList = listOf(uri), outPath = outPath, pwd = pwd)
            showLoading()
            service?.addTask(task)
            success()
        }.invokeOnCompletion {
            hideLoading()
        }
    }

    override fun addTask(task: Task) {
        lifecycleScope.launch {
            showLoading()
            // Submission is skipped while no service is bound, but success() still runs.
            service?.addTask(task)
            success()
        }.invokeOnCompletion {
            hideLoading()
        }
    }

    companion object {
        @JvmStatic
        fun handleSuccessResult(a: BaseUseToolsActivity, result: ActivityResult) {
            // Only result code 3 counts as success: the subclass is notified and the shared file
            // selection is emptied. Any other code leaves the selection as it was.
            if (result.resultCode == 3) {
                a.success()
                a.selectFileViewModel.clear()
            }
        }
    }
}
