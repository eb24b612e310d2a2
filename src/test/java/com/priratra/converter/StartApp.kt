/*
 * start walks the app screen by screen rather than asserting anything. After each screen settles
 * it prints it, then waits for the app to start another activity and builds that one. When nothing
 * new starts, it gives the screen the next queued tap. The loop ends when a screen is left with no
 * started activity and no taps remain. Screens are read only through Host, and saving images
 * depends on the graphics-mode property.
 */
package com.priratra.converter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.priratra.converter.ui.activity.LauncherActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start command (README: ./start): the app under Robolectric as a launcher starts it. The
 * host's part only: the server stand-in runs, LauncherActivity starts, every activity the app
 * starts is started in turn, and each screen is printed (its class and the texts it shows); where
 * Robolectric's native graphics run (-Drobolectric.graphicsMode=NATIVE) each is also saved as
 * target/screens/<n>-<screen>.png. A screen that waits for the user ends the run, unless the
 * user's answer is given: -Dstart.tap="Agree,Next" taps those texts, one per screen that waits.
 * Left out of `mvn test` (pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * Numbers saved shots across the whole run and increases once per saved window, so file names
     * sort in the order shown.
     */
    private var shot = 0

    @Test
    fun start() {
        Host.startServer()
        Host.bindService()
        // Taps are split on commas with blanks dropped, then used from the front, one per waiting
        // screen.
        val taps = ArrayDeque(System.getProperty("start.tap", "").split(',').filter { it.isNotBlank() })
        var activity: Activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        while (true) {
            // The main looper idles 500 ms so the screen settles before it is printed.
            Host.idle(500)
            show(activity)
            // the app may still be loading (the server answers on other threads): a few seconds for it
            var intent = shadowOf(Host.app).nextStartedActivity
            // Up to 50 rounds of 100 ms looper idle plus 20 ms real sleep. The real sleep gives
            // other threads time to post their answers.
            for (i in 0 until 50) {
                if (intent != null) break
                Host.idle(100)
                Thread.sleep(20)
                intent = shadowOf(Host.app).nextStartedActivity
            }
            if (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(cls, intent).setup().get()
                continue
            }
            // With no taps left, the loop ends on the current screen.
            val tap = taps.removeFirstOrNull() ?: break
            println("-- the user taps \"$tap\"")
            Host.tap(activity, tap)
        }
        println("-- ${activity.javaClass.simpleName} waits for the user")
    }

    private fun show(activity: Activity) {
        val name = activity.javaClass.simpleName
        println("== $name")
        Host.texts(activity).forEach { println("   $it") }
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") return
        // The first root is the activity's window, and later roots get a -dialog suffix. The third
        // shot, a dialog over GuideActivity, is saved as 03-GuideActivity-dialog.
        Host.roots(activity).forEachIndexed { i, root -> save(root, "%02d-%s%s".format(++shot, name, if (i > 0) "-dialog" else "")) }
    }

    private fun save(root: View, name: String) {
        // Roots not laid out yet have no size and are skipped.
        if (root.width <= 0 || root.height <= 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (saved $file)")
    }
}
