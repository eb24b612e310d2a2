/*
 * Drives the main screen's task list with Robolectric: a zip of two text files is extracted from
 * the Files tab, and the tests check how tasks are grouped and counted, what the filter and the
 * bulk buttons do to them, and what rename, delete, share and save do to a finished output. State
 * comes from files in the shared folder and rows in the task database, and each step waits on the
 * texts on screen, because jobs end in the background.
 */
package com.priratra.converter

import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.priratra.converter.data.AppDatabase
import com.priratra.converter.data.bean.Task
import com.priratra.converter.ui.activity.DirectoryActivity
import com.priratra.converter.ui.activity.MainActivity
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The task list and what is done with results. */
@RunWith(RobolectricTestRunner::class)
class TaskListTest {
    /** An archive of a.txt and b.txt extracted from the Files tab: the app then shows its task list. */
    private fun extracted(phone: String? = null): MainActivity {
        val a = Jobs.shared("a.txt").apply { writeText("alpha") }
        val b = Jobs.shared("b.txt").apply { writeText("beta") }
        ZipFile(Jobs.shared("in.zip")).addFiles(listOf(a, b))
        val main = Files.tab(phone)
        Host.tap(main, "in.zip")
        Host.tap(main, "@decompress")
        // The job is waited for first; the text wait then covers the list catching up, with the
        // one finished task counted as "Completed (1)".
        Jobs.awaitTasks()
        Host.waitFor("the result listed") { "Completed (1)" in Host.texts(main) }
        return main
    }

    private fun openResult(main: MainActivity): DirectoryActivity {
        // Only the prefix of the result's name is fixed by this test; first throws when no row on
        // screen starts with it.
        Host.tap(main, Host.texts(main).first { it.startsWith("Decompress files_") })
        return Host.next(DirectoryActivity::class.java, main)
    }

    @Test
    fun followTasks() {
        val main = extracted()
        // rows as ExecuteService leaves them: one failed, one still running
        runBlocking {
            val dao = AppDatabase.getInstance().taskDao()
            // Rows written straight through the DAO: status 4 lands under Failed, and status 2
            // under Tasks, with progress 0.5 shown as "50.00%".
            dao.insert(Task(toolId = 700, outPath = File(Host.app.cacheDir, "failed.zip").path, status = 4))
            dao.insert(Task(toolId = 700, outPath = File(Host.app.cacheDir, "running.zip").path, status = 2, progress = 0.5))
        }
        Host.waitFor("all groups") { Host.texts(main).containsAll(listOf("Tasks (1)", "running.zip", "50.00%", "Failed (1)", "failed.zip")) }
        Host.tap(main, "failed.zip")
        Host.tap(main, "Got it")
        Host.tap(main, "@filter")
        Host.tap(main, "Video")
        // With Video picked every group counts 0, the finished extraction included, so none of
        // these tasks is listed as a video one.
        assertTrue(Host.texts(main).containsAll(listOf("Tasks (0)", "Failed (0)", "Completed (0)")))
        Host.idle(600)
        Host.tap(main, "@filter")
        Host.tap(main, "All")
        Host.tap(main, "Cancel all")
        Host.tap(main, "Clear all")
        // Only the extraction survives the two buttons: the running row and the failed row are
        // gone, and Completed keeps its 1.
        Host.waitFor("cancelled and cleared") { Host.texts(main).containsAll(listOf("Tasks (0)", "Failed (0)", "Completed (1)")) }
        // The database agrees with the screen: one task is left, with status 3, the status a
        // finished task has in these tests.
        assertEquals(listOf(3), Jobs.awaitTasks().map { it.status })
        val dir = openResult(main)
        assertTrue(Host.texts(dir).containsAll(listOf("a.txt", "b.txt")))
    }

    @Test
    fun resultFolder() {
        val dir = openResult(extracted(phone = "13900000047"))
        Files.more(dir, "a.txt")
        Host.tap(dir, "Rename")
        Host.type(dir, "first")
        Host.tap(dir, "OK")
        Files.more(dir, "b.txt")
        Host.tap(dir, "Delete")
        Host.tap(dir, "OK")
        Host.waitFor("renamed and deleted") { Host.texts(dir).let { "first.txt" in it && "a.txt" !in it && "b.txt" !in it } }
        Files.more(dir, "first.txt")
        Host.tap(dir, "Save to device")
        // Save to device is gated by the VIP page, which is paid here before the copy is made.
        Files.vipPage(dir, pay = true)
        Files.toasted(Host.app.getString(R.string.msg_save_to_download))
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "first.txt")
        // The saved copy has the new name and a.txt's content, so the rename moved the file rather
        // than making another one.
        assertEquals("alpha", saved.readText())
    }

    @Test
    fun resultActions() {
        Jobs.shared("a.txt").writeText("alpha")
        val main = Files.tab(phone = "13900000057")
        Host.tap(main, "a.txt")
        Host.tap(main, "@compress")
        Host.tap(main, "Done")
        val task = Jobs.awaitTasks().single()
        Host.waitFor("the result listed") { File(task.outPath).name in Host.texts(main) }
        Files.more(main, File(task.outPath).name)
        Host.tap(main, "Rename")
        Host.type(main, "mine")
        Host.tap(main, "OK")
        Host.waitFor("renamed") { "mine.zip" in Host.texts(main) }
        // The rename keeps the .zip extension and the folder, which is where mine.zip is looked
        // for.
        val mine = File(File(task.outPath).parent, "mine.zip")
        Files.more(main, "mine.zip")
        Host.tap(main, "Share")
        Files.vipPage(main, pay = true)
        Host.waitFor("the share") { shadowOf(Host.app).peekNextStartedActivity() != null }
        // Share starts a chooser whose EXTRA_INTENT holds the send intent; that intent's
        // EXTRA_STREAM is the Uri handed to the receiving app.
        val send = shadowOf(Host.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(Host.app.contentResolver.openInputStream(shared)!!.use { it.readBytes() }.contentEquals(mine.readBytes()))
        Files.more(main, "mine.zip")
        Host.tap(main, "Save to device")
        Files.toasted(Host.app.getString(R.string.msg_save_to_download))
        // No VIP page is passed this time: the payment made for sharing still covers saving.
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mine.zip").exists())
        Files.more(main, "mine.zip")
        Host.tap(main, "Delete")
        // Unlike delete on the folder screen, no OK is tapped here, and the file itself goes, not
        // only its row.
        Host.waitFor("deleted") { "Completed (0)" in Host.texts(main) }
        assertFalse(mine.exists())
    }
}
