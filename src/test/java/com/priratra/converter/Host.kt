/*
 * Plays the system and the user around the app in tests. newProcess tears down the activities and
 * static singletons a shared JVM keeps, then reruns the application's onCreate; startServer and
 * startApp build on it to point the app at AppServer, bind ExecuteService and sign in. Activities
 * are built through next, launch or build and remembered for teardown and for returnResult. find,
 * tap, type and texts read the view trees from roots, and every step idles the main looper so
 * posted work runs.
 */
package com.priratra.converter

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import appserver.AppServer
import com.priratra.converter.data.model.VipModel
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.service.ExecuteService
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.HttpRes
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.listener.IGetDataListener
import com.priratra.globallibs.service.AppClient
import com.priratra.globallibs.upload.AliOSSTmp
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.lang.reflect.Modifier
import java.time.Duration

/**
 * The world around the app in the tests and the start command: the server stand-in, the system's
 * part (binding ExecuteService, starting the activities the app asks for) and a user's taps.
 */
object Host {
    val app get() = RuntimeEnvironment.getApplication()

    /** The activities built here, destroyed when the next test's app process starts. */
    private val controllers = ArrayList<ActivityController<out Activity>>()

    /** App-wide singletons (static instance fields), which a new process starts without. */
    private val singletons = listOf(
        "com.priratra.globallibs.business.MainMgr", "com.priratra.globallibs.business.AccountMgr",
        "com.priratra.globallibs.business.PayMgr", "com.priratra.globallibs.business.OrderMgr",
        "com.priratra.globallibs.business.CommonMgr", "com.priratra.globallibs.business.MainService",
        "com.priratra.globallibs.business.FileUploader", "com.priratra.globallibs.business.ApiTaskMgr",
        "com.priratra.globallibs.business.AIAudioMgr", "com.priratra.globallibs.business.PayMonitorMgr",
        "com.priratra.globallibs.business.OfficeEditorMgr",
        "com.priratra.converter.data.AppDatabase", "com.priratra.converter.data.model.LocalFileModel",
    )

    /**
     * What a new app process starts with: a device with shared storage, none of the last run's
     * activities or singletons (a test JVM keeps them from test to test), then the application's
     * own start (onCreate) on the fresh singletons.
     */
    fun newProcess() {
        // Any transition that throws is ignored, so every controller still gets its turn.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        starters.clear()
        // Every static field named like an instance holder is cleared by reflection, so the next
        // getInstance call builds a fresh object; a Room database is closed first so its
        // connection is not left open.
        for (name in singletons) for (field in Class.forName(name).declaredFields) {
            if (Modifier.isStatic(field.modifiers) && field.name in setOf("_instance", "instance", "sInstance")) {
                field.isAccessible = true
                (field.get(null) as? RoomDatabase)?.close()
                field.set(null, null)
            }
        }
        AppInfo.appUUID = null
        // FileProvider's cached paths name the last test's storage
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        VipModel.state.value = null // the SKUs it says are loaded went with OrderMgr
        // Gives the device a shared storage directory before onCreate runs.
        ShadowEnvironment.addExternalDir("storage")
        // onCreate runs last, on cleared singletons and a fresh storage setup.
        app.onCreate()
    }

    /** A new app process, with the server stand-in started and the app's settings pointed at it. */
    fun startServer() {
        newProcess()
        // Every address the app uses is taken from AppServer; start() gives a base address, and
        // BGM_HOST gets a trailing slash.
        AppClient.HOST = AppServer.appHost()
        HttpRes.HOST = AppServer.resHost()
        AliOSSTmp.CN.endpoint = AppServer.ossEndpoint()
        AliOSSTmp.CN.domain = AppServer.ossDomain(AliOSSTmp.CN.bucket)
        AppMgr.BGM_HOST = AppServer.start() + "/"
    }

