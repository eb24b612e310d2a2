/*
 * Checks each video tool end to end: a generated clip is imported from the home screen into the
 * tool's activity, settings are picked by taps, sliders or a touch gesture, Next queues one task,
 * and the output file is probed for format, size, length, pixels or loudness. open, done and out
 * chain so that a test reaches a finished output in one call. The probing helpers always read
 * frames or samples in order from the start of the file, so frame n costs n grabs before it.
 */
package com.priratra.converter

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.data.bean.Task
import com.priratra.converter.ui.activity.ControlVolumeActivity
import com.priratra.converter.ui.activity.VideoChangeSpeedActivity
import com.priratra.converter.ui.activity.VideoCompressActivity
import com.priratra.converter.ui.activity.VideoConvertActivity
import com.priratra.converter.ui.activity.VideoCropActivity
import com.priratra.converter.ui.activity.VideoDeleteWatermarkActivity
import com.priratra.converter.ui.activity.VideoMergeActivity
import com.priratra.converter.ui.activity.VideoRatioActivity
import com.priratra.converter.ui.activity.VideoRotateActivity
import com.priratra.converter.ui.activity.VideoToGIFActivity
import com.priratra.converter.ui.activity.VideoTrimActivity
import com.priratra.converter.ui.widget.BoxSelectView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ShortBuffer
import java.util.Locale
import kotlin.math.abs
import kotlin.math.sqrt

