/*
 * Shared steps for the job tests: start the app on MainActivity, go from a tool's name through
 * SelectFileActivity into the tool, then wait on the app's task table until the queue has
 * finished. Sliders are moved with real touch events, so the app's own listeners run. Test media
 * is written to external storage, where the app's file pickers look. A WAV tone is built byte by
 * byte and an MP4 is recorded through JavaCV's FFmpeg recorder. FFmpegFrameGrabber reads media
 * back for codecs and durations. Callers follow a user's order: main, then pick or openTool, then
 * the tool's own taps, and awaitTasks last.
 */
package com.priratra.converter

import android.app.Activity
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.AbsSeekBar
import com.priratra.converter.data.AppDatabase
import com.priratra.converter.data.bean.Task
import com.priratra.converter.ui.activity.MainActivity
import com.priratra.converter.ui.activity.SelectFileActivity
import kotlinx.coroutines.runBlocking
import org.bytedeco.ffmpeg.global.avcodec
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import org.bytedeco.javacv.Frame
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.io.DataOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ShortBuffer
import kotlin.math.sin

/** A user's way through the tools, and media made on the spot for them. */
object Jobs {
    /** The app started, signed in, on its main screen. */
    fun main(): MainActivity {
        // The app is started before MainActivity is launched.
        Host.startApp()
        return Host.launch(MainActivity::class.java)
    }

    /** Taps the tool on the home screen, picks [files] (names as listed) in SelectFileActivity and taps Next. */
    fun pick(main: MainActivity, tool: String, vararg files: String): SelectFileActivity {
        Host.tap(main, tool)
        // Host.next takes the SelectFileActivity that tapping the tool started from main.
        val select = Host.next(SelectFileActivity::class.java, main)
        files.forEach { Host.tap(select, it) }
        Host.tap(select, "Next")
        return select
    }

    /** [pick]: the activity the tool starts, as the system shows it, once it has read the files (as a user waits for them). */
    fun <T : Activity> openTool(main: MainActivity, tool: String, cls: Class<T>, vararg files: String): T =
        Host.next(cls, pick(main, tool, *files)).also { Host.waitFor("the files read") { "Loading..." !in Host.texts(it) } }

    /**
     * Waits until [screen] (if given) has closed and the queue has run the tasks queued, one ended at least
     * (a screen may close before its task is stored); then all tasks.
     */
    fun awaitTasks(screen: Activity? = null): List<Task> {
        // The screen must finish first, since a tool closes after it queues its work.
        if (screen != null) Host.waitFor("${screen.javaClass.simpleName} to queue its tasks") { screen.isFinishing }
        val dao = AppDatabase.getInstance().taskDao()
        // Waits up to 180 s until some task has status 3 or 4 and none are ready or executing.
        // Requiring an ended task matters because a closed screen may not have stored its task
        // yet, so empty ready and executing lists alone would pass too early.
        Host.waitFor("the queued tasks", 180_000) {
            // runBlocking lets the DAO calls run inside waitFor's synchronous check.
            runBlocking {
                (3..4).any { dao.getTasksByStatus(it).isNotEmpty() } &&
                    dao.getReadyTasks().isEmpty() && dao.getExecutingTasks().isEmpty()
            }
        }
        var tasks: List<Task>? = null
        // getAll delivers its list through an observer, so the result is awaited until the first
        // value arrives.
        dao.getAll().observeForever { tasks = it }
        Host.waitFor("the task list") { tasks != null }
        return tasks!!
    }

