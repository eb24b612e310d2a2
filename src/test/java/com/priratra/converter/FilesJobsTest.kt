/*
 * Runs the Files tab end to end under Robolectric. Each test writes files into shared storage with
 * Jobs, opens the tab with Files.tab, taps through the UI with Host, then checks the outcome on
 * disk or in the started intents. Archive inputs are built with zip4j or the app's ZipUtils, and
 * outputs are read back with 7-Zip-JBinding or java.util.zip. Extractions go through the private
 * extract helper, which returns the source file and the single task Jobs.awaitTasks reports.
 */
package com.priratra.converter

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.priratra.converter.data.bean.Task
import com.priratra.converter.utils.ZipUtils
import kotlinx.coroutines.runBlocking
import com.priratra.langlibs.R as LangR
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import net.sf.sevenzipjbinding.SevenZip
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile
import java.util.zip.ZipInputStream

/** Browsing, archiving and sharing local files, from the Files tab. */
@RunWith(RobolectricTestRunner::class)
class FilesJobsTest {
    @Test
    fun browseLocalFiles() {
        // all-files access not granted yet
        shadowOf(Host.app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Host.app.applicationInfo.uid, Host.app.packageName, AppOpsManager.MODE_DEFAULT
        )
        val main = Files.tab()
        Host.tap(main, "Allow")
        // The settings request is kept so its intent can be answered at the grant below.
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
        // These files are written after the tab's first scan, so seeing them later shows the
        // listing was redone after the result.
        Jobs.shared("Docs").mkdirs()
        Jobs.shared("Docs/notes.txt").writeText("notes")
        Jobs.wav("tone.wav")
        // the user allows it in the settings page and comes back
        shadowOf(Host.app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null)
        Host.waitFor("the files listed") { "tone.wav" in Host.texts(main) }
        // At the top level the folder is listed but not its contents.
        assertTrue("Docs" in Host.texts(main) && "notes.txt" !in Host.texts(main))
        Host.tap(main, "Docs")
        assertTrue("notes.txt" in Host.texts(main) && "tone.wav" !in Host.texts(main))
        // Audio and Document filter the list by type, and each hides the other's file.
        Host.tap(main, "Audio")
        assertTrue("tone.wav" in Host.texts(main) && "notes.txt" !in Host.texts(main))
        Host.tap(main, "Document")
        assertTrue("notes.txt" in Host.texts(main) && "tone.wav" !in Host.texts(main))
    }

    @Test
    fun compressFiles() {
        val a = Jobs.shared("a.txt").apply { writeText("hello ".repeat(1000)) }
        val tone = Jobs.wav("tone.wav")
        val main = Files.tab()
        Host.tap(main, "a.txt")
        Host.tap(main, "tone.wav")
        Host.tap(main, "@compress")
        Host.tap(main, "7Z")
        Host.tap(main, "@compressModel")
        Host.tap(main, "Best")
        // The encryption switch reacts to touch events rather than performClick, so it gets a
        // synthetic down and up.
        Files.touch(Host.find(main, "@encryptionSwitch"))
        Host.type(main, "secret", "@passwordEdit")
        Host.tap(main, "Done")
        val task = Jobs.awaitTasks().single()
        assertEquals(3, task.status)
        val out = File(task.outPath)
        assertEquals("7z", out.extension)
        // a.txt holds 6000 bytes of one repeated word, and the archive must come out below a
        // quarter of both inputs together.
        assertTrue(out.length() < (a.length() + tone.length()) / 4)
        RandomAccessFile(out, "r").use { raf ->
            SevenZip.openInArchive(null, RandomAccessFileInStream(raf)).use { archive ->
                val items = archive.simpleInterface.archiveItems
                // The entries keep the order in which the files were selected.
                assertEquals(listOf("a.txt", "tone.wav"), items.map { it.path })
                for ((item, file) in items.zip(listOf(a, tone))) {
                    assertTrue(item.isEncrypted)
                    val bytes = ByteArrayOutputStream()
                    // The callback takes each chunk whole by returning its size; "secret" is the
                    // password typed above.
                    item.extractSlow({ data -> bytes.write(data); data.size }, "secret")
                    assertTrue(bytes.toByteArray().contentEquals(file.readBytes()))
                }
            }
        }
    }

