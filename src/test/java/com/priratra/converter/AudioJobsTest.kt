package com.priratra.converter

import com.priratra.converter.ui.activity.AudioConvertActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The audio tools (JOBS.md E), each from the home screen's tool list to its output file. */
@RunWith(RobolectricTestRunner::class)
class AudioJobsTest {
    @Test
    fun convertFormat() {
        Jobs.wav("tone.wav", seconds = 2.0, rate = 44100)
        val main = Jobs.main()
        val tool = Jobs.openTool(main, "Audio converter", AudioConvertActivity::class.java, "tone.wav")
        Host.tap(tool, "Format")
        Host.tap(tool, ".MP3")
        Host.tap(tool, "Done")
        Host.tap(tool, "Next")
        val task = Jobs.awaitTasks(tool).single()
        assertEquals(3, task.status)
        val out = File(task.outPath!!)
        assertEquals("mp3", Jobs.probe(out) { it.format })
        assertEquals(2.0, Jobs.audioSeconds(out), 0.1)
    }
}
