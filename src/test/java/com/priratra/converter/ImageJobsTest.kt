/*
 * Drives each image tool under Robolectric as a user would. open goes through the home screen's
 * image group and Jobs.openTool to reach the tool with its files picked. The test then taps its
 * options and Next, and output waits on the task queue and returns the first task's file. Inputs
 * come from picture as a fixed colour layout, so each result's geometry is checked by sampling a
 * few points with colour. colour snaps a pixel to one of five pure colours, which tolerates the
 * small shifts of lossy JPEG output. Results are read back with ImageIO and probed with FFmpeg for
 * their codec.
 */
package com.priratra.converter

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.ui.activity.ImageCompressActivity
import com.priratra.converter.ui.activity.ImageConvertActivity
import com.priratra.converter.ui.activity.ImageCropActivity
import com.priratra.converter.ui.activity.ImageRatioActivity
import com.priratra.converter.ui.activity.ImageRotateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.random.Random

/** The image tools, each from the home screen's tool list to its output image. */
@RunWith(RobolectricTestRunner::class)
class ImageJobsTest {
    /** A picture on shared storage: left half red with its top quarter green, right half blue; or noise. */
    private fun picture(name: String, width: Int = 320, height: Int = 240, noise: Boolean = false): File {
        // TYPE_INT_RGB stores no alpha, so ImageIO can write the same image as either PNG or JPEG.
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        // Seeded with 1, so the noise picture has the same pixels on every run.
        val random = Random(1)
        for (y in 0 until height) for (x in 0 until width) image.setRGB(
            x, y, when {
                // Random ints fill every pixel, and noise compresses poorly as PNG, so compress
                // can show a clear drop in size.
                noise -> random.nextInt()
                // The right-half test comes first, so it wins at every row. At 320x240, x from 160
                // to 319 is blue, x below 160 with y below 120 is green, and the rest is red.
                x >= width / 2 -> BLUE
                y < height / 2 -> GREEN
                else -> RED
            }
        )
        // The name's extension picks ImageIO's writer, so pic.png is written as PNG into the
        // folder the app's file lists read.
        return Jobs.shared(name).also { ImageIO.write(image, it.extension, it) }
    }

    /** The tool from the home screen's image group, with [files] picked. */
    private fun <T : Activity> open(tool: String, cls: Class<T>, vararg files: String): T {
        // The group is tapped before openTool, which then taps the tool's own name, picks the
        // files and waits for loading to finish.
        val main = Jobs.main()
        Host.tap(main, "Image conversion")
        return Jobs.openTool(main, tool, cls, *files)
    }

    /** Swipes the list (ViewPager2 pages are lists too, so Host.find's own scrolling would turn them) to [text] and taps it. */
    private fun tapInList(screen: Activity, list: String, text: String) {
        // The list is walked one position at a time: scroll there, idle 20 ms so the item binds,
        // then look among the rendered views for a TextView whose text matches exactly. The first
        // match is tapped and ends the walk; if no position holds the text, the test fails.
        val view = Host.find(screen, list) as RecyclerView
        for (i in 0 until view.adapter!!.itemCount) {
            view.scrollToPosition(i)
            Host.idle(20)
            Host.views(view).firstOrNull { it is TextView && it.text == text }?.let { return Host.tap(it) }
        }
        fail("no \"$text\" in $list")
    }

    private fun output(tool: Activity): File {
        // Only the first stored task is checked; it must have status 3 and a non-null outPath.
        val task = Jobs.awaitTasks(tool).first()
        assertEquals(3, task.status)
        return File(task.outPath!!)
    }

    /** The colour at (x, y), the nearest of red, green, blue, black and white. */
    private fun BufferedImage.colour(x: Int, y: Int): Int {
        // getRGB returns ARGB, and the shifts by 0, 8 and 16 take blue, green and red, ignoring
        // alpha. The distance is the sum of channel differences, so 0xF01008 is 15+16+8 = 39 from
        // RED and much farther from the others, and counts as RED.
        val rgb = getRGB(x, y)
        return listOf(RED, GREEN, BLUE, 0, 0xffffff).minBy { c ->
            (0..2).sumOf { Math.abs((rgb shr it * 8 and 255) - (c shr it * 8 and 255)) }
        }
    }