/** The video tools, each from the home screen's tool list to its output file. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {
    /** The tool picked from the home screen, once its files are imported (as a user waits for them). */
    private fun <T : Activity> open(tool: String, cls: Class<T>, vararg files: String): T =
        Jobs.openTool(Jobs.main(), tool, cls, *files)

    /** The one task [tool] queued, once it has ended (done, or failed); its output file. */
    private fun done(tool: Activity, status: Int = 3): Task =
        Jobs.awaitTasks(tool).single().also { assertEquals(status, it.status) }

    /**
     * Fails unless the tool queued exactly one task and that task ended with status 3.
     */
    private fun out(tool: Activity) = File(done(tool).outPath)

    /** A user's finger on [v]: down at the first point, moved through the others, up at the last (fractions of its size). */
    private fun gesture(v: View, vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (fx, fy) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            // Every event shares down time t and comes 50 ms after the one before; a fraction is
            // scaled by the view's size, so (0.2, 0.2) on a 200 by 100 px view is (40, 20).
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50L, action, v.width * fx, v.height * fy, 0))
        }
        val (fx, fy) = points.last()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + points.size * 50L, MotionEvent.ACTION_UP, v.width * fx, v.height * fy, 0))
        Host.idle(100)
    }

    /** The output format picked in the screen's output settings. */
    private fun chooseFormat(tool: Activity, format: String) {
        Host.tap(tool, "Output settings")
        Host.tap(tool, "Format")
        Host.tap(tool, format)
        // The first Done closes the format list, the second the Output settings it was opened
        // from.
        Host.tap(tool, "Done")
        Host.tap(tool, "Done")
    }

    /** Video frames in [f]. */
    private fun frames(f: File) = Jobs.probe(f) { g -> generateSequence { g.grabImage() }.count() }

    /** The grey level of pixel ([x], [y]) in frame [n] of [f]. */
    private fun pixel(f: File, n: Int, x: Int, y: Int): Int = picture(f, n) { it(x, y) }

    /** [read] of frame [n] of [f], given its pixels' grey levels by (x, y). */
    private fun <R> picture(f: File, n: Int, read: ((Int, Int) -> Int) -> R): R = Jobs.probe(f) { g ->
        repeat(n) { g.grabImage() }
        val frame = g.grabImage()
        val b = frame.image[0] as java.nio.ByteBuffer
        // Frames before n are skipped by grabbing them. The first image plane is read as 3 bytes a
        // pixel, rows imageStride bytes apart, and the grey level is the mean of the three bytes,
        // each unsigned through and 0xff: bytes 200, 100 and 0 give 100.
        read { x, y -> (0 until 3).sumOf { b.get(y * frame.imageStride + x * 3 + it).toInt() and 0xff } / 3 }
    }

    /** How long [f]'s picture lasts: its last frame's timestamp plus one frame, in seconds. */
    private fun pictureSeconds(f: File): Double = Jobs.probe(f) { g ->
        var last = 0L
        while (g.grabImage() != null) last = g.timestamp
        // timestamp is in microseconds; one frame period is added because the last frame also
        // lasts: its start at 1.96 s at 25 fps gives 1.96 + 0.04 = 2.0 s.
        last / 1_000_000.0 + 1 / g.frameRate
    }

    /** The loudness (root mean square, 0..1) of [f]'s sound. */
    private fun rms(f: File): Double = Jobs.probe(f) { g ->
        var sum = 0.0
        var n = 0
        while (true) {
            val s = g.grabSamples()?.samples?.get(0) as? ShortBuffer ?: break
            for (i in 0 until s.limit()) sum += (s.get(i) / 32768.0).let { it * it }
            n += s.limit()
        }
        // Only the first channel's buffer is read, as 16-bit samples, until a grab yields no
        // ShortBuffer. Each sample is scaled to -1..1 and squared, and n counts samples, so a
        // full-scale square wave gives 1.0 and a file with no samples gives 0.0/0, NaN.
        sqrt(sum / n)
    }

    @Test
    fun convertFormat() {
        Jobs.mp4("clip.mp4")
        val tool = open("Video converter", VideoConvertActivity::class.java, "clip.mp4")
        Host.tap(tool, "Format")
        Host.tap(tool, ".FLV")
        Host.tap(tool, "Done")
        Host.tap(tool, "Next")
        val out = out(tool)
        assertEquals("flv", Jobs.probe(out) { it.format })
        // Both the container and the video codec must be flv, and all 20 frames must come through.
        assertEquals("flv", Jobs.probe(out) { it.videoCodecName })
        assertEquals(20, frames(out))
        // Back on the main screen, the task list shows it done.
        val main = Host.returnResult(Host.returnResult(tool))
        Host.find(main, "Completed (1)")
        Host.find(main, out.name)
    }

    @Test
    fun convertWithDecimalComma() {
        // A frame rate that is not whole, on a device whose language writes 12,5 for 12.5.
        Jobs.mp4("clip.mp4", fps = 12.5)
        val tool = open("Video converter", VideoConvertActivity::class.java, "clip.mp4")
        Host.tap(tool, "Format")
        Host.tap(tool, ".FLV")
        Host.tap(tool, "Done")
        val locale = Locale.getDefault()
        // The locale changes only around Next, the step that queues the job, and finally restores
        // it for later tests; under GERMANY 12.5 prints as "12,5", and the output must still run
        // at 12.5 fps within 0.01.
        Locale.setDefault(Locale.GERMANY)
        try {
            Host.tap(tool, "Next")
            assertEquals(12.5, Jobs.probe(out(tool)) { it.frameRate }, 0.01)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun compress() {
        val clip = Jobs.mp4("clip.mp4", width = 640, height = 480, fps = 25.0)
        val tool = open("Video compress", VideoCompressActivity::class.java, "clip.mp4")
        Host.tap(tool, "@mode")
        Host.tap(tool, "@cbr")
        Host.tap(tool, "OK")
        Jobs.slide(tool, "@seekBar", 20)
        Host.find(tool, "Constant bitrate (CBR)")
        chooseFormat(tool, ".MKV")
        Host.tap(tool, "Next")
        val out = out(tool)
        assertEquals("matroska,webm", Jobs.probe(out) { it.format })
        // FFmpeg names the Matroska container "matroska,webm"; with CBR at slider 20 the bitrate
        // must fall under half the 640x480 25 fps source's.
        assertTrue(Jobs.probe(out) { it.videoBitrate } < Jobs.probe(clip) { it.videoBitrate } / 2)
    }

    @Test
    fun trim() {
        Jobs.mp4("clip.mp4", seconds = 3.0)
        val tool = open("Video trim", VideoTrimActivity::class.java, "clip.mp4")
        Host.tap(tool, "@pause")
        repeat(16) { Host.tap(tool, "@rewind") }
        repeat(3) { Host.tap(tool, "@fastForward") }
        Host.tap(tool, "Set as start")
        repeat(8) { Host.tap(tool, "@fastForward") }
        Host.tap(tool, "Set as end")
        chooseFormat(tool, ".MOV")
        Host.tap(tool, "Next")
        val out = out(tool)
        assertEquals("qt  ", Jobs.probe(out) { it.getMetadata("major_brand") })
        // The 16 rewinds bring the paused player back to the clip's start. "qt  " with two spaces
        // is the MOV brand. The expected 1.6 s over the 8 fast-forward steps between start and end
        // means 0.2 s a step, so the cut runs from 0.6 s to 2.2 s.
        assertEquals(1.6, Jobs.seconds(out), 0.15)
    }

    @Test
    fun merge() {
        Jobs.mp4("one.mp4", seconds = 2.0)
        Jobs.mp4("two.mp4", seconds = 1.0, width = 90, height = 160)
        val tool = open("Video merge", VideoMergeActivity::class.java, "one.mp4", "two.mp4")
        chooseFormat(tool, ".TS")
        Host.tap(tool, "Next")
        val out = out(tool)
        assertEquals("mpegts", Jobs.probe(out) { it.format })
        assertEquals(3.0, Jobs.seconds(out), 0.15)
        // Each clip fitted into 160x160 and centred: black bands above and below the landscape one,
        // beside the portrait one, the bars between them.
        assertEquals(160 to 160, Jobs.probe(out) { it.imageWidth to it.imageHeight })
        // The default clip is 160x120 (rotate turns it to 120x160), leaving 20 px bands above and
        // below in a 160x160 frame, so row 5 is black; the 90x160 clip leaves 35 px bands at the
        // sides, so column 5 is. Frame 5 comes from the first clip and frame 25 from the second.
        val landscape = picture(out, 5) { p -> listOf((0 until 160).maxOf { p(it, 5) }, (0 until 160).maxOf { p(it, 80) }) }
        val portrait = picture(out, 25) { p -> listOf((0 until 160).maxOf { p(5, it) }, (0 until 160).maxOf { p(it, 80) }) }
        // Each of the four maxima must lie within 30 of its level: 0 in a band, about 220 along
        // row 80 across the bars. The message shows the measured levels.
        assertTrue("$landscape $portrait", (landscape + portrait).zip(listOf(0, 220, 0, 220)).all { (level, expected) -> abs(level - expected) < 30 })
    }

    @Test
    fun removeWatermark() {
        val clip = Jobs.mp4("clip.mp4")
        val tool = open("Remove watermark", VideoDeleteWatermarkActivity::class.java, "clip.mp4")
        val box = Host.find(tool, "@selectionBox") as BoxSelectView
        // The gesture waits until leftRatio is above 0, that is, until the box has been placed.
        Host.waitFor("the selection box") { box.leftRatio > 0 }
        gesture(box, 0.5f to 0.5f, 0.2f to 0.2f)
        Host.tap(tool, "Next")
        val out = out(tool)
        // Across a bright and a dark bar: inside the box (moved to the top left quarter) the bars are
        // smoothed out, below it they are as they were.
        fun contrast(f: File, y: Int) = (pixel(f, 5, 36, y) - pixel(f, 5, 52, y)).toDouble()
        // Columns 36 and 52 sit on either side of a bar edge: about 200 apart in the source at row
        // 30, under 160 in the output there, and still about 200 at row 90.
        assertEquals(200.0, contrast(clip, 30), 10.0)
        assertTrue(contrast(out, 30) < 160)
        assertEquals(200.0, contrast(out, 90), 10.0)
    }

    @Test
    fun changeSpeed() {
        Jobs.mp4("clip.mp4")
        val tool = open("Video change speed", VideoChangeSpeedActivity::class.java, "clip.mp4")
        Jobs.slide(tool, "@scaleSeekBar", 89)
        Host.find(tool, "0.5x")
        Host.tap(tool, "Next")
        // The 2 s clip slowed down: its picture as long as its sound, twice the clip's.
        val out = out(tool)
        // Picture and sound are both measured, so an output that slows only one of them fails.
        assertEquals(4.0, pictureSeconds(out), 0.15)
        assertEquals(4.0, Jobs.audioSeconds(out), 0.15)
    }

    @Test
    fun rotate() {
        Jobs.mp4("clip.mp4")
        val tool = open("Video rotate", VideoRotateActivity::class.java, "clip.mp4")
        Host.tap(tool, "Rotate right")
        Host.tap(tool, "Next")
        val out = out(tool)
        // Width and height of the 160x120 clip swap.
        assertEquals(120 to 160, Jobs.probe(out) { it.imageWidth to it.imageHeight })
    }

    @Test
    fun adjustVolume() {
        val clip = Jobs.mp4("clip.mp4")
        val tool = open("Video control volume", ControlVolumeActivity::class.java, "clip.mp4")
        Jobs.slide(tool, "@seekBar", 55)
        Host.find(tool, "190")
        Host.tap(tool, "Next")
        val out = out(tool)
        // Slider 55 reads as 190, and the output's loudness over the source's must be 1.9 within
        // 0.05: the label is a percentage of the original volume.
        assertEquals(1.9, rms(out) / rms(clip), 0.05)
    }

    @Test
    fun cropFrame() {
        Jobs.mp4("clip.mp4")
        val tool = open("Video crop", VideoCropActivity::class.java, "clip.mp4")
        Host.tap(tool, "1:1")
        Host.tap(tool, "Next")
        val out = out(tool)
        // 1:1 keeps the shorter side, 120.
        assertEquals(120 to 120, Jobs.probe(out) { it.imageWidth to it.imageHeight })
    }

    @Test
    fun aspectRatio() {
        Jobs.mp4("clip.mp4")
        val tool = ratio("1:1")
        // Fit: the whole frame on a 1:1 canvas of the chosen background (the second colour, white).
        Host.tap(tool, "Background")
        val colors = Host.find(tool, "@colorList") as RecyclerView
        Host.tap(colors.findViewHolderForAdapterPosition(1)!!.itemView)
        Host.tap(tool, "Next")
        val out = out(tool)
        assertEquals(160 to 160, Jobs.probe(out) { it.imageWidth to it.imageHeight })
        // Position 1 of the colour list is white: (80, 5) lies in the 20 px band above the 160x120
        // frame on the 160x160 canvas, and must read above 240.
        assertTrue(pixel(out, 5, 80, 5) > 240)
    }

    @Test
    fun aspectRatioFilled() {
        Jobs.mp4("clip.mp4")
        val tool = ratio("16:9")
        // Fill: the frame cut to the ratio.
        Host.tap(tool, "Fill")
        Host.tap(tool, "Next")
        // Fill keeps the full width of 160 and cuts the height to 160 × 9 / 16 = 90.
        assertEquals(160 to 90, Jobs.probe(out(tool)) { it.imageWidth to it.imageHeight })
    }

    /** The aspect ratio screen with [ratio] picked from its list. */
    private fun ratio(ratio: String) = open("Video ratio", VideoRatioActivity::class.java, "clip.mp4").also { tool ->
        // Swiped along as a user would (the list sits in a pager, which Host.find would turn).
        val list = Host.find(tool, "@ratioList") as RecyclerView
        var i = 0
        // One position more on each pass, with 20 ms to lay out, until the ratio's label is on
        // screen.
        while (ratio !in Host.texts(tool)) list.scrollToPosition(i++).also { Host.idle(20) }
        Host.tap(tool, ratio)
    }

    @Test
    fun toGif() {
        Jobs.mp4("clip.mp4")
        val tool = open("Video to GIF", VideoToGIFActivity::class.java, "clip.mp4")
        Host.tap(tool, "@frameRate")
        Jobs.slide(tool, "@scaleSeekBar", 100)
        Host.tap(tool, "Done")
        Host.tap(tool, "@loop")
        Host.tap(tool, "@timesBar")
        Host.tap(tool, "@add")
        Host.tap(tool, "@add")
        Host.tap(tool, "Done")
        Host.tap(tool, "Next")
        val out = out(tool)
        val bytes = out.readBytes()
        // The application extension is found by its identifier text; ISO_8859_1 maps each byte to
        // one char, so n is also a byte offset.
        val n = String(bytes, Charsets.ISO_8859_1).indexOf("NETSCAPE2.0")
        // The looping extension: sub-block of 3 bytes, id 1, the count (little-endian).
        assertEquals(listOf(3, 1, 3, 0), bytes.copyOfRange(n + 11, n + 15).map { it.toInt() and 0xff })
        // The frame rate set with the slider at 100 reads back as 5 fps.
        assertEquals(5.0, Jobs.probe(out) { it.frameRate }, 0.01)
    }
}
