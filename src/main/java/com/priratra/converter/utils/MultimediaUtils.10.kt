package com.priratra.converter.utils

import androidx.room.b_2
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppInfo
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder

object MultimediaUtils {

    suspend fun video2gif(
        task: Task,
        onProgress: suspend (Double) -> Unit
    ) {
        var inPath: String? = null
        var grabber: FFmpegFrameGrabber? = null
        var filter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null

        try {
            // Throws when convertParams is null or empty; only the first entry is used.
            val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()
            // Scaled by 1000 so both bounds compare directly with frame timestamps; both ends are
            // inclusive.
            val s = param.startTime * 1000L
            val e = param.endTime * 1000L
            val (targetW, targetH) = param.resolution

            inPath = FileUtils.uri2path(task.inList[0])
            grabber = FFmpegFrameGrabber(inPath)
            grabber.start()

            // 滤镜
            var video = MultimediaUtils.getVideoFilterString(param)
            // A speed of -1f leaves the speed filter out.
            if (param.speed != -1f) {
                if (video.isNotEmpty()) video += ","
                video += MultimediaUtils.getVideoChangeSpeedFilterString(param.speed)
            }
            // The comma is added only after a non-empty chain, so the chain never starts with a
            // comma and pal8 is always the last step.
            if (video.isNotEmpty()) video += ","
            // GIF需要调色板
            video += "format=pal8"
            filter = FFmpegFrameFilter(
                video,
                grabber.imageWidth,
                grabber.imageHeight
            )
            filter.frameRate = grabber.frameRate
            filter.sampleRate = grabber.sampleRate
            filter.start()


            recorder = FFmpegFrameRecorder(task.outPath, targetW, targetH)
            recorder.format = "gif"
            recorder.videoCodec = 97
            // The same pixel format value is passed to safeRecord and must stay in step with it.
            recorder.pixelFormat = 11
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = param.videoFrameRate().toDouble()
            recorder.setOption("loop", param.loop.toString())

            // Runs before start() because recorder settings are read when it starts.
            MultimediaUtils.specialCodecProcessing(recorder, task)
            recorder.start()

            val length = grabber.lengthInTime

            while (true) {
                val frame = grabber.grabImage() ?: break
                val timeStamp = frame.timestamp
                // Frames outside the range are skipped, but grabbing still runs to the end of the
                // input.
                if (timeStamp < s || timeStamp > e) continue

                // Example: a timestamp of 2,000,000 in a length of 8,000,000 reports 0.25; a zero
                // length gives Infinity or NaN, not an exception.
                onProgress.invoke(timeStamp.toDouble() / length)
                safePush(filter, frame)

                while (true) {
                    val processedFrame = filter.pull() ?: break
                    // Frames earlier than the recorder's current timestamp are dropped so output
                    // timestamps never go backwards.
                    if (recorder.timestamp <= processedFrame.timestamp) {
                        safeRecord(
                            recorder,
                            processedFrame,
                            11
                        )
                    }
                }
            }
        } finally {
            // Runs on failure too; anything not yet created is still null and skipped.
            grabber?.close()
            filter?.close()
            recorder?.close()
            if (!inPath.isNullOrEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", inPath)) {
                b_2.u(inPath)
            }
        }
    }

    suspend fun videoChangeSpeed(
        task: Task,
        onProgress: suspend (Double) -> Unit
    ) {
        var inPath: String? = null
        var grabber: FFmpegFrameGrabber? = null
        var filter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null

        try {
            val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()

            inPath = FileUtils.uri2path(task.inList[0])
            grabber = FFmpegFrameGrabber(inPath)
            grabber.start()

            filter = FFmpegFrameFilter(
                getVideoChangeSpeedFilterString(param.speed),
                getAudioChangeSpeedFilterString(param.speed),
                grabber.imageWidth,
                grabber.imageHeight,
                grabber.audioChannels
            )
            filter.frameRate = grabber.frameRate
            filter.sampleRate = grabber.sampleRate
            filter.start()

            recorder = FFmpegFrameRecorder(
                task.outPath,
                grabber.imageWidth,
                grabber.imageHeight,
                grabber.audioChannels
            )
            // Container and codecs are copied from the input, so only timing changes.
            recorder.format = grabber.format
            recorder.videoCodec = grabber.videoCodec
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = grabber.frameRate
            recorder.audioCodec = grabber.audioCodec
            recorder.audioBitrate = grabber.audioBitrate
            recorder.sampleRate = grabber.sampleRate

            MultimediaUtils.specialCodecProcessing(recorder, task)
            recorder.start()

            val length = grabber.lengthInTime

            while (true) {
                // grabFrame returns audio as well as video frames, so both pass through the
                // filter.
                val frame = grabber.grabFrame() ?: break
                onProgress.invoke(frame.timestamp.toDouble() / length)
                safePush(filter, frame)

                while (true) {
                    val processedFrame = filter.pull() ?: break
                    if (recorder.timestamp <= processedFrame.timestamp) {
                        safeRecord(recorder, processedFrame)
                    }
                }
            }
        } finally {
            grabber?.close()
            filter?.close()
            recorder?.close()
            if (!inPath.isNullOrEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", inPath)) {
                b_2.u(inPath)
            }
        }
    }

}
