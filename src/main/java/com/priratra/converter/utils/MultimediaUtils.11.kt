package com.priratra.converter.utils

import android.net.Uri
import androidx.room.b_2
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppInfo
import java.io.IOException
import java.text.DecimalFormat
import kotlin.math.abs
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import org.bytedeco.javacv.Frame

object MultimediaUtils {
    @Throws(IOException::class)
    suspend fun videoConvert(task: Task, cb: suspend (progress: Double) -> Unit) {
        // Only the first convert parameter and the first input are used. A missing required
        // parameter throws.
        val param: ConvertParam = task.getConvertParams()?.get(0) ?: throw RuntimeException()

        val format: String = param.videoFormat() ?: throw RuntimeException()
        val videoCodec = param.videoCodec()?.value ?: throw RuntimeException()
        val videoAwcodec = param.videoCodec()?.stringValue
        val audioCodec = param.audioCodec()?.value ?: throw RuntimeException()
        // Pixel format falls back to 0 when none is given.
        val pixelFormat = param.getPixelFormat()?.value ?: 0
        val videoResolution: Pair<Int, Int> = param.getResolution()

        // 处理旋转效果
        val hasRotated: Boolean =
            abs(param.getVideoRotate()) == 270 || abs(param.getVideoRotate()) == 90
        // A 90 or 270 degree rotation (either sign) turns the picture sideways, so the output
        // width and height are swapped. For example, 1920x1080 rotated 90 is recorded as
        // 1080x1920.
        val targetW: Int?
        val targetH: Int?
        if (hasRotated) {
            targetW = videoResolution.second
            targetH = videoResolution.first
        } else {
            targetW = videoResolution.first
            targetH = videoResolution.second
        }

        val inUri = task.inList.get(0) as Uri
        val inPath = FileUtils.uri2path(inUri)

        var grabber: FFmpegFrameGrabber? = null
        var filter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null
        try {
            grabber = FFmpegFrameGrabber(inPath)
            grabber.start()

            // 添加视频和音频滤镜
            val videoFilters: String = getVideoFilterString(param)
            val audioFilters: String = getAudioFilterString(param)
            // A filter is built only when at least one filter string is non-empty. Otherwise
            // frames go straight to the recorder, and an empty side is passed as null.
            if (!(videoFilters.isEmpty() && audioFilters.isEmpty())) {
                filter = FFmpegFrameFilter(
                    if (videoFilters.isEmpty()) null else videoFilters,
                    if (audioFilters.isEmpty()) null else audioFilters,
                    grabber.imageWidth,
                    grabber.imageHeight,
                    grabber.audioChannels
                )
                // 额外参数处理
                filter.setFrameRate(grabber.getFrameRate())
                filter.setSampleRate(grabber.sampleRate)

                filter.start()
            }

            recorder = FFmpegFrameRecorder(
                task.outPath,
                targetW!!,
                targetH!!,
                param.audioChannel()
            )
            recorder.format = format

            // 有包含字符串的进行强制修改
            if (videoAwcodec.isNullOrEmpty()) {
                recorder.setVideoCodec(videoCodec)
            } else {
                recorder.videoCodecName = videoAwcodec
            }
            recorder.pixelFormat = pixelFormat
            recorder.videoBitrate = param.videoBitrate()
            val df = DecimalFormat("#.##")
            // The frame rate is rounded to two decimals, so 29.97002997 becomes 29.97.
            recorder.setFrameRate(df.format(param.videoFrameRate()).toDouble())
            recorder.setGopSize(param.getKeyFrameInterval()) // 关键帧间隔
            recorder.audioCodec = audioCodec
            recorder.audioBitrate = param.audioBitrate()
            recorder.sampleRate = param.audioSampleRate()

            // crf参数，针对视频
            if (param.getCrf() != -1) {
                recorder.setVideoOption("crf", param.getCrf().toString())
            }

            // 支持特定的编解码器部分不同处理
            specialCodecProcessing(recorder, task)

            // All recorder settings must be in place before start, since they are read when the
            // output is opened.
            recorder.start()

            val duration = grabber.getLengthInTime()

            var frame: Frame?

            while ((if (recorder.getAudioChannels() == 0) grabber.grabImage()
                    .also { frame = it } else grabber.grabFrame()
                    .also { frame = it }) != null &&
                !(frame!!.timestamp > grabber.getLengthInTime())
            ) {
                // Progress is the frame timestamp over the total length. Both are in the grabber's
                // time units, so a frame at 5,000,000 of 10,000,000 reports 0.5.
                cb((1.0 * frame!!.timestamp) / duration)
                if (filter == null) {
                    safeRecord(recorder, frame!!)
                } else {
                    // A frame the filter rejects is dropped and the loop goes on. Frames already
                    // queued are still drained below.
                    try {
                        safePush(filter, frame!!)
                    } catch (e: Exception) {
                        // 推送失败的帧直接跳过
                    }
                    // One push can yield zero or several filtered frames, so drain the filter
                    // until pull returns null before grabbing again.
                    while (true) {
                        val framex = filter.pull() ?: break
                        safeRecord(recorder, framex)
                    }
                }
            }
        } finally {
            // Each resource may still be null if setup failed partway, hence the null-safe closes.
            grabber?.close()
            filter?.close()
            recorder?.close()
            if (!inPath.isNullOrEmpty() && b_2.A(
                    AppInfo.appContext,
                    "getPath(...)",
                    inPath
                )
            ) {
                b_2.u(inPath)
            }
        }
    }