    /** A user's drag of the slider [id]'s thumb to [progress]. */
    fun slide(activity: Activity, id: String, progress: Int) {
        val bar = Host.find(activity, id) as AbsSeekBar
        // The touch x is the padded track scaled by where progress falls between min and max. With
        // width 500, 20 padding on each side, range 0 to 100 and progress 50, x = 20 + 460 * 50 /
        // 100 = 250.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * (progress - bar.min) / (bar.max - bar.min).toFloat()
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP))
            // Down, move and up share one timestamp and land at the bar's vertical centre.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.height / 2f, 0))
        Host.idle(100)
        // The bar must land within 1% of its range from the asked progress.
        assertEquals(progress.toDouble(), bar.progress.toDouble(), (bar.max - bar.min) / 100.0)
    }

    /** A file on shared storage, where the app's file lists look. */
    fun shared(name: String) = File(Environment.getExternalStorageDirectory(), name)

    /** A mono 16-bit PCM WAV tone. */
    fun wav(name: String, seconds: Double = 2.0, rate: Int = 8000, hz: Double = 440.0): File {
        // n is the sample count, so 2.0 s at 8000 Hz gives 16000 samples.
        val n = (rate * seconds).toInt()
        val f = shared(name)
        DataOutputStream(f.outputStream().buffered()).use { o ->
            fun int(v: Int) = o.writeInt(Integer.reverseBytes(v))
            fun short(v: Int) = o.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
            // The header is the RIFF size (36 + data bytes), a 16-byte fmt chunk for format 1 with
            // one channel, the rate, rate * 2 bytes per second, 2-byte blocks and 16 bits, then
            // the data size. With 16000 samples, the data is 32000 bytes and the RIFF size is
            // 32036.
            o.writeBytes("RIFF"); int(36 + n * 2); o.writeBytes("WAVEfmt "); int(16); short(1); short(1)
            int(rate); int(rate * 2); short(2); short(16); o.writeBytes("data"); int(n * 2)
            // Amplitude 12000 keeps the sine inside the signed 16-bit range.
            for (i in 0 until n) short((sin(2 * Math.PI * hz * i / rate) * 12000).toInt())
        }
        return f
    }

    /** An MP4 (H.264, and AAC sound unless [sound] is false) of moving grey bars. */
    fun mp4(name: String, seconds: Double = 2.0, width: Int = 160, height: Int = 120, fps: Double = 10.0, sound: Boolean = true): File {
        val f = shared(name)
        // The third argument is the audio channel count, so 0 records video only.
        FFmpegFrameRecorder(f, width, height, if (sound) 1 else 0).use { r ->
            r.format = "mp4"; r.videoCodec = avcodec.AV_CODEC_ID_H264; r.frameRate = fps
            if (sound) { r.audioCodec = avcodec.AV_CODEC_ID_AAC; r.sampleRate = 44100 }
            r.start()
            val frames = (seconds * fps).toInt()
            for (i in 0 until frames) {
                val frame = Frame(width, height, Frame.DEPTH_UBYTE, 3)
                val buf = frame.image[0] as ByteBuffer
                for (y in 0 until height) for (x in 0 until width) for (c in 0 until 3)
                    // Each byte is 0 or 200 for alternating 16-pixel bars, shifted 4 pixels per
                    // frame, plus 20 per channel. At x = 20 in frame 0, 20 / 16 = 1 is odd, so the
                    // three bytes are 200, 220 and 240. Rows are addressed through imageStride.
                    buf.put(y * frame.imageStride + x * 3 + c, (((x + i * 4) / 16 % 2) * 200 + c * 20).toByte())
                r.record(frame)
                if (sound) {
                    // Each video frame gets 44100 / fps samples, 4410 at 10 fps, so the sound
                    // lasts as long as the video.
                    val samples = ShortBuffer.allocate((44100 / fps).toInt())
                    // The sample index runs on across frames as i * capacity + k, so the 440 Hz
                    // tone has no jump between frames.
                    for (k in 0 until samples.capacity()) samples.put(k, (sin(2 * Math.PI * 440 * (i * samples.capacity() + k) / 44100) * 8000).toInt().toShort())
                    r.recordSamples(44100, 1, samples)
                }
            }
        }
        return f
    }

    /** Duration in seconds, and the grabber's view of the file, for checks. */
    fun <R> probe(f: File, read: (FFmpegFrameGrabber) -> R): R =
        FFmpegFrameGrabber(f).use { g -> g.start(); read(g) }

    /**
     * lengthInTime is in microseconds.
     */
    fun seconds(f: File): Double = probe(f) { it.lengthInTime / 1_000_000.0 }

    /** The decoded sound's length in seconds. */
    fun audioSeconds(f: File): Double = probe(f) { g ->
        var samples = 0L
        while (true) {
            val frame = g.grabSamples() ?: break
            // Interleaved audio arrives in one buffer holding every channel's values, so the count
            // is divided by the channel count. Planar audio has one buffer per channel, and the
            // first buffer's length already counts frames.
            samples += frame.samples[0].limit() / if (frame.samples.size == 1) g.audioChannels else 1
        }
        // For example, 88200 samples at 44100 Hz come to 2.0 seconds.
        samples.toDouble() / g.sampleRate
    }
}
