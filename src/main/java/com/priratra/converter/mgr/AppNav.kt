/*
 * Handles the app's navigation. Most functions build an Intent for a screen, put a file path, Uri,
 * tool id or list of Uri strings into its extras, and either start it directly or hand it to a
 * caller-supplied ActivityResultLauncher when a result is wanted. Two suspend functions gate a
 * flow on login or VIP status: they show a dialog when needed and resume with its OK or Cancel
 * choice. Browsing picks a viewer from the file type, and sharing depends on whether the target is
 * a directory.
 */
package com.priratra.converter.mgr

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.priratra.converter.data.bean.Tool
import com.priratra.converter.ui.activity.DirectoryActivity
import com.priratra.converter.ui.activity.DocViewerActivity
import com.priratra.converter.ui.activity.ImageActivity
import com.priratra.converter.ui.activity.PdfDeleteActivity
import com.priratra.converter.ui.activity.PdfOcrActivity
import com.priratra.converter.ui.activity.PdfViewerActivity
import com.priratra.converter.ui.activity.PlayerActivityV2
import com.priratra.converter.ui.activity.SelectFileActivity
import com.priratra.converter.ui.activity.TxtViewerActivity
import com.priratra.converter.ui.dialog.LoginDialog
import com.priratra.converter.ui.dialog.VipDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.show
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.listener.IDialogListener
import com.priratra.globallibs.listener.IExecListener
import com.priratra.globallibs.misc.ShareUtil
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object AppNav {
    /**
     * 根据文件类型在合适的时候使用
     */
    fun toBrowse(activity: FragmentActivity, file: File) {
        // This is a file-scheme Uri, used both for the type checks and as the extra for the PDF,
        // document and text viewers.
        val uri = file.toUri()
        // Branches are tested in order and the first match wins. A type that matches none returns
        // before startActivity, so nothing opens.
        val intent: Intent = when {
            FileUtils.isVideo(uri) ||
                    FileUtils.isAudio(uri) -> {
                Intent(activity, PlayerActivityV2::class.java).apply {
                    // The player and image screens get the path as a "filePath" string extra,
                    // while the PDF, document and text viewers get a "uri" Parcelable extra.
                    putExtra("filePath", file.path)
                }
            }

            FileUtils.isImage(uri) ||
                    FileUtils.isGif(uri) -> {
                Intent(activity, ImageActivity::class.java).apply {
                    putExtra("filePath", file.path)
                }
            }

            FileUtils.isPdf(uri) -> {
                Intent(activity, PdfViewerActivity::class.java).apply {
                    putExtra("uri", uri)
                }
            }

            FileUtils.isWord(uri) ||
                    FileUtils.isExcel(uri)
                    || FileUtils.isPPT(uri) -> {
                Intent(activity, DocViewerActivity::class.java).apply {
                    putExtra("uri", uri)
                }
            }

            FileUtils.isTxt(uri) -> {
                Intent(activity, TxtViewerActivity::class.java).apply {
                    putExtra("uri", uri)
                }
            }

            else -> return
        }
        activity.startActivity(intent)
    }

    // A result folder is shared as the files in it.
    fun toShare(activity: FragmentActivity, file: File) {
        if (file.isDirectory) {
            // Only the regular files directly inside the folder are shared, and subdirectories are
            // skipped. When listFiles returns null, for example on an unreadable folder, the
            // function returns without sharing. Each file Uri is passed through
            // FileUtils.toContentUri before it is shared.
            val uris = file.listFiles()?.filter { it.isFile }?.map { FileUtils.toContentUri(Uri.fromFile(it)) } ?: return
            ShareUtil.shareFiles(activity, ArrayList(uris))
        } else {
            ShareUtil.shareFile(activity, file)
        }
    }

    /**
     * 打开某个路径的目录（输入是路径）
     */
    fun toDirectiry(activity: FragmentActivity, rootPath: String) {
        val intent = Intent(activity, DirectoryActivity::class.java)
        intent.putExtra("rootPath", rootPath)
        activity.startActivity(intent)
    }

    /**
     * 是否登录
     */
    suspend fun toLogin(manager: FragmentManager): Boolean {
        // The caller stays suspended until checkLogin answers. A logged-in user resumes with true
        // at once. Otherwise the login dialog decides: OK gives true and Cancel gives false. If
        // neither callback fires, the caller never resumes.
        return suspendCoroutine { conti ->
            MainMgr.getInstance()
                .checkLogin(object : IExecListener<Boolean> {
                    override fun onSuccess(data: Boolean?) {
                        if (data!!) {
                            conti.resume(true)
                        } else {
                            val dialog = LoginDialog.newInstance()
                            dialog.setDialogListener(object : IDialogListener {
                                override fun onOK() {
                                    conti.resume(true)
                                }

                                override fun onCancel() {
                                    conti.resume(false)
                                }
                            })
                            dialog.show(manager)
                        }
                    }
                })
        }
    }

    fun toPdfDelete(activity: FragmentActivity, uri: Uri, launch: ActivityResultLauncher<Intent>?) {
        val intent = Intent(activity, PdfDeleteActivity::class.java)
        intent.putExtra("uri", uri)
        // With no launcher the screen is simply started. With a launcher its result comes back to
        // that launcher's registered callback. toPdfOcr, toSelectFile and toToolActivity choose
        // the same way.
        if (launch == null) {
            activity.startActivity(intent)
        } else {
            launch.launch(intent)
        }
    }

    fun toPdfOcr(activity: FragmentActivity, uri: Uri, launch: ActivityResultLauncher<Intent>?) {
        val intent = Intent(activity, PdfOcrActivity::class.java)
        intent.putExtra("uri", uri)
        if (launch == null) {
            activity.startActivity(intent)
        } else {
            launch.launch(intent)
        }
    }

    /**
     * 选择文件
     */
    fun toSelectFile(activity: FragmentActivity, tool: Tool, launch: ActivityResultLauncher<Intent>? = null, isAdd: Boolean=false) {
        val intent = Intent(activity, SelectFileActivity::class.java)
        // isAdd defaults to false, and toolId comes from the Tool, so the selection screen knows
        // which tool it serves.
        intent.putExtra("toolId", tool.id)
        intent.putExtra("isAdd", isAdd)
        if (launch == null) {
            activity.startActivity(intent)
        } else {
            launch.launch(intent)
        }
    }

    /**
     * 打开工具的Activity
     */
    fun toToolActivity(activity: FragmentActivity, toolId: Int, uris: List<Uri>, toolActivityClass: Class<*>, launch: ActivityResultLauncher<Intent>?) {
        val intent = Intent(activity, toolActivityClass)
        intent.putExtra("toolId", toolId)
        // The Uris are sent as an ArrayList of strings under "uris", so the receiving activity
        // gets text, not Uri objects.
        val uriStrings = uris.map { uri -> uri.toString() }
        intent.putStringArrayListExtra("uris", ArrayList(uriStrings))
        if (launch == null) {
            activity.startActivity(intent)
        } else {
            launch.launch(intent)
        }
    }

    /**
     * 需要时弹出会员弹窗，返回是否通过
     */
    suspend fun toVip(manager: FragmentManager,
                      ignoreGoogle: Boolean=false,
                      any: Boolean=false): Boolean {

        // 已是VIP或者是谷歌商店环境就不需要，除非 ignoreGoogle 强制弹出
        val pass = (MainMgr.getInstance().isVIP()
                || AppUtil.isGoogle()) && !ignoreGoogle

        // The dialog is skipped only when the user is VIP or AppUtil.isGoogle() is true, and
        // ignoreGoogle is false. For example, a VIP user with ignoreGoogle=true gets pass=false
        // and still sees the dialog, and so does a non-VIP user outside the Google build.
        if (!pass) {
            // The call suspends until the VIP dialog reports OK, which gives true, or Cancel,
            // which gives false. The any flag is handed straight to VipDialog.newInstance.
            return suspendCoroutine { conti ->
                val dialog = VipDialog.newInstance(any)
                dialog.setDialogListener(object : IDialogListener {
                    override fun onOK() {
                        conti.resume(true)
                    }

                    override fun onCancel() {
                        conti.resume(false)
                    }
                })
                dialog.show(manager)
            }
        }
        // Reached only when the dialog is skipped, so a user who passes the check proceeds without
        // any prompt.
        return true
    }
}
