/*
 * Drives a test user through the Files tab. tab starts the app, signed in through Host when a
 * phone is given and through Jobs.main() otherwise, opens Files and blocks until LocalFileModel's
 * status reaches 3; the other helpers then act on that activity. open and more find a row by its
 * visible text through Host.find and climb to the row view before tapping a child. touch and
 * vipPage feed events and taps, then idle the main looper so the app reacts before the next step.
 */
package com.priratra.converter

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.priratra.converter.data.model.LocalFileModel
import com.priratra.converter.ui.activity.MainActivity
import appserver.AppServer
import com.priratra.globallibs.business.MainMgr
import org.robolectric.shadows.ShadowToast

/** A user's way through the Files and Tasks tabs. */
object Files {
    /**
     * The app started, signed in, on its Files tab, once its scan of the storage is done. A test that
     * buys VIP signs in with a [phone] of its own: the server keeps its users for the whole run.
     */
    fun tab(phone: String? = null): MainActivity =
        (if (phone == null) Jobs.main() else Host.startApp(phone).let { Host.launch(MainActivity::class.java) }).also {
        Host.tap(it, "Files")
        Host.waitFor("the storage scan") { LocalFileModel.getInstance().status.value == 3 }
    }

    /** Taps the icon of the listed file [name] (the row itself selects it): what the app opens for it. */
    fun open(activity: Activity, name: String) {
        // Climbs the parents from the text view to the R.id.item row; first throws if no ancestor
        // has that id.
        val row = generateSequence(Host.find(activity, name)) { it.parent as? View }.first { it.id == R.id.item }
        Host.tap(row.findViewById<View>(R.id.icon))
    }

    /** Taps "more" on the listed result [name] (a while after the last tap: the list ignores taps in quick succession). */
    fun more(activity: Activity, name: String) {
        Host.idle(600)
        val row = generateSequence(Host.find(activity, name)) { it.parent as? View }.first { it.id == R.id.item }
        Host.tap(row.findViewById<View>(R.id.more))
    }

    /** A finger's tap on a view that reads touches rather than clicks (a switch). */
    fun touch(view: View) {
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share the down time t and hit the view's center, as a real tap would.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.width / 2f, view.height / 2f, 0))
            Host.idle(100)
        }
        Host.idle(500)
    }

    /**
     * On the VIP page the gate shows: the user pays (Alipay, which can't complete it here, answers
     * first; then the payment service marks the order paid), or not, and closes the page.
     */
    fun vipPage(activity: Activity, pay: Boolean) {
        Host.waitFor("the VIP page") { runCatching { Host.find(activity, "@pay") }.isSuccess }
        if (pay) {
            Host.tap(activity, "@pay")
            toasted("Payment failed")
            // markPaid is retried on every poll until it stops throwing.
            Host.waitFor("the order") { runCatching { AppServer.markPaid(MainMgr.getInstance().userinfo.uid) }.isSuccess }
        }
        Host.tap(activity, "@close")
    }

    /** Waits until a toast has shown [text]. */
    fun toasted(text: String) = Host.waitFor("the toast \"$text\"") { ShadowToast.showedToast(text) }
}
