package com.priratra.converter.utils

import android.net.Uri
import androidx.room.b_2
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppInfo
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import org.bytedeco.javacv.Frame

object MultimediaUtils {

    suspend fun audioSplit(task: Task, onProgress: suspend (Double) -> Unit) {
        val params = task.convertParams.let {
            if (it.isNullOrEmpty())
                throw RuntimeException()
            it[0]
        }
        val codecId = (params.audioCodec() ?: throw RuntimeException()).value
        // Frame timestamps from the grabber are in microseconds, so the millisecond bounds are
        // scaled by 1000 before comparing.
        val splitStartTime = params.startTime * 1000
        val splitEndTime = params.endTime * 1000
        val sourcePath = FileUtils.uri2path(task.inList[0] as Uri)
        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        try {
            grabber = FFmpegFrameGrabber(sourcePath)
            grabber.start()

            recorder = FFmpegFrameRecorder(
                task.outPath, grabber.audioChannels
            )
            recorder.setFormat(params.audioFormat())
            recorder.audioCodec = codecId
            recorder.sampleRate = params.audioSampleRate()
            recorder.audioBitrate = params.audioBitrate()
            specialCodecProcessing(recorder, task)
            recorder.start()

            var frame: Frame?
            val splitDuration = splitEndTime - splitStartTime
            // Reads audio samples only, so video frames in the source are never recorded.
            while (grabber.grabSamples().also { frame = it } != null) {
                // Both bounds are inclusive; samples outside the window are read and dropped.
                if (frame!!.timestamp >= splitStartTime && frame!!.timestamp <= splitEndTime) {
                    // Progress is relative to the window; with a window of 2,000,000 to 5,000,000
                    // µs, a sample at 3,500,000 reports 0.5.
                    onProgress((frame!!.timestamp.toDouble() - splitStartTime) / splitDuration)
                    recorder.safeRecord(frame!!)
                }
            }
        } finally {
            // The recorder is closed after the grabber, and closing it finishes the output file.
            grabber?.close()
            recorder?.close()

            // Remove the temporary copy of the source file
            if (!sourcePath.isNullOrEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", sourcePath)) {
                b_2.u(sourcePath)
            }
        }
    }

    suspend fun audioTrim(task: Task, onProgress: suspend (Double) -> Unit) {
        val params = task.convertParams.let {
            if (it.isNullOrEmpty()) {
                throw RuntimeException()
            } else it.getOrNull(0) ?: throw RuntimeException()
        }
        val codecId = (params.audioCodec ?: throw RuntimeException()).value
        val trimStartTime = params.startTime * 1000
        val trimEndTime = params.endTime * 1000
        val isTrimMiddle = params.isTrimMiddle()
        val sourcePath = FileUtils.uri2path(task.inList[0] as Uri)
        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        try {
            grabber = FFmpegFrameGrabber(sourcePath)
            grabber.start()

            recorder = FFmpegFrameRecorder(
                task.outPath, params.audioChannel()
            )
            recorder.setFormat(params.audioFormat())
            recorder.audioCodec = codecId
            recorder.sampleRate = params.audioSampleRate()
            recorder.audioBitrate = params.audioBitrate()
            specialCodecProcessing(recorder, task)
            recorder.start()

            val totalDuration = grabber.lengthInTime
            var frame: Frame?
            while (grabber.grabSamples().also { frame = it } != null) {
                // Middle mode keeps only samples inside the range, with both ends inclusive.
                // Otherwise samples strictly inside the range are removed and the boundary samples
                // are kept.
                if (isTrimMiddle) {
                    if (frame!!.timestamp < trimStartTime || frame!!.timestamp > trimEndTime) {
                        continue
                    }
                } else {
                    if (frame!!.timestamp > trimStartTime && frame!!.timestamp < trimEndTime) {
                        continue
                    }
                }
                // Progress is measured against the whole source length, not the kept range.
                onProgress(frame!!.timestamp.toDouble() / totalDuration)
                recorder.safeRecord(frame!!)
            }
        } finally {
            grabber?.close()
            recorder?.close()
            if (!sourcePath.isNullOrEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", sourcePath)) {
                b_2.u(sourcePath)
            }
        }
    }

    suspend fun controlVolume(task: Task, onProgress: suspend (Double) -> Unit) {
        val params = task.convertParams?.firstOrNull() ?: throw RuntimeException()
        val volume = params.volume
        val mode = params.volumeMode
        val sourcePath = FileUtils.uri2path(task.inList[0] as Uri)
        var grabber: FFmpegFrameGrabber? = null
        var filter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null
        try {
            // Source frame
            grabber = FFmpegFrameGrabber(sourcePath)
            grabber.start()

            // Volume control filter
            filter = FFmpegFrameFilter(
                if (mode != 0) "volume=${volume}dB" else "volume=${volume / 100.0f}",
                grabber.audioChannels
            )
            filter.frameRate = grabber.frameRate
            filter.sampleRate = grabber.sampleRate
            filter.start()

            // Output frame
            recorder = FFmpegFrameRecorder(
                task.outPath, grabber.imageWidth, grabber.imageHeight, grabber.audioChannels
            )
            recorder.format = params.format()
            recorder.videoCodec = grabber.videoCodec
            recorder.videoBitrate = params.videoBitrate()
            recorder.frameRate = grabber.frameRate
            recorder.audioCodec = grabber.audioCodec
            recorder.audioBitrate = params.audioBitrate()
            recorder.sampleRate = grabber.sampleRate
            specialCodecProcessing(recorder, task)
            recorder.start();

            // Start
            var frame: Frame?
            val totalLength = grabber.lengthInTime
            // grabFrame returns both video and audio frames, and each one passes through the
            // filter before it is recorded.
            while (grabber.grabFrame().also { frame = it } != null) {
                onProgress(frame!!.timestamp.toDouble() / totalLength)
                filter.safePush(frame!!)
                // Drain every frame the filter has ready before pushing the next one.
                while (filter.pull().also { frame = it } != null) {
                    recorder.safeRecord(frame!!)
                }
            }
        } finally {
            grabber?.close()
            filter?.close()
            recorder?.close()
            if (!sourcePath.isNullOrEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", sourcePath)) {
                b_2.u(sourcePath)
            }
        }
    }

    fun formatListSizeTo100(list: List<Double>): List<Double> {
        // Picks the element at floor(i * size / 100); with 250 items, i = 3 takes index 7, and
        // with 40 items, i = 3 takes index 1, so short lists repeat entries. An empty list throws.
        val ratio = list.size.toDouble() / 100
        val result = mutableListOf<Double>()
        for (i in 0 until 100) {
            result.add(list[(i * ratio).toInt()])
        }
        return result
    }
}
