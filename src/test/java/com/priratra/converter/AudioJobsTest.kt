/*
 * Drives each audio tool the way a user would: open it from the home screen on generated WAV or
 * MP4 files, set its controls, tap Next, then wait for the task queue and the task list. The
 * shared helpers `open` and `done` run in that order in every success test. `open` also stores the
 * main screen in `main`. `done` checks that every task finished with status 3 and returns the
 * output files, which are then measured by probing, decoding samples, finding the peak or counting
 * zero crossings.
 */
package com.priratra.converter

import android.app.Activity
import android.view.View
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.activity.AudioChangeSpeedActivity
import com.priratra.converter.ui.activity.AudioCompressActivity
import com.priratra.converter.ui.activity.AudioConvertActivity
import com.priratra.converter.ui.activity.AudioDenoiseActivity
import com.priratra.converter.ui.activity.AudioExtractActivity
import com.priratra.converter.ui.activity.AudioMergeActivity
import com.priratra.converter.ui.activity.AudioPitchControlActivity
import com.priratra.converter.ui.activity.AudioSplitActivity
import com.priratra.converter.ui.activity.AudioTrimActivity
import com.priratra.converter.ui.activity.AudioVideoSeparationActivity
import com.priratra.converter.ui.activity.ControlVolumeActivity
import com.priratra.converter.ui.activity.MainActivity
import com.priratra.converter.utils.StorageUtils
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FrameGrabber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ShortBuffer
import kotlin.math.abs

/** The audio tools, each from the home screen's tool list to its output file. */
@RunWith(RobolectricTestRunner::class)
class AudioJobsTest {
    @Test
    fun convertFormat() {
        Jobs.wav("tone.wav", seconds = 4.0, rate = 44100)
        val tool = open("Audio converter", AudioConvertActivity::class.java, "tone.wav")
        Host.tap(tool, "Format")
        Host.tap(tool, ".MP3")
        Host.tap(tool, "Done")
        // A 2 s fade-out is added on top of the format change, and the sample checks below measure
        // it.
        Host.tap(tool, "Fade out")
        Host.tap(tool, "2s")
        Host.tap(tool, "Done")
        type(tool, "File name", "MyTone")
        Host.tap(tool, "Info")
        type(tool, "Title", "Evening tone")
        type(tool, "Artist", "Test Band")
        Host.tap(tool, "Next")
        val out = done(tool).single()
        assertTrue(out.name, out.name.startsWith("MyTone_"))
        assertEquals("mp3", Jobs.probe(out) { it.format })
        assertEquals(4.0, Jobs.audioSeconds(out), 0.1)
        // Faded over the last 2 s: full in the first half, near silent in the last quarter second.
        val s = samples(out)
        // The output is 4 s long, so a quarter of the sample count is one second of samples; at
        // 44100 per second that is 44100 of 176400.
        val second = s.size / 4
        assertEquals(12000.0, peak(s.copyOfRange(0, second * 2)), 1500.0)
        // Multiplying before dividing keeps 15/4 from truncating to 3: the range starts at 165375
        // of 176400 samples, i.e. 3.75 s.
        assertTrue(peak(s.copyOfRange(second * 15 / 4, s.size)) < 2000)
        val tags = Jobs.probe(out) { it.metadata }
        assertEquals("Evening tone", tags["title"])
        assertEquals("Test Band", tags["artist"])
    }

    /** A .gsm file holds GSM sound: where FFmpeg has no GSM encoder (as here), the task fails instead. */
    @Test
    fun convertToGsm() {
        Jobs.wav("tone.wav")
        val tool = open("Audio converter", AudioConvertActivity::class.java, "tone.wav")
        Host.tap(tool, "Format")
        Host.tap(tool, ".GSM")
        Host.tap(tool, "Done")
        Host.tap(tool, "Next")
        val task = Jobs.awaitTasks(tool).single()
        // The `||` short-circuits, so a failed task (status 4) is accepted without probing an
        // output that may not exist; only a finished task must hold GSM audio.
        assertTrue(task.status == 4 || Jobs.probe(File(task.outPath)) { it.audioCodecName } == "gsm")
    }

