package com.priratra.converter.utils

import androidx.room.b_2
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppInfo
import kotlin.math.max
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import org.bytedeco.javacv.Frame

object MultimediaUtils {
    /**
     * Merges the clips of [task] into its output file, reporting the overall progress
     * through [progress] for every recorded frame.
     */
    suspend fun videoMerge(task: Task, progress: suspend (Double) -> Unit) {
        var recorder: FFmpegFrameRecorder? = null
        val grabbers: MutableList<FFmpegFrameGrabber> = ArrayList()
        val filters: MutableList<FFmpegFrameFilter> = ArrayList()
        val files: MutableList<String> = ArrayList()
        try {
            val convertParams = task.convertParams
            if (convertParams.isNullOrEmpty()) {
                throw RuntimeException()
            }
            val first = convertParams.first()
            val outputFormat =
                first.videoFormat() ?: throw RuntimeException()
            val outputCodec =
                first.videoCodec() ?: throw RuntimeException()

            var outputImageWidth = -1
            var outputImageHeight = -1
            var outputCC = -1
            var outputVideoBitrate = -1
            var outputFrameRate = -1.0
            var outputAudioBitrate = -1
            var outputSampleRate = -1


            // Each output setting is the largest value over all clips, and the -1 start lets any
            // clip's value win; clips at 1280x720 and 1920x1080 give a 1920x1080 output.
            convertParams.forEach {
                outputImageWidth = max(it.resolution.first.toInt(), outputImageWidth)
                outputImageHeight = max(it.resolution.second.toInt(), outputImageHeight)
                outputCC = max(it.audioChannel(), outputCC)
                outputVideoBitrate = max(it.videoBitrate(), outputVideoBitrate)
                outputFrameRate = max(it.videoFrameRate(), outputFrameRate)
                outputAudioBitrate = max(it.audioBitrate(), outputAudioBitrate)
                outputSampleRate = max(it.audioSampleRate(), outputSampleRate)
            }
            recorder = FFmpegFrameRecorder(
                task.outPath,
                outputImageWidth,
                outputImageHeight,
                outputCC
            )
            recorder.format = outputFormat
            if (outputCodec.stringValue.isNotEmpty()) {
                recorder.videoCodecName = outputCodec.stringValue
            } else {
                recorder.videoCodec = outputCodec.value
            }
            recorder.videoBitrate = outputVideoBitrate
            recorder.frameRate = outputFrameRate
            recorder.audioBitrate = outputAudioBitrate
            recorder.sampleRate = outputSampleRate
            specialCodecProcessing(recorder, task)

            // All recorder settings must be assigned before start().
            recorder.start()

            var index = 0
            convertParams.forEach {
                // The clip bounds are in milliseconds while frame timestamps are in microseconds,
                // so 1500 ms becomes 1500000 µs.
                val startTimeUs = it.startTime * 1000
                val endTimeUs = it.endTime * 1000

                val inPath = FileUtils.uri2path(it.uri)
                files.add(inPath)

                val grabber = FFmpegFrameGrabber(inPath)
                grabber.start()

                grabbers.add(grabber)

                // set absolute params
                it.imageWidth = outputImageWidth
                it.imageHeight = outputImageHeight
                it.videoFrameRate = outputFrameRate

                // These strings are built after the clip's size and frame rate are overwritten
                // with the shared output values.
                val audioFilter = getAudioFilterString(it)
                val videoFilter = getVideoFilterString(it)

                var frameFilter: FFmpegFrameFilter? = null
                // No filter is made when both strings are empty, and frames then go straight to
                // the recorder.
                if (!(audioFilter.isEmpty() && videoFilter.isEmpty())) {
                    frameFilter = FFmpegFrameFilter(
                        videoFilter.takeIf { it.isNotEmpty() },
                        audioFilter.takeIf { it.isNotEmpty() },
                        outputImageWidth,
                        outputImageHeight,
                        grabber.audioChannels
                    )
                    frameFilter.frameRate = grabber.frameRate
                    frameFilter.sampleRate = grabber.sampleRate
                    frameFilter.start()
                    filters.add(frameFilter)
                }

                var frame: Frame?
                while (grabber.grabFrame().also { frame = it } != null) {
                    val time = frame!!.timestamp
                    // Frames outside the clip range are still decoded but never recorded or
                    // reported.
                    if (time < startTimeUs || time > endTimeUs) {
                        continue
                    }
                    // Progress is the clip's position plus its fraction, divided by the input
                    // count; with 2 inputs, index 1 at 5 s of a 10 s end gives (0.5 + 1) / 2 =
                    // 0.75.
                    val d = ((time.toDouble() / endTimeUs) + (index)) / task.inList.size

                    progress(d)
                    frameFilter?.apply {
                        safePush(this, frame)
                        // One push can yield zero or several filtered frames, so pull until null
                        // before the next grab.
                        while (true) {
                            val filteredFrame = pull()
                            if (filteredFrame != null) {
                                safeRecord(recorder,filteredFrame)
                            } else {
                                break
                            }
                        }
                    } ?: recorder.apply {
                        safeRecord(this,frame)
                    }
                }
                // Removing the closed grabber and filter keeps the finally block from closing them
                // a second time.
                grabber.close()
                grabbers.remove(grabber)
                frameFilter?.close()
                filters.remove(frameFilter)
                index++
            }
        } finally {
            // This runs on failure or cancellation too, releasing whatever was opened so far.
            recorder?.close()
            grabbers.forEach {
                it.close()
            }
            filters.forEach {
                it.close()
            }
            files.forEach {
                if (it.isNotEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", it)) {
                    b_2.u(it)
                }
            }
        }
    }
}