    @Test
    fun convertFormatAndResolution() {
        picture("pic.png")
        val tool = open("Image converter", ImageConvertActivity::class.java, "pic.png")
        Host.tap(tool, "File name")
        (Host.find(tool, "@txt_input") as EditText).setText("holiday")
        Host.tap(tool, "OK")
        Host.tap(tool, "Format")
        Host.tap(tool, ".JPG")
        Host.tap(tool, "Done")
        Host.tap(tool, "Resolution")
        // 640*480 doubles both sides of the 320x240 source, so green covers x below 320 and y
        // below 240, red lies below it, and blue covers x from 320.
        Host.tap(tool, "640*480")
        Host.tap(tool, "Done")
        Host.tap(tool, "Next")
        val out = output(tool)
        // The output name starts with the typed name followed by an underscore.
        assertTrue(out.name, out.name.startsWith("holiday_"))
        // FFmpeg reports a JPEG still as the mjpeg video codec.
        assertEquals("mjpeg", Jobs.probe(out) { it.videoCodecName })
        val image = ImageIO.read(out)
        assertEquals(640 to 480, image.width to image.height)
        assertEquals(listOf(GREEN, RED, BLUE), listOf(image.colour(100, 100), image.colour(100, 400), image.colour(500, 240)))
    }

    @Test
    fun compress() {
        val source = picture("noise.png", noise = true)
        val tool = open("Image compress", ImageCompressActivity::class.java, "noise.png")
        Host.tap(tool, "Next")
        val out = output(tool)
        assertEquals("mjpeg", Jobs.probe(out) { it.videoCodecName })
        assertEquals(320 to 240, ImageIO.read(out).let { it.width to it.height })
        // Compressing the noise must keep its size and come to less than half the PNG's bytes.
        assertTrue("${out.length()} < ${source.length()}", out.length() < source.length() / 2)
    }

    @Test
    fun rotateAndFlip() {
        picture("pic.png")
        picture("pic2.png")
        // Two files are picked, so two tasks are queued from one tap of Next.
        val tool = open("Image rotate", ImageRotateActivity::class.java, "pic.png", "pic2.png")
        Host.tap(tool, "@rotateRight")
        Thread.sleep(300) // a user's next tap; quicker ones are taken as repeats
        Host.tap(tool, "@flipH")
        Host.tap(tool, "Next")
        // Queued in the same second, each keeps an output of its own.
        val tasks = Jobs.awaitTasks(tool)
        assertEquals(listOf(3, 3), tasks.map { it.status })
        // Two distinct outPaths mean neither task overwrote the other's output.
        assertEquals(2, tasks.map { it.outPath }.distinct().size)
        for (task in tasks) {
            val image = ImageIO.read(File(task.outPath))
            // Turned right, the left half is on top with its green corner at the right; the flip puts it left.
            assertEquals(240 to 320, image.width to image.height)
            assertEquals(listOf(GREEN, RED, BLUE), listOf(image.colour(60, 80), image.colour(180, 80), image.colour(120, 240)))
        }
    }

    @Test
    fun changeRatioAndBackground() {
        picture("pic.png")
        val tool = open("Image ratio", ImageRatioActivity::class.java, "pic.png")
        tapInList(tool, "@ratioList", "1:1")
        Host.tap(tool, "Background")
        // getChildAt counts only the laid-out children, so index 1 is the second swatch on screen.
        Host.tap((Host.find(tool, "@colorList") as RecyclerView).getChildAt(1)) // #FFFFFF
        Host.tap(tool, "Next")
        val image = ImageIO.read(output(tool))
        // Fitted into a square on the white background: bands of 40 above and below.
        assertEquals(320 to 320, image.width to image.height)
        // The 240 source rows sit at rows 40 to 279 of the square: green at 40 to 159, red at 160
        // to 279, and white at 10 and 310 at column 80.
        assertEquals(listOf(0xffffff, GREEN, RED, 0xffffff), (listOf(10, 80, 260, 310)).map { image.colour(80, it) })
    }

    @Test
    fun ratioFillCropsToTheRatio() {
        picture("pic.png")
        val tool = open("Image ratio", ImageRatioActivity::class.java, "pic.png")
        tapInList(tool, "@ratioList", "16:9")
        Host.tap(tool, "Fill")
        Host.tap(tool, "Next")
        val image = ImageIO.read(output(tool))
        // The middle 180 rows.
        assertEquals(320 to 180, image.width to image.height)
        assertEquals(listOf(GREEN, RED, BLUE), listOf(image.colour(80, 10), image.colour(80, 170), image.colour(240, 90)))
    }

    @Test
    fun crop() {
        picture("pic.png")
        val tool = open("Image crop", ImageCropActivity::class.java, "pic.png")
        Host.tap(tool, "1:1")
        Host.tap(tool, "Next")
        val image = ImageIO.read(output(tool))
        // The centred square: 40 pixels cut off either side.
        assertEquals(240.0, image.width.toDouble(), 2.0)
        assertEquals(240, image.height)
        assertEquals(listOf(GREEN, RED, BLUE), listOf(image.colour(60, 60), image.colour(60, 180), image.colour(180, 120)))
    }

    private companion object {
        /**
         * Plain 24-bit RGB values with no alpha, matching TYPE_INT_RGB and the three bytes that
         * colour compares.
         */
        const val RED = 0xff0000
        const val GREEN = 0x00ff00
        const val BLUE = 0x0000ff
    }
}
