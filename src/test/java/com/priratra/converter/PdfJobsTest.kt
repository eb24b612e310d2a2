/*
 * Runs the PDF tools end to end under Robolectric. pdf writes source documents with PdfBox whose
 * pages carry known text, and optionally locks them with a password. select goes from the home
 * screen's group through SelectFileActivity, and type answers the password dialog where a tool
 * asks for one. Jobs.awaitTasks then waits for the queue, and pages reads each page's text back.
 * The results are checked by page order and content, by encryption, or by page size.
 */
package com.priratra.converter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.ui.activity.MainActivity
import com.priratra.converter.ui.activity.PdfDeleteActivity
import com.priratra.converter.ui.activity.SelectFileActivity
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The PDF tools run on the device, each from the home screen's tool list to its PDF. */
@RunWith(RobolectricTestRunner::class)
class PdfJobsTest {
    /** A PDF on shared storage whose pages read "name 1", "name 2", …; locked with [password] if given. */
    private fun pdf(name: String, pages: Int, password: String? = null): File {
        val f = Jobs.shared("$name.pdf")
        PDDocument().use { doc ->
            for (i in 1..pages) {
                // A6 pages keep each document small; the page is added to the document before its
                // content stream is opened.
                val page = PDPage(PDRectangle.A6).also(doc::addPage)
                PDPageContentStream(doc, page).use {
                    // Helvetica at 20 pt, placed at (40, 300) on the page.
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 20f); it.newLineAtOffset(40f, 300f)
                    it.showText("$name $i"); it.endText()
                }
            }
            // The same string is both the owner and the user password with default permissions,
            // and protection is applied before save.
            if (password != null) doc.protect(StandardProtectionPolicy(password, password, AccessPermission()))
            doc.save(f)
        }
        return f
    }

    /** The text of each page. */
    private fun pages(f: File, password: String = ""): List<String> = PDDocument.load(f, password).use { doc ->
        (1..doc.numberOfPages).map { PDFTextStripper().apply { startPage = it; endPage = it }.getText(doc).trim() }
    }

    /** Taps the tool in its group on the home screen, picks [files] and taps Next: the file list screen. */
    private fun select(main: MainActivity, group: String, tool: String, vararg files: String): SelectFileActivity {
        Host.tap(main, group)
        return Jobs.pick(main, tool, *files)
    }

    /** Types [text] into the input dialog and taps OK. */
    private fun type(screen: Activity, text: String) {
        // Typing waits until the dialog's title is on screen, since the dialog opens after the
        // file list's Next.
        Host.waitFor("the input dialog") { "PDF password" in Host.texts(screen) }
        Host.type(screen, text, "@txt_input")
        Host.tap(screen, "OK")
    }

    @Test
    fun lockPdf() {
        pdf("doc", 2)
        val select = select(Jobs.main(), "PDF tool", "Lock PDF", "doc.pdf")
        type(select, "secret")
        // The first task must have status 3 and an output path.
        val out = File(Jobs.awaitTasks(select).first().also { assertEquals(3, it.status) }.outPath!!)
        // Opening the output with no password must throw InvalidPasswordException.
        assertEquals(true, runCatching { PDDocument.load(out) }.exceptionOrNull() is InvalidPasswordException)
        assertEquals(listOf("doc 1", "doc 2"), pages(out, "secret"))
    }

    @Test
    fun unlockPdf() {
        pdf("locked", 2, password = "secret")
        val select = select(Jobs.main(), "PDF tool", "Unlock PDF", "locked.pdf")
        type(select, "secret")
        val out = File(Jobs.awaitTasks(select).first().also { assertEquals(3, it.status) }.outPath!!)
        // The unlocked copy opens with no password and reports no encryption.
        assertEquals(false, PDDocument.load(out).use { it.isEncrypted })
        assertEquals(listOf("locked 1", "locked 2"), pages(out))
    }

    @Test
    fun unlockWithAWrongPasswordFails() {
        pdf("locked", 1, password = "secret")
        val select = select(Jobs.main(), "PDF tool", "Unlock PDF", "locked.pdf")
        type(select, "wrong")
        val task = Jobs.awaitTasks(select).first()
        // A wrong password leaves the task at status 4 with no file at its outPath.
        assertEquals(4, task.status)
        assertEquals(false, File(task.outPath!!).exists())
    }

    @Test
    fun mergePdfs() {
        pdf("first", 2)
        pdf("second", 1)
        val select = select(Jobs.main(), "PDF tool", "Merge PDF", "first.pdf", "second.pdf")
        val task = Jobs.awaitTasks(select).first()
        assertEquals(3, task.status)
        // Pages follow the order the files were picked: both of first's pages, then second's.
        assertEquals(listOf("first 1", "first 2", "second 1"), pages(File(task.outPath!!)))
    }

    @Test
    fun deletePages() {
        pdf("doc", 4)
        val select = select(Jobs.main(), "PDF tool", "Delete PDF pages", "doc.pdf")
        val screen = Host.next(PdfDeleteActivity::class.java, select)
        val grid = Host.find(screen, "@recycler") as RecyclerView
        // The grid shows one child per page once all four are loaded.
        Host.waitFor("the pages") { grid.childCount == 4 }
        // Children 1 and 3 are pages 2 and 4, so pages 1 and 3 remain.
        Host.tap(grid.getChildAt(1))
        Host.tap(grid.getChildAt(3))
        Host.tap(screen, "Delete")
        Host.waitFor("the pages left") { grid.childCount == 2 }
        Host.tap(screen, "Save")
        Host.waitFor("the save") { screen.isFinishing }
        // The screen has finished saving; returnResult runs before the queue is awaited from the
        // file list.
        Host.returnResult(screen)
        val task = Jobs.awaitTasks(select).first()
        assertEquals(3, task.status)
        assertEquals(listOf("doc 1", "doc 3"), pages(File(task.outPath!!)))
    }

    @Test
    fun imagesToPdf() {
        for ((name, w, h) in listOf(Triple("wide.png", 320, 240), Triple("tall.jpg", 200, 300))) {
            // Blank images of two sizes, each written in the format named after its dot (png,
            // jpg).
            ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), name.substringAfter('.'), Jobs.shared(name))
        }
        val select = select(Jobs.main(), "Export text", "Image to PDF", "wide.png", "tall.jpg")
        val task = Jobs.awaitTasks(select).first()
        assertEquals(3, task.status)
        // Each page's media box must equal its image's pixel size, in the order picked.
        PDDocument.load(File(task.outPath!!)).use { doc ->
            assertEquals(listOf(320f to 240f, 200f to 300f), doc.pages.map { it.mediaBox.width to it.mediaBox.height })
        }
    }
}