    /** An archive made on the spot, locked with "pw" (zip4j's zip, or the app's own 7z packing), extracted from the Files tab with [password]. */
    private fun extract(password: String, ext: String = "zip"): Pair<File, Task> {
        val a = Jobs.shared("a.txt").apply { writeText("hello ".repeat(1000)) }
        val archive = Jobs.shared("in.$ext")
        // zip4j writes an AES zip, while the 7z branch collects the app's compress7z flow to its
        // end so the archive exists before the tab opens.
        if (ext == "zip") ZipFile(archive, "pw".toCharArray())
            .addFile(a, ZipParameters().apply { isEncryptFiles = true; encryptionMethod = EncryptionMethod.AES })
        else runBlocking { ZipUtils.compress7z(Task(toolId = 700, inList = listOf(Uri.fromFile(a)), outPath = archive.path, pwd = "pw")).collect {} }
        val main = Files.tab()
        Host.tap(main, archive.name)
        Host.tap(main, "@decompress")
        // The prompt is matched by the app's localized string, not by literal text.
        Host.waitFor("the password asked") { Host.app.getString(LangR.string.lb_please_enter_password) in Host.texts(main) }
        Host.type(main, password)
        Host.tap(main, "OK")
        // single() fails unless exactly one task was reported.
        return a to Jobs.awaitTasks().single()
    }

    @Test
    fun extractArchive() {
        val (a, task) = extract("pw")
        assertEquals(3, task.status)
        assertTrue(File(task.outPath, "a.txt").readBytes().contentEquals(a.readBytes()))
    }

    /** The 7-Zip branch (a test of its own: a second extraction in one run meets the spent free use). */
    @Test
    fun extract7zArchive() {
        val (a, task) = extract("pw", "7z")
        assertEquals(3, task.status)
        assertTrue(File(task.outPath, "a.txt").readBytes().contentEquals(a.readBytes()))
    }

    @Test
    fun extractWithWrongPassword() {
        val (_, task) = extract("nope")
        // The wrong password leaves status 4 and no output directory.
        assertEquals(4, task.status)
        assertFalse(File(task.outPath).exists())
    }

    @Test
    fun shareFiles() {
        val a = Jobs.shared("a.txt").apply { writeText("hello") }
        Jobs.wav("tone.wav")
        // newPhone counts up from 13900000001, so this number stays distinct from the ones it
        // hands out until its fiftieth call.
        val main = Files.tab(phone = "13900000050")
        Host.tap(main, "a.txt")
        Host.tap(main, "tone.wav")
        // VIP only: refused without it
        Host.tap(main, "@share")
        Files.vipPage(main, pay = false)
        Files.toasted(Host.app.getString(LangR.string.lb_vip_membership_required))
        // Declining leaves no activity started.
        assertNull(shadowOf(Host.app).nextStartedActivity)
        Host.tap(main, "@share")
        Files.vipPage(main, pay = true)
        Host.waitFor("the share dialog") { "Share as zip" in Host.texts(main) }
        Host.tap(main, "@zipShare")
        Host.waitFor("the share") { shadowOf(Host.app).peekNextStartedActivity() != null }
        // The started activity wraps the send intent in EXTRA_INTENT, and that intent carries the
        // zip's URI.
        val send = shadowOf(Host.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val zip = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${Host.app.packageName}.palmmob3libs.fileprovider", zip.authority)
        // The entry names come straight from the zip served through the content resolver.
        val names = ZipInputStream(Host.app.contentResolver.openInputStream(zip)!!).use { z -> generateSequence { z.nextEntry?.name }.toList() }
        assertEquals(listOf("a.txt", "tone.wav"), names)
        // as the files themselves
        Host.idle(600)
        Host.tap(main, "@share")
        Host.tap(main, "@share")
        val files = shadowOf(Host.app).nextStartedActivity.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(2, files.size)
        // The first URI is a.txt's, whose content was written as hello.
        assertEquals("hello", Host.app.contentResolver.openInputStream(files[0])!!.reader().use { it.readText() })
    }
}