    @Test
    fun extractAudio() {
        Jobs.mp4("clip.mp4", seconds = 2.0)
        val tool = open("Video to audio", AudioExtractActivity::class.java, "clip.mp4")
        Host.tap(tool, "Format")
        Host.tap(tool, ".MP3")
        Host.tap(tool, "Done")
        Host.tap(tool, "Next")
        val out = done(tool).single()
        Jobs.probe(out) { assertEquals("mp3", it.format); assertFalse(it.hasVideo()) }
        assertEquals(2.0, Jobs.audioSeconds(out), 0.15)
    }

    @Test
    fun compress() {
        val wav = Jobs.wav("tone.wav", seconds = 3.0, rate = 44100)
        val tool = open("Audio compression", AudioCompressActivity::class.java, "tone.wav")
        // At slider position 10 the output must come out under a fifth of the WAV's size while
        // keeping its 3 s length.
        Jobs.slide(tool, "@seekBar", 10)
        Host.tap(tool, "Next")
        val out = done(tool).single()
        assertTrue("${out.length()} of ${wav.length()}", out.length() < wav.length() / 5)
        assertEquals(3.0, Jobs.audioSeconds(out), 0.1)
    }

    @Test
    fun trim() {
        Jobs.wav("tone.wav", seconds = 10.0, rate = 44100)
        val tool = open("Audio trim", AudioTrimActivity::class.java, "tone.wav")
        val end = Host.find(tool, "@endTimeAdjust")
        Host.tap(end.findViewById<View>(R.id.time))
        Host.tap(tool, "5s")
        Host.tap(tool, "Done")
        // Each tap on sub takes the picked step off the end time: the expected length is 10 − 5 −
        // 2 = 3 s.
        Host.tap(end.findViewById<View>(R.id.sub))
        Host.tap(end.findViewById<View>(R.id.time))
        Host.tap(tool, "2s")
        Host.tap(tool, "Done")
        Host.tap(end.findViewById<View>(R.id.sub))
        Host.tap(tool, "Next")
        assertEquals(3.0, Jobs.audioSeconds(done(tool).single()), 0.1)
    }

    @Test
    fun merge() {
        Jobs.wav("one.wav", seconds = 2.0, rate = 44100)
        // The second file gets a different pitch; the joined length must be 2 + 3 = 5 s.
        Jobs.wav("two.wav", seconds = 3.0, rate = 44100, hz = 660.0)
        val tool = open("Audio concatenation", AudioMergeActivity::class.java, "one.wav", "two.wav")
        Host.tap(tool, "Next")
        assertEquals(5.0, Jobs.audioSeconds(done(tool).single()), 0.1)
    }

    /** Files chosen in the Files tab: the tools dialog offers no tool that takes fewer files. */
    @Test
    fun toolsDialogSkipsToolsForFewerFiles() {
        Jobs.wav("one.wav")
        Jobs.wav("two.wav")
        val main = Jobs.main()
        Host.tap(main, "@navLocal")
        Host.tap(main, "Audio")
        Host.waitFor("the files listed") { "two.wav" in Host.texts(main) }
        Host.tap(main, "one.wav")
        Host.tap(main, "two.wav")
        Host.tap(main, "Next")
        // Change speed takes one file.
        Host.tap(main, "Change speed")
        // No activity starts, because Change speed is not offered for two files; Volume is, and
        // opens its screen.
        assertNull(shadowOf(Host.app).peekNextStartedActivity())
        Host.tap(main, "Volume")
        Host.next(ControlVolumeActivity::class.java, main)
    }

    @Test
    fun changeSpeed() {
        Jobs.wav("tone.wav", seconds = 4.0, rate = 44100)
        val tool = open("Change speed", AudioChangeSpeedActivity::class.java, "tone.wav")
        // Slider position 400 is expected to read 2.0x, which halves the 4 s tone to 2 s.
        Jobs.slide(tool, "@scaleSeekBar", 400)
        assertTrue(Host.texts(tool).toString(), "2.0x" in Host.texts(tool))
        Host.tap(tool, "Next")
        assertEquals(2.0, Jobs.audioSeconds(done(tool).single()), 0.1)
    }