    @Throws(IOException::class)
    suspend fun videoCrop(task: Task, cb: suspend (progress: Double) -> Unit) {
        val param = task.getConvertParams()?.firstOrNull() ?: throw RuntimeException()
        val inUri = task.inList.get(0) as Uri
        val inPath = FileUtils.uri2path(inUri)

        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        var filter: FFmpegFrameFilter? = null
        try {
            grabber = FFmpegFrameGrabber(inPath)
            grabber.start()
            // Crop edges are fractions of the source size. For example, a top of 0.1 on a
            // 1080-high source gives 108 pixels.
            val cropTop: Int = (param.topRatop * grabber.imageHeight).toInt()
            val cropLeft: Int = (param.leftRatop * grabber.imageWidth).toInt()
            val cropBottom: Int = (param.bottomRatop * grabber.imageHeight).toInt()
            val cropRight: Int = (param.rightRatop * grabber.imageWidth).toInt()
            var cropWidth: Int = cropRight - cropLeft
            var cropHeight: Int = cropBottom - cropTop

            // 处理不能被2整除问题
            if (cropWidth % 2 != 0) {
                cropWidth++
                cropWidth = cropWidth.coerceAtMost(grabber.imageWidth)
            }
            if (cropHeight % 2 != 0) {
                cropHeight++
                cropHeight = cropHeight.coerceAtMost(grabber.imageHeight)
            }

            // FFmpeg crop syntax is width:height:x:y, for example "crop=302:200:10:108".
            filter = FFmpegFrameFilter(
                "crop=" + cropWidth + ":" + cropHeight + ":" + cropLeft + ":" + cropTop,
                null,
                grabber.imageWidth,
                grabber.imageHeight,
                grabber.audioChannels
            )

            // 额外参数处理
            filter.setFrameRate(grabber.getFrameRate())
            filter.setSampleRate(grabber.sampleRate)

            filter.start()

            // The output is sized to the crop and copies format, codecs, bitrates and rates from
            // the source.
            recorder = FFmpegFrameRecorder(
                task.outPath,
                cropWidth,
                cropHeight,
                grabber.audioChannels
            )
            recorder.format = grabber.format
            recorder.videoCodec = grabber.videoCodec
            recorder.videoBitrate = grabber.videoBitrate
            recorder.setFrameRate(grabber.getFrameRate())
            recorder.audioCodec = grabber.audioCodec
            recorder.audioBitrate = grabber.audioBitrate
            recorder.sampleRate = grabber.sampleRate

            // 支持特定的编解码器部分不同处理
            specialCodecProcessing(recorder, task)

            recorder.start()

            val duration = grabber.getLengthInTime()

            var frame: Frame?
            while ((grabber.grabFrame().also { frame = it }) != null) {
                cb((1.0 * frame!!.timestamp) / duration)
                safePush(filter, frame!!)

                while (true) {
                    // 收集所有经过滤镜处理好的帧
                    val framex = filter.pull() ?: break
                    safeRecord(recorder, framex)
                }
            }
        } finally {
            grabber?.close()
            filter?.close()
            recorder?.close()
            if (!inPath.isNullOrEmpty() && b_2.A(
                    AppInfo.appContext,
                    "getPath(...)",
                    inPath
                )
            ) {
                b_2.u(inPath)
            }
        }
    }

}
