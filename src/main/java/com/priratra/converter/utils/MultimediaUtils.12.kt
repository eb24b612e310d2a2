package com.priratra.converter.utils

import androidx.room.b_2
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppInfo
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import org.bytedeco.javacv.Frame

object MultimediaUtils {

    /**
     * 使用FFmpeg自带的delogo滤镜
     */
    suspend fun videoDeleteWatermark(
        task: Task,
        function: suspend (Double) -> Unit
    ) {


        // Needs at least one ConvertParam; a null list throws RuntimeException and first() throws
        // on an empty one.
        val param: ConvertParam = task.convertParams?.first() ?: throw RuntimeException()
        // Scaled by 1000 to match Frame.timestamp, which JavaCV gives in microseconds.
        val startTime = param.startTime * 1000
        val endTime = param.endTime * 1000

        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        var tempPath: String? = null

        try {
            tempPath = FileUtils.uri2path(task.inList.first())

            grabber = FFmpegFrameGrabber(tempPath)
            grabber.start()

            recorder = FFmpegFrameRecorder(
                task.outPath,
                grabber.imageWidth,
                grabber.imageHeight,
                grabber.audioChannels
            )
            recorder.format = grabber.format
            recorder.videoCodec = grabber.videoCodec
            recorder.pixelFormat = param.sourcePixelFormat.value
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = grabber.frameRate
            recorder.audioBitrate = grabber.audioBitrate
            recorder.sampleRate = grabber.sampleRate

            specialCodecProcessing(recorder, task)

            recorder.start()


            // Ratios become pixels, kept off the outer frame edge. Example: width 1920, left 0.1,
            // right 0.3 gives x=192, w=576-192=384.
            val filterCommand = "delogo=x=${(param.leftRatop * grabber.imageWidth).toInt().coerceAtLeast(1)}" +
                    ":y=${(param.topRatop * grabber.imageHeight).toInt().coerceAtLeast(1)}" +
                    ":w=${(param.rightRatop * grabber.imageWidth).toInt().coerceAtMost(grabber.imageWidth - 1) - (param.leftRatop * grabber.imageWidth).toInt().coerceAtLeast(1)}" +
                    ":h=${(param.bottomRatop * grabber.imageHeight).toInt().coerceAtMost(grabber.imageHeight - 1) - (param.topRatop * grabber.imageHeight).toInt().coerceAtLeast(1)}"

            val filter = FFmpegFrameFilter(
                filterCommand,
                null,
                grabber.imageWidth,
                grabber.imageHeight,
                grabber.audioChannels
            )
            filter.frameRate = grabber.frameRate
            filter.sampleRate = grabber.sampleRate
            filter.start()

            val totalTime = grabber.lengthInTime

            var avFrame: Frame? = grabber.grabFrame()

            while (avFrame != null) {

                // A zero lengthInTime makes this Infinity or NaN rather than throwing.
                val percent =
                    avFrame.timestamp.toDouble() / totalTime.toDouble()
                function(percent)

                // Only frames inside the selected time range go through the delogo filter
                if (avFrame.timestamp  in startTime..endTime) {
                    filter.safePush(avFrame)
                    // One push can yield zero or several frames, so drain until pull returns null.
                    while (true) {
                        val filteredFrame = filter.pull() ?: break
                        recorder.safeRecord(
                            filteredFrame,
                            filter.pixelFormat
                        )
                    }
                } else {
                    recorder.safeRecord(avFrame)
                }

                avFrame = grabber.grabFrame()
            }


        } finally {
            // Runs on failure too; grabber and recorder stay null if setup threw before creating
            // them.
            grabber?.close()
            recorder?.close()
            if (!tempPath.isNullOrEmpty() && b_2.A(
                    AppInfo.appContext,
                    "getPath(...)",
                    tempPath
                )
            ) {
                b_2.u(tempPath)
            }
        }

        return
    }

}