    /** What the system does for bindService(ExecuteService): the service is created and its binder handed out. */
    fun bindService(): ExecuteService {
        // create() runs onCreate, and the binder from onBind is registered so that a bindService
        // call for this component receives it.
        val service = Robolectric.buildService(ExecuteService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ExecuteService::class.java), service.onBind(Intent())
        )
        return service
    }

    /** Lets the main looper run what is due, advancing its clock by [ms]. */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper (and lets background threads work) until [cond] holds. */
    fun waitFor(what: String, timeoutMs: Long = 60_000, cond: () -> Boolean) {
        // The timeout counts wall-clock time, while each poll advances the looper clock by 50 ms,
        // so a message posted 600 ms ahead runs by the twelfth poll.
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            idle(50)
            // Gives background threads real time, which the looper clock does not move.
            Thread.sleep(10)
        }
    }

    /** The server set up, privacy agreed, MainMgr's init done; signed in by SMS code unless [phone] is null. */
    fun startApp(phone: String? = newPhone()) {
        // The hosts are set before privacyAgreed, so everything MainMgr starts afterwards sees
        // them.
        startServer()
        bindService()
        MainMgr.getInstance().privacyAgreed()
        waitFor("MainMgr init") { MainMgr.getInstance().isAppInited }
        if (phone != null) signIn(phone)
    }

    /**
     * Counts the numbers handed out across the whole JVM, just as the server keeps its users.
     */
    private var phones = 0

    /** A phone number no earlier test signed in with: the server stand-in outlives each test. */
    fun newPhone() = "139%08d".format(++phones)

    fun signIn(phone: String) {
        val mgr = MainMgr.getInstance()
        var done = false
        mgr.getSmsCode(phone, listener { done = true })
        waitFor("SMS code") { done }
        // One flag serves both requests; it is reset before login so the second wait does not pass
        // on the first answer.
        done = false
        mgr.phoneLogin(phone, AppServer.smsCode(phone), listener { done = true })
        // done alone is not enough; isLogin must also be set.
        waitFor("login") { done && mgr.isLogin }
    }

    /**
     * Any failure ends the test through fail, with the error it received.
     */
    private fun <T> listener(onDone: () -> Unit) = object : IGetDataListener<T> {
        override fun onSuccess(data: T) = onDone()
        override fun onFailure(err: Any?) = fail("request failed: $err")
    }

    /** Each activity started through [next], with the activity and intent that started it. */
    private val starters = HashMap<Activity, Pair<Activity, Intent>>()

    /** Builds and shows the activity [from] started last (as the system would), or fails. */
    fun <T : Activity> next(cls: Class<T>, from: Activity? = null): T {
        // fail is typed as returning Unit, so the throw after it gives the elvis a Nothing branch
        // and gives intent a non-null type.
        val intent = shadowOf(app).nextStartedActivity ?: fail("no activity started").let { throw AssertionError() }
        val name = intent.component?.className
        // Only the class name of the intent's component is compared; an implicit intent gives null
        // and fails here.
        if (name != cls.name) fail("expected ${cls.name}, started $name")
        val activity = build(cls, intent)
        // Recording the starter is what lets returnResult deliver this activity's result later.
        if (from != null) starters[activity] = from to intent
        idle(100)
        return activity
    }

    /** What the system does when [activity] has finished: its result goes back to its starter. */
    fun returnResult(activity: Activity): Activity {
        val (starter, intent) = starters.remove(activity) ?: fail("no starter known").let { throw AssertionError() }
        val shadow = shadowOf(activity)
        // The result code and data are whatever the activity set before finishing, and
        // receiveResult hands them to the starter's onActivityResult.
        shadowOf(starter).receiveResult(intent, shadow.resultCode, shadow.resultIntent)
        idle(100)
        return starter
    }

    /**
     * Unlike next, launch records no starter, so returnResult cannot be used on the activity it
     * returns.
     */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val activity = build(cls, intent)
        idle(100)
        return activity
    }

    /** The activity created and shown, as the system does on a start. */
    fun <T : Activity> build(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    /** The views under [root], depth first. */
    fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** The roots a user sees: the activity's window and the dialogs showing over it. */
    fun roots(activity: Activity): List<View> {
        // A DialogFragment's dialog can also be in ShadowDialog's list, which is why distinct is
        // applied below.
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView } +
            ((activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
                .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.takeIf(Dialog::isShowing)?.window?.decorView })
        // The activity's window comes first, so the last root is the topmost dialog whenever one
        // shows.
        return listOf(activity.window.decorView) + dialogs.distinct()
    }

    /**
     * The shown view with this text (or "@name": this id), in a dialog first, else in the activity;
     * lists are scrolled as a user would to bring it into view.
     */
    fun find(activity: Activity, text: String): View {
        // The roots are reversed so dialogs are searched before the activity. runCatching covers
        // ids with no resource entry, which getResourceEntryName rejects.
        fun shown() = roots(activity).reversed().asSequence().flatMap { views(it) }
            .firstOrNull {
                it.isShown && if (text.startsWith("@")) it.id != View.NO_ID &&
                    runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == text.substring(1)
                else it is TextView && it.text.toString() == text
            }
        shown()?.let { return it }
        // When nothing matches, each shown RecyclerView is scrolled one position at a time, idling
        // 20 ms so the new rows bind, and the search is repeated; the list stays scrolled where
        // the view was found.
        val lists = roots(activity).flatMap { views(it).filterIsInstance<RecyclerView>().filter { it.isShown }.toList() }
        for (list in lists) for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i)
            idle(20)
            shown()?.let { return it }
        }
        // The failure message lists the visible texts, showing what was on screen.
        fail("no view shows \"$text\"; shown: ${texts(activity)}")
        // Because fail's return type is Unit, this throw is needed to give find a Nothing ending.
        throw AssertionError()
    }

    /** A tap on the view: its own click, else the nearest clickable parent's. */
    fun tap(view: View) {
        var v: View? = view
        // A tap on a label reaches the row or button that contains it; with no clickable ancestor,
        // the view itself is clicked.
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: view).performClick()
        idle(100)
    }

    fun tap(activity: Activity, text: String) = tap(find(activity, text))

    /** Types [text] into the field [id], else into the input field shown on top (a dialog's). */
    fun type(activity: Activity, text: String, id: String? = null) {
        // Without an id, the first shown EditText in the topmost root is used, and first throws if
        // there is none.
        val field = if (id != null) find(activity, id) else
            roots(activity).last().let { views(it).filterIsInstance<EditText>().first { it.isShown } }
        (field as EditText).setText(text)
        idle(50)
    }

    /** The texts a user sees on the activity and its dialogs. */
    fun texts(activity: Activity): List<String> = roots(activity).flatMap { root ->
        views(root).filter { it is TextView && it.isShown && (it as TextView).text.isNotBlank() }
            .map { (it as TextView).text.toString() }.toList()
    }
}