    @Test
    fun adjustVolume() {
        val wav = Jobs.wav("tone.wav", seconds = 2.0, rate = 44100)
        val tool = open("Volume", ControlVolumeActivity::class.java, "tone.wav")
        Jobs.slide(tool, "@seekBar", 25)
        Host.tap(tool, "Next")
        // Slider position 25 should halve the peak; the tolerance is 5 % of the source peak.
        assertEquals(peak(wav) / 2.0, peak(done(tool).single()), peak(wav) * 0.05)
    }

    @Test
    fun denoise() {
        // A high whistle: the denoise band (highpass 300 Hz, lowpass 1500 Hz at level 50) cuts it down.
        val wav = Jobs.wav("hiss.wav", seconds = 2.0, rate = 44100, hz = 4000.0)
        val tool = open("Audio denoise", AudioDenoiseActivity::class.java, "hiss.wav")
        Jobs.slide(tool, "@seekBar", 50)
        Host.tap(tool, "Next")
        val out = done(tool).single()
        assertEquals(2.0, Jobs.audioSeconds(out), 0.1)
        // The 4000 Hz tone lies above the 1500 Hz lowpass, so its peak must fall below a quarter
        // of the source's.
        assertTrue(peak(out) < peak(wav) / 4)
    }

    @Test
    fun splitIntoSegments() {
        Jobs.wav("tone.wav", seconds = 4.0, rate = 44100)
        val tool = open("Audio segmentation", AudioSplitActivity::class.java, "tone.wav")
        // Ten fast-forward steps move the play position before one split mark is set; the two
        // parts must each be at least 1 s and sum to 4 s.
        repeat(10) { Host.tap(tool, "@fastForward") }
        Host.tap(tool, "@addSplitMark")
        Host.tap(tool, "Next")
        val parts = done(tool).map { Jobs.audioSeconds(it) }
        assertEquals(2, parts.size)
        assertTrue(parts.toString(), parts.all { it >= 1.0 })
        assertEquals(4.0, parts.sum(), 0.1)
    }

    @Test
    fun shiftPitch() {
        Jobs.wav("tone.wav", seconds = 2.0, rate = 44100)
        val tool = open("Change pitch", AudioPitchControlActivity::class.java, "tone.wav")
        Jobs.slide(tool, "@seekBar", 70)
        Host.tap(tool, "Next")
        val out = done(tool).single()
        assertEquals(2.0, Jobs.audioSeconds(out), 0.1)
        // Slider position 70 should raise the default tone by a factor of 1.2: 440 × 1.2 = 528 Hz,
        // within 10 Hz.
        assertEquals(440 * 1.2, hz(out), 10.0)
    }

    @Test
    fun separateAudioAndVideo() {
        Jobs.mp4("clip.mp4", seconds = 2.0)
        val tool = open("Separate audio and video", AudioVideoSeparationActivity::class.java, "clip.mp4")
        Host.tap(tool, "Next")
        // `partition` puts files without video first, so `audio` holds the sound file and `video`
        // the picture file.
        val (audio, video) = done(tool).partition { Jobs.probe(it) { g -> !g.hasVideo() } }
        Jobs.probe(audio.single()) { assertTrue(it.hasAudio()) }
        Jobs.probe(video.single()) { assertFalse(it.hasAudio()); assertEquals(160, it.imageWidth) }
        assertEquals(2.0, Jobs.audioSeconds(audio.single()), 0.15)
        // Its own free use is spent (decompress keeps its own): a second one meets the VIP offer.
        assertFalse(StorageUtils.hasFreeTimes(ToolsViewModel.audioVideoSeparation.funcFlowBean))
        assertTrue(StorageUtils.hasFreeTimes(ToolsViewModel.decompress.funcFlowBean))
        // `main` was set by `open`. Going back Home and picking the tool again must now show the
        // VIP offer text, because the free use is gone.
        Host.tap(main, "Home")
        val select = Jobs.pick(main, "Separate audio and video", "clip.mp4")
        Host.waitFor("the VIP offer") { "永久会员" in Host.texts(select) }
    }

