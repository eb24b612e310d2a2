/*
 * Shows short toasts through the application context and keeps the last toast in one shared field,
 * so each new show cancels the one before it. showError maps any failure value to a message and
 * routes it through show, which builds the toast directly on the main thread or posts the work to
 * the main looper from other threads.
 */
package com.priratra.converter.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.entity.ServiceErr
import com.priratra.globallibs.misc.StringUtil
import com.priratra.globallibs.service.ServiceCode
import com.priratra.langlibs.R
import runnables.TaskRunnable

object ToastUtils {

    /**
     * Holds the last toast shown here; it is cancelled at the start of each show call so toasts do
     * not queue up.
     */
    private var toast: Toast? = null

    private fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    /**
     * The checks run in order: an Int becomes "errcode:<n>" and is shown as text; a String is
     * shown as is; a ServiceErr with a non-empty msg shows that msg. Otherwise the ServiceCode
     * lookup decides, with defMsg used when no code is found and nothing shown for AUTH_ERR.
     */
    fun showError(reason: Any?, @StringRes defMsg: Int = R.string.lb_operation_failed) {
        if (reason is Int) {
            showError("errcode:$reason", defMsg)
            return
        }

        if (reason is String) {
            show(reason)
            return
        }

        if (reason is ServiceErr && !StringUtil.isEmpty(reason.msg)) {
            show(reason.msg!!)
            return
        }

        val errCode: ServiceCode? = ServiceErr.getErrCode(reason)
        if (errCode == null) {
            show(defMsg)
            return
        }
        if (errCode == ServiceCode.AUTH_ERR) {
            return
        }
        show(errCode.msg)
    }

    fun show(text: String) {
        toast?.cancel()
        if (isMainThread()) {
            val toast = Toast.makeText(AppInfo.appContext, text, Toast.LENGTH_SHORT)
            toast.show()
            this.toast = toast
        } else {
            val mainHandler = Handler(Looper.getMainLooper())
            // The posted TaskRunnable receives the text, and this branch does not update the toast
            // field itself.
            mainHandler.post(TaskRunnable(text, 16))
        }
    }

    @JvmStatic
    fun showText(text: String) {
        val toast = Toast.makeText(AppInfo.appContext, text, Toast.LENGTH_SHORT)
        toast.show()
        this.toast = toast
    }

    fun show(@StringRes res: Int) {
        toast?.cancel()
        if (isMainThread()) {
            val toast = Toast.makeText(AppInfo.appContext, res, Toast.LENGTH_SHORT)
            toast.show()
            this.toast = toast
        } else {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                val toast = Toast.makeText(AppInfo.appContext, res, Toast.LENGTH_SHORT)
                toast.show()
                this.toast = toast
            }
        }
    }
}
