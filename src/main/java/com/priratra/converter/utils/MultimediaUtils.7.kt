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
    suspend fun imageCrop(
        task: Task,
        setProgress: suspend (Double) -> Unit,
    ) {
        var filePath: String? = null
        var grabber: FFmpegFrameGrabber? = null
        var frameFilter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null

        try {
            val param = task.convertParams?.getOrNull(0) ?: throw RuntimeException()
            val uri = task.inList[0] as Uri
            filePath = FileUtils.uri2path(uri)

            grabber = FFmpegFrameGrabber(filePath)
            grabber.start()

            // Ratop values are fractions of the source size; e.g. 0.25 on a 1080-high image gives
            // 270.
            var top = (param.topRatop * grabber.imageHeight).toInt()
            var left = (param.leftRatop * grabber.imageWidth).toInt()
            var bottom = (param.bottomRatop * grabber.imageHeight).toInt()
            var right = (param.rightRatop * grabber.imageWidth).toInt()

            var width = right - left
            var height = bottom - top

            // 处理奇数宽高问题
            if (width % 2 != 0) {
                width += 1
                // Crop size is rounded up to even, then kept within the source; e.g. 301 becomes
                // 302, but stays 301 when the source is only 301 wide.
                width = width.coerceAtMost(grabber.imageWidth)
            }
            if (height % 2 != 0) {
                height += 1
                height = height.coerceAtMost(grabber.imageHeight)
            }

            var args = "crop=$width:$height:$left:$top"

            frameFilter = FFmpegFrameFilter(args, grabber.imageWidth, grabber.imageHeight)
            frameFilter.frameRate = grabber.frameRate
            frameFilter.sampleRate = grabber.sampleRate
            frameFilter.start()

            recorder = FFmpegFrameRecorder(task.outPath, width, height)
            recorder.format = grabber.format
            recorder.videoCodec = grabber.videoCodec
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = grabber.frameRate
            recorder.audioBitrate = grabber.audioBitrate
            recorder.sampleRate = grabber.sampleRate
            // Called after the copied settings and before start(), so any setting it changes is in
            // place when the recorder opens.
            specialCodecProcessing(recorder, task)
            recorder.start()

            var frame: Frame?
            val duration = grabber.lengthInTime
            var pullFrame: Frame?

            while (grabber.grabImage().also { frame = it } != null) {
                // Progress is the frame timestamp over lengthInTime, both in microseconds, so it
                // runs from 0 toward 1.
                setProgress(frame!!.timestamp.toDouble() / duration)
                safePush(frameFilter, frame)
                // The filter can hold frames back and return null, so grabbing continues until it
                // yields one. Only that first filtered frame is written, then the loop ends.
                pullFrame = frameFilter.pull()
                if (pullFrame != null) {
                    safeRecord(recorder, pullFrame)
                    break
                }
            }
        } finally {
            // Closed even when a step throws; anything never created is still null and skipped.
            grabber?.close()
            frameFilter?.close()
            recorder?.close()
            // Runs after all three are closed, and only when a non-empty path was resolved, so a
            // failure before uri2path skips it.
            if (!filePath.isNullOrEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", filePath)) {
                b_2.u(filePath)
            }
        }
    }

    suspend fun imageRatio(
        task: Task,
        setProgress: suspend (Double) -> Unit,
    ) {
        var filePath: String? = null
        var grabber: FFmpegFrameGrabber? = null
        var frameFilter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null

        try {
            val param = task.convertParams?.getOrNull(0) ?: throw RuntimeException()
            val uri = task.inList[0] as Uri
            filePath = FileUtils.uri2path(uri)

            grabber = FFmpegFrameGrabber(filePath)
            grabber.start()

            var frameFilterStr: String? = null
            var width = grabber.imageWidth
            var height = grabber.imageHeight

            // 计算目标宽高比
            val targetRatio = param.ratio.first.toInt() / param.ratio.second.toDouble()

            if (param.screen == 0) {
                // 缩放并填充到目标比例
                if (param.ratio.first.toInt() != -1 && param.ratio.second.toInt() != -1
                    && grabber.imageWidth.toDouble() / grabber.imageHeight != targetRatio
                ) {
                    // 根据目标比例计算新尺寸
                    width = grabber.imageWidth
                    // Example: a 1920x1080 source at 1:1 gives a 1920x1920 canvas. A 1080x1920
                    // source at 16:9 gives 1080/1.778 = 607, which is below 1920, so the canvas
                    // becomes 3413x1920, rounded to 3414.
                    height = (width / targetRatio).toInt()

                    if (height < grabber.imageHeight) {
                        height = grabber.imageHeight
                        width = (height * targetRatio).toInt()
                    }

                    if (width % 2 != 0) width += 1
                    if (height % 2 != 0) height += 1

                    // The frame is scaled to fit inside the canvas without stretching, then
                    // centred with the background colour.
                    val aspect = "scale=$width:$height:force_original_aspect_ratio=decrease"
                    val pad = "pad=$width:$height:(ow-iw)/2:(oh-ih)/2:color=${param.backgroundColor}"

                    val needsPad = width != grabber.imageWidth || height != grabber.imageHeight
                    frameFilterStr = if (needsPad) "$aspect,$pad" else null
                }
            } else {
                // 裁剪到目标比例
                if (param.ratio.first.toInt() != -1 && param.ratio.second.toInt() != -1
                    && grabber.imageWidth.toDouble() / grabber.imageHeight != targetRatio
                ) {
                    // 根据目标比例计算新尺寸
                    width = grabber.imageWidth
                    height = (width * targetRatio).toInt()

                    if (height > grabber.imageHeight) {
                        height = grabber.imageHeight
                        width = (height / targetRatio).toInt()
                    }

                    if (width % 2 != 0) width += 1
                    if (height % 2 != 0) height += 1

                    // Without x:y, FFmpeg's crop is centred.
                    frameFilterStr = "crop=$width:$height"
                }
            }

            // 配置滤镜
            if (!frameFilterStr.isNullOrEmpty()) {
                frameFilter =
                    FFmpegFrameFilter(frameFilterStr, grabber.imageWidth, grabber.imageHeight)
                frameFilter.frameRate = grabber.frameRate
                frameFilter.sampleRate = grabber.sampleRate
                frameFilter.start()
            }

            // 初始化记录器
            recorder = FFmpegFrameRecorder(task.outPath, width, height)
            recorder.format = grabber.format
            recorder.videoCodec = grabber.videoCodec
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = grabber.frameRate
            recorder.audioBitrate = grabber.audioBitrate
            recorder.sampleRate = grabber.sampleRate
            specialCodecProcessing(recorder, task)
            recorder.start()

            // 处理帧
            var frame: Frame?
            val duration = grabber.lengthInTime
            var pullFrame: Frame?

            while (grabber.grabImage().also { frame = it } != null) {
                setProgress(frame!!.timestamp.toDouble() / duration)
                if (frameFilter != null) {
                    safePush(frameFilter, frame)
                    pullFrame = frameFilter.pull()
                    if (pullFrame != null) {
                        safeRecord(recorder, pullFrame)
                        break
                    }
                } else {
                    // With no filter, the first grabbed frame is written unchanged.
                    safeRecord(recorder, frame)
                    break
                }
            }
        } finally {
            grabber?.close()
            frameFilter?.close()
            recorder?.close()
            if (!filePath.isNullOrEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", filePath)) {
                b_2.u(filePath)
            }
        }
    }

}
