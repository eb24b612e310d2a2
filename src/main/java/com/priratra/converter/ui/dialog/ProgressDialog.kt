/*
 * Shows one non-cancelable progress dialog and keeps its bar count in state shared across calls.
 * show() first calls hide(), inflates the layout, posts handlerTask at once and keeps updateUiTask
 * for later. tickProgress adds one to the count unless paused, syncs the bar and schedules
 * handlerTask again a second later. setProgress raises the count to at least a given value and
 * posts updateUiTask on the main looper. hide() dismisses the dialog, removes the pending callback
 * and resets the count to 0; it also runs when the owner's lifecycle is destroyed.
 */
package com.priratra.converter.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.click.ProgressBarTask
import com.priratra.converter.R
import com.priratra.globallibs.AppInfo
import com.priratra.langlibs.R as LangR
import kotlinx.coroutines.delay
import kotlin.math.max

object ProgressDialog {

    /**
     * Shared by every show() call; only hide() lowers it, back to 0.
     */
    private var progress = 0
    private var progressDialog: Dialog? = null
    private var pause = false

    private val handler = Handler(Looper.getMainLooper())
    private var handlerTask: Runnable? = null
    private var updateUiTask: Runnable? = null

    private fun syncBarProgress(progressBar: ProgressBar) {
        progressBar.progress = progress
    }

    /**
     * While pause is set the count holds, but the bar is still synced and handlerTask is still
     * scheduled again after 1000 ms on the main handler.
     */
    private fun tickProgress(progressBar: ProgressBar) {
        if (!pause) {
            progress++
        }
        syncBarProgress(progressBar)
        handler.postDelayed(handlerTask!!, 1000)
    }

    @JvmStatic
    fun updateProgressBar(progressBar: ProgressBar) {
        tickProgress(progressBar)
    }

    @JvmStatic
    fun resetProgressBar(progressBar: ProgressBar) {
        syncBarProgress(progressBar)
    }

    /**
     * Callbacks are removed only when a dialog is showing, but handlerTask and progress are
     * cleared in every case, so the next show() starts from 0.
     */
    fun hide() {
        progressDialog?.apply {
            if (isShowing) {
                dismiss()
                handlerTask?.apply {
                    handler.removeCallbacks(this)
                }
                progressDialog = null
            }
        }
        handlerTask = null
        progress = 0
    }

    fun setProgress(value: Int) {
        pause = false
        // max keeps the bar from moving back: with progress at 40, setProgress(30) leaves 40 and
        // setProgress(70) gives 70.
        progress = max(progress, value)
        updateUiTask?.apply {
            handler.post(this)
        }
    }

    fun show(owner: LifecycleOwner, context: Context?, @androidx.annotation.StringRes textRes: Int = LangR.string.lb_processing) {
        if (context == null) return
        // Dismissing any earlier dialog first keeps at most one on screen and resets the count.
        hide()
        progressDialog = Dialog(context).apply {
            window?.setBackgroundDrawableResource(R.color.Alpha_0)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_progress)
            setCancelable(false)
            // The label is the resource text followed by three dots.
            findViewById<TextView>(R.id.text)?.text = "${AppInfo.appContext.getString(textRes)}..."
            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            handlerTask = ProgressBarTask(progressBar, 0)
            handler.post(handlerTask!!)
            updateUiTask = ProgressBarTask(progressBar, 1)
            show()
        }

        // Hiding on destroy keeps the dialog from outliving the owner it was shown for.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                hide()  // 确保在销毁时隐藏弹窗
            }
        })
    }

    suspend fun success() {
        // Jumps the bar to 100 and suspends for 200 ms so the full bar can be drawn before the
        // caller goes on.
        ProgressDialog.setProgress(100)
        delay(200)
    }

    fun show(activity: FragmentActivity) {
        // Uses the activity as both lifecycle owner and context, with the default text.
        pause = false
        ProgressDialog.show(activity, activity)
    }
}