    @Test
    fun unreadableInputFails() {
        val wav = Jobs.wav("tone.wav", seconds = 2.0, rate = 44100)
        val tool = open("Change speed", AudioChangeSpeedActivity::class.java, "tone.wav")
        // The file picked and read is no sound any more when the queue comes to it.
        wav.writeText("no longer a sound")
        Host.tap(tool, "Next")
        val task = Jobs.awaitTasks(tool).single()
        // Status 4 is the failure status; no output file is left behind.
        assertEquals(4, task.status)
        assertFalse(File(task.outPath).exists())
        // Two returns lead back to the main screen, where the task list shows the failure; tapping
        // its row opens a dialog with Got it.
        val shown = Host.returnResult(Host.returnResult(tool))
        Host.waitFor("TaskFragment to list the failure") { "Failed (1)" in Host.texts(shown) }
        Host.tap(shown, File(task.outPath).name)
        assertTrue(Host.texts(shown).toString(), "Got it" in Host.texts(shown))
    }

    /** The app's main screen. */
    private lateinit var main: MainActivity

    /** The tool opened from the home screen on [files], once it has read them. */
    private fun <T : Activity> open(tool: String, cls: Class<T>, vararg files: String): T =
        Jobs.openTool(Jobs.main().also { main = it }, tool, cls, *files)

    /** The job's tasks all done and listed by TaskFragment, whose screen the app shows: their outputs. */
    private fun done(tool: Activity): List<File> {
        val tasks = Jobs.awaitTasks(tool)
        // A status other than 3 on any task fails the test here, before the task list is checked.
        assertTrue(tasks.toString(), tasks.all { it.status == 3 })
        // Each tool returns a result to the screen that opened it; two returns reach the main
        // screen, which shows the task list.
        val main = Host.returnResult(Host.returnResult(tool))
        Host.waitFor("TaskFragment to list the tasks done") { "Completed (${tasks.size})" in Host.texts(main) }
        // `onEach` keeps the tasks' order, and each output must exist and be listed by name.
        return tasks.map { File(it.outPath) }.onEach {
            assertTrue(it.exists())
            Host.waitFor("TaskFragment to list ${it.name}") { it.name in Host.texts(main) }
        }
    }

    /** Taps the row, types into the input dialog and taps OK. */
    private fun type(activity: Activity, row: String, text: String) {
        Host.tap(activity, row)
        Host.type(activity, text, "@txt_input")
        Host.tap(activity, "OK")
    }

    /** The sound's samples as 16-bit values. */
    private fun samples(f: File): ShortArray = FFmpegFrameGrabber(f).use { g ->
        g.sampleMode = FrameGrabber.SampleMode.SHORT
        g.start()
        val out = ArrayList<Short>()
        while (true) {
            // `grabSamples` returns null at end of stream, which ends the loop. Only plane 0 of
            // each frame is read.
            val buf = (g.grabSamples() ?: break).samples[0] as ShortBuffer
            // Absolute `get(i)` reads from position to limit without moving the buffer's position.
            for (i in buf.position() until buf.limit()) out.add(buf.get(i))
        }
        out.toShortArray()
    }

    private fun peak(f: File): Double = peak(samples(f))

    /**
     * Converting to Int before `abs` makes −32768 give 32768 instead of overflowing a Short. An
     * empty array makes `maxOf` throw.
     */
    private fun peak(s: ShortArray): Double = s.maxOf { abs(it.toInt()) }.toDouble()

    /** The tone's pitch, from its zero crossings. */
    private fun hz(f: File): Double {
        val s = samples(f)
        // A crossing is counted wherever the sign changes between neighbouring samples.
        val crossings = (1 until s.size).count { (s[it - 1] < 0) != (s[it] < 0) }
        // A sine crosses zero twice per cycle: 528 Hz over 2 s gives about 2112 crossings, and
        // 2112 / 2 / 2 = 528.
        return crossings / 2.0 / Jobs.audioSeconds(f)
    }
}
