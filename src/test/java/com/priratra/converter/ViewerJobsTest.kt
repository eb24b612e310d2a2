/*
 * Opens files from the Files tab and checks which viewer each kind reaches and what it shows: an
 * mp4 plays in PlayerActivityV2, PNG and GIF pictures in ImageActivity, a PDF's pages in
 * PdfViewerActivity and a GBK text file in TxtViewerActivity. The inputs are made in each test
 * with ImageIO or PDFBox and written to the shared folder first.
 */
package com.priratra.converter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.ui.activity.ImageActivity
import com.priratra.converter.ui.activity.PdfViewerActivity
import com.priratra.converter.ui.activity.PlayerActivityV2
import com.priratra.converter.ui.activity.TxtViewerActivity
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

/** Opening a local file to watch, listen to or read: its icon in the Files tab. */
@RunWith(RobolectricTestRunner::class)
class ViewerJobsTest {
    @Test
    fun playVideo() {
        Jobs.mp4("clip.mp4", seconds = 2.0)
        val main = Files.tab()
        Files.open(main, "clip.mp4")
        val intent: Intent = shadowOf(Host.app).nextStartedActivity
        assertEquals(PlayerActivityV2::class.java.name, intent.component!!.className)
        // The player is rebuilt by Robolectric from the intent the tab sent, rather than reached
        // with Host.next, so that its lifecycle can be driven by hand below.
        val screen = Robolectric.buildActivity(PlayerActivityV2::class.java, intent).setup()
        Host.idle(500)
        val player = screen.get().findViewById<CustomGSYVideoPlayer>(R.id.playView)!!
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.currentState)
        assertEquals(2000L, player.duration)
        // a picture, so no spinning disc
        assertEquals(View.GONE, screen.get().findViewById<View>(R.id.disc)!!.visibility)
        // leaving the screen pauses it where it was
        screen.pause().stop()
        val at = player.currentPositionWhenPlaying
        Host.idle(500)
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.currentState)
        // The position read right after stop must lie near the 500 ms played and must not move in
        // the 500 ms that follow.
        assertTrue(at in 400L..600L && player.currentPositionWhenPlaying == at)
    }

    @Test
    fun viewImageAndGif() {
        val red = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 64) for (y in 0 until 48) setRGB(x, y, 0xff0000) }
        ImageIO.write(red, "png", Jobs.shared("red.png"))
        // a GIF shows its first picture (the image loader here is a plain stand-in)
        ImageIO.write(red, "gif", Jobs.shared("red.gif"))
        val main = Files.tab()
        for (name in listOf("red.png", "red.gif")) {
            Files.open(main, name)
            val img = Host.next(ImageActivity::class.java, main).findViewById<ImageView>(R.id.img)!!
            Host.waitFor("the picture") { img.drawable != null }
            // Both formats keep the source's 64 by 48 pixel size.
            assertEquals(64 to 48, img.drawable.intrinsicWidth to img.drawable.intrinsicHeight)
        }
    }

    @Test
    fun viewPdf() {
        PDDocument().use { doc ->
            repeat(2) {
                val page = PDPage(PDRectangle.A4)
                doc.addPage(page)
                // Each page gets a filled rectangle, so it has content to draw.
                PDPageContentStream(doc, page).use { it.addRect(50f, 50f, 200f, 100f); it.fill() }
            }
            doc.save(Jobs.shared("two.pdf"))
        }
        val main = Files.tab()
        Files.open(main, "two.pdf")
        val viewer = Host.next(PdfViewerActivity::class.java, main)
        val list = viewer.findViewById<RecyclerView>(R.id.list)!!
        Host.waitFor("the pages") { list.adapter!!.itemCount == 2 }
        fun page(i: Int) = list.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<ImageView>(R.id.img)?.drawable
        Host.waitFor("page 1 drawn") { (page(0)?.intrinsicWidth ?: -1) > 0 }
        // A4 rendered at 1.5 x 72 dpi
        assertEquals(892 to 1262, page(0)!!.intrinsicWidth to page(0)!!.intrinsicHeight)
    }

    @Test
    fun viewTxt() {
        Jobs.shared("gbk.txt").writeBytes("\u4e2d\u6587 text".toByteArray(charset("GBK")))
        val main = Files.tab()
        Files.open(main, "gbk.txt")
        val viewer = Host.next(TxtViewerActivity::class.java, main)
        // The file's bytes are GBK, not UTF-8, so the two Han characters show only if the viewer
        // detects the charset.
        assertEquals("\u4e2d\u6587 text", viewer.findViewById<TextView>(R.id.text)!!.text.toString())
    }
}
