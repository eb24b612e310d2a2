/*
 * Checks how the app starts and what its main screens do. Tests go from LauncherActivity through
 * the privacy choice and the guide to MainActivity. Others cover the tabs, the tool search, files
 * shared or opened into the app, and the update prompt. Each test starts its own app state through
 * Host, either with launcher or with Host.startApp. The next screen is read from the activities
 * the application asked to start. exitStatus turns the app's request to end the process into a
 * return value, so the decline path can be tested without stopping the JVM.
 */
package com.priratra.converter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import appserver.AppServer
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.activity.GuideActivity
import com.priratra.converter.ui.activity.LauncherActivity
import com.priratra.converter.ui.activity.MainActivity
import com.priratra.converter.ui.activity.MineActivity
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.business.MainMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.Permission

/** The start chain and the main screens, from LauncherActivity as a user starts the app. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    /**
     * Each test is a new process: MainMgr, a process-wide singleton, has no config and has not finished its init;
     * the device has its external storage (Environment.isExternalStorageManager reads it).
     */
    private fun launcher(): LauncherActivity {
        // The services are started before the launcher, which is launched without the startApp
        // step the other tests use.
        Host.startServer()
        Host.bindService()
        return Host.launch(LauncherActivity::class.java)
    }

    /**
     * Gives the resource name of the nav graph's current destination, such as homeFragment.
     */
    private fun destination(main: MainActivity) =
        main.resources.getResourceEntryName(Navigation.findNavController(main, R.id.main_nav).currentDestination!!.id)

    @Test
    fun acceptPrivacyAtFirstLaunch() {
        val launcher = launcher()
        // The first launch shows the privacy text listing the three permissions.
        assertTrue(Host.texts(launcher).containsAll(listOf("1.Camera", "2.Phone", "3.Storage")))
        Host.tap(launcher, "Agree")
        assertTrue(MainMgr.getInstance().hasAgreePrivacy())
        // The next activity is started after the Agree tap, so it is awaited rather than read at
        // once.
        Host.waitFor("the next screen") { shadowOf(Host.app).peekNextStartedActivity() != null }
        assertEquals(GuideActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun declinePrivacyExitsTheApp() {
        val launcher = launcher()
        val exit = exitStatus { Host.tap(launcher, "Disagree") }
        // Declining must ask for exit status 0 and leave privacy not agreed.
        assertEquals(0, exit)
        assertTrue(launcher.isFinishing)
        assertFalse(MainMgr.getInstance().hasAgreePrivacy())
    }

    @Test
    fun guideOnFirstRunThenStraightToMain() {
        Host.startApp(phone = null)
        Host.launch(LauncherActivity::class.java)
        val guide = Host.next(GuideActivity::class.java)
        // Three Next taps page through the guide to the page with the close button.
        repeat(3) { Host.tap(guide, "Next") }
        Host.idle(2500) // the VIP page shows its close button after 1.5 s
        Host.tap(guide, "@close")
        Host.next(MainActivity::class.java)
        assertTrue(guide.isFinishing)
        // a later start
        Host.launch(LauncherActivity::class.java)
        Host.next(MainActivity::class.java)
    }

    @Test
    fun tabsToolListSearchAndMine() {
        val main = Jobs.main()
        assertTrue(Host.texts(main).containsAll(listOf("Document conversion", "Word to PDF", "PDF tool")))
        Host.tap(main, "Files")
        assertEquals("localFragment", destination(main))
        Host.tap(main, "Tasks")
        assertEquals("taskFragment", destination(main))
        Host.tap(main, "Home")
        assertEquals("homeFragment", destination(main))

        // ViewModelProvider(main) returns the activity-scoped ToolsViewModel, the same instance
        // the home screen's search fills.
        val tools = ViewModelProvider(main)[ToolsViewModel::class.java].toolsLiveData
        (Host.find(main, "@edit") as EditText).setText("PDF")
        Host.idle(100)
        // Searching PDF must give between 2 and 49 tools, each with PDF in its name.
        assertTrue(tools.value!!.size in 2 until 50 && tools.value!!.all { "PDF" in it.name })
        Host.find(main, "Merge PDF")
        (Host.find(main, "@edit") as EditText).setText("no such tool")
        Host.idle(100)
        // A search with no match shows the notFound view.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.notFound).visibility)

        Host.tap(main, "@mine")
        Host.next(MineActivity::class.java, main)
    }

    @Test
    fun sharedAndOpenedFilesArrivePreselected() {
        val a = Uri.fromFile(Jobs.wav("a.wav"))
        val b = Uri.fromFile(Jobs.wav("b.wav"))
        Host.startServer()
        Host.bindService()
        // shared into the app before MainMgr's init has run: the files wait for its event
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(a, b))
        val controller = Robolectric.buildActivity(MainActivity::class.java, send).setup()
        val main = controller.get()
        // Nothing is selected while MainMgr's init has not run.
        assertTrue(main.selectFileViewModel.selected.isEmpty())
        // Agreeing to privacy lets the init run; the test waits for isAppInited before checking
        // that the pending files arrived.
        MainMgr.getInstance().privacyAgreed()
        Host.waitFor("MainMgr init") { MainMgr.getInstance().isAppInited }
        Host.idle(100)
        assertEquals("localFragment", destination(main))
        assertEquals(listOf(a, b), main.selectFileViewModel.selected)
        assertTrue("Selected: 2" in Host.texts(main))
        // opened into the running app
        Host.tap(main, "Home")
        val c = Uri.fromFile(Jobs.wav("c.wav"))
        // newIntent delivers a VIEW intent to the running activity, and its file is added after a
        // and b.
        controller.newIntent(Intent(Intent.ACTION_VIEW, c))
        Host.idle(100)
        assertEquals("localFragment", destination(main))
        assertEquals(listOf(a, b, c), main.selectFileViewModel.selected)
    }

    @Test
    fun updatePromptLeadsToMarket() {
        // A latest build one above the app's triggers the prompt.
        AppServer.setLatestVersion(AppInfo.appBuildNumber + 1, "Version 2", "Faster conversions")
        Host.startApp(phone = null)
        val main = Host.launch(MainActivity::class.java)
        assertTrue(Host.texts(main).containsAll(listOf("Version 2", "Faster conversions")))
        Host.tap(main, "Update")
        val market = shadowOf(Host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=${main.packageName}", market.dataString)
    }

    @Test
    fun noUpdatePromptWhenCurrent() {
        AppServer.setLatestVersion(AppInfo.appBuildNumber, "Version 1", "Same")
        Host.startApp(phone = null)
        Host.launch(MainActivity::class.java)
        // With an equal build number, verInfo holds that number and no dialog is shown.
        assertEquals(AppInfo.appBuildNumber, MainMgr.getInstance().verInfo.newver)
        assertNull(ShadowDialog.getLatestDialog())
    }

    /** Runs [block] until the app asks the system to end the process: the status it asked for. */
    @Suppress("DEPRECATION", "removal")
    private fun exitStatus(block: () -> Unit): Int? {
        // Exit carries the requested status and, being a SecurityException, passes up through
        // System.exit. checkPermission allows everything, including putting the manager back,
        // while checkExit throws. The finally removes the manager whether block returns or throws,
        // and a normal return gives null.
        class Exit(val status: Int) : SecurityException()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        try {
            block()
            return null
        } catch (e: Exit) {
            return e.status
        } finally {
            System.setSecurityManager(null)
        }
    }
}
