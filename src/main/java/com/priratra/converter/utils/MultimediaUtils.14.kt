package com.priratra.converter.utils

import androidx.room.b_2
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppInfo
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import kotlin.math.abs

// This file shows part of the MultimediaUtils object: its video ratio and video rotation
// routines, which read frames from an input, apply a filter and record them to the output.
// Members used here but declared elsewhere in the object:
//   private fun getVideoFilterString(param: ConvertParam): String
//   private fun specialCodecProcessing(recorder: FFmpegFrameRecorder, task: Task)
object MultimediaUtils {

    /**
     * 视频比例转换
     */
    suspend fun videoRatio(task: Task, onProgress: suspend (Double) -> Unit) {
        var imgConv: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null // 初始化录制器为null
        var fFfilter: FFmpegFrameFilter? = null
        var textureFile0Path: String? = null

        // Holds any failure so the grabber, filter and recorder are closed before it is rethrown
        // at the end.
        var thr: Throwable? = null

        try {
            // A missing or empty convertParams list throws here, which is caught and rethrown only
            // after cleanup.
            val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()
            val fileUri = task.inList[0]

            textureFile0Path = FileUtils.uri2path(fileUri)


            imgConv = FFmpegFrameGrabber(textureFile0Path)
            imgConv.start()

            val width = imgConv.imageWidth
            val height = imgConv.imageHeight
            // Target width over height, e.g. 16:9 gives 1.777…; a -1 on either side below means
            // the source ratio is kept.
            val ratio = param.ratio.first.toInt() / param.ratio.second.toDouble()
            var adjustedWidth = width
            var adjustedHeight = height
            // Stays empty when the ratio is -1 or already matches, so frames go to the recorder
            // unfiltered.
            var filterGraph: String? = ""

            if (param.screen == 0) {
                // 拉伸
                if (param.ratio.first.toInt() != -1 && param.ratio.second.toInt() != -1) {
                    val rawRatio = imgConv.imageWidth.toDouble() / imgConv.imageHeight.toDouble()
                    if (rawRatio != ratio) {
                        adjustedWidth = imgConv.imageWidth
                        // Width 1920 at 4:3 gives height 1440, kept since it is not below 1080; at
                        // 21:9 it gives 822, so height becomes 1080 and width 2520.
                        adjustedHeight = (adjustedWidth / ratio).toInt()
                        if (adjustedHeight < imgConv.imageHeight) {
                            adjustedHeight = imgConv.imageHeight
                            adjustedWidth = (adjustedHeight * ratio).toInt()
                        }

                        // Odd sizes are rounded up to even, since 4:2:0 video encoders need even
                        // dimensions.
                        adjustedWidth = if (adjustedWidth % 2 != 0) adjustedWidth + 1 else adjustedWidth
                        adjustedHeight = if (adjustedHeight % 2 != 0) adjustedHeight + 1 else adjustedHeight

                        adjustedWidth = adjustedWidth.coerceAtMost(imgConv.imageWidth)
                        adjustedHeight = adjustedWidth.coerceAtMost(imgConv.imageHeight)

                        if (adjustedWidth != imgConv.imageWidth || adjustedHeight != imgConv.imageHeight) {
                            //  比例和背景颜色
                            val backgroundColor = param.backgroundColor
                            // Scale fits the frame inside the box keeping its aspect, then pad
                            // centres it on the background colour.
                            filterGraph = "scale=$adjustedWidth:$adjustedHeight:force_original_aspect_ratio=decrease," +
                                    "pad=$adjustedWidth:$adjustedHeight:(ow-iw)/2:(oh-ih)/2:color=$backgroundColor"
                        }
                    }
                }
            } else {
                if (param.ratio.first.toInt() != -1 && param.ratio.second.toInt() != -1) {
                    val rawRatio = imgConv.imageWidth.toDouble() / imgConv.imageHeight.toDouble()
                    if (rawRatio != ratio) {
                        adjustedWidth = imgConv.imageWidth
                        // Width 1920 at 2:1 gives height 3840, which exceeds 1080, so height
                        // becomes 1080 and width 540.
                        adjustedHeight = (adjustedWidth * ratio).toInt()
                        if (adjustedHeight > imgConv.imageHeight) {
                            adjustedHeight = imgConv.imageHeight
                            adjustedWidth = (adjustedHeight / ratio).toInt()
                        }

                        adjustedWidth = if (adjustedWidth % 2 != 0) adjustedWidth + 1 else adjustedWidth
                        adjustedHeight = if (adjustedHeight % 2 != 0) adjustedHeight + 1 else adjustedHeight

                        adjustedWidth = adjustedWidth.coerceAtMost(imgConv.imageWidth)
                        adjustedHeight = adjustedWidth.coerceAtMost(imgConv.imageHeight)

                        // With no x:y given, ffmpeg's crop centres the window.
                        filterGraph = "crop=$adjustedWidth:$adjustedHeight"
                    }
                }
            }

            if (!filterGraph.isNullOrEmpty()) {
                // The filter receives frames straight from the grabber, so it is built with the
                // source size and channel count.
                fFfilter = FFmpegFrameFilter(filterGraph, null, imgConv.imageWidth, imgConv.imageHeight, imgConv.audioChannels)
                fFfilter.frameRate = imgConv.frameRate
                fFfilter.sampleRate = imgConv.sampleRate
                fFfilter.start()
            }

            // Output size is the adjusted size; codec, bitrates and rates are copied from the
            // source.
            recorder = FFmpegFrameRecorder(task.outPath, adjustedWidth, adjustedHeight, imgConv.audioChannels)
            recorder.format = imgConv.format
            recorder.videoCodec = imgConv.videoCodec
            recorder.videoBitrate = imgConv.videoBitrate
            recorder.frameRate = imgConv.frameRate
            recorder.audioCodec = imgConv.audioCodec
            recorder.audioBitrate = imgConv.audioBitrate
            recorder.sampleRate = imgConv.sampleRate

            // Must run before start, because recorder settings are applied when it starts.
            specialCodecProcessing(recorder, task)

            recorder.start()

            // 开始转换
            val seek = imgConv.lengthInTime
            while (true) {
                val frame = imgConv.grabFrame() ?: break
                // Both values are in microseconds, e.g. 5,000,000 / 10,000,000 = 0.5; a zero
                // lengthInTime gives an infinite or NaN value.
                onProgress(frame.timestamp.toDouble() / seek)
                if (fFfilter != null) {
                    safePush(fFfilter, frame)
                    // One pushed frame can yield none or several filtered frames, so pull until it
                    // returns null.
                    while (true) {
                        val filteredFrame = fFfilter.pull() ?: break
                        safeRecord(recorder, filteredFrame)
                    }
                } else {
                    safeRecord(recorder, frame)
                }
            }

        } catch (e: Throwable) {
            thr = e
        }

        // 结束处理
        imgConv?.close()
        fFfilter?.close()
        recorder?.close()
        if (textureFile0Path.isNullOrEmpty().not() && b_2.A(AppInfo.appContext, "getPath(...)", textureFile0Path)) {
            b_2.u(textureFile0Path)
        }
        thr?.also {
            throw it
        }

    }

    /**
     * 视频旋转处理逻辑
     */
    suspend fun videoRotate(task: Task, onProgress: suspend (Double) -> Unit) {
        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        var filter: FFmpegFrameFilter? = null
        var textureFile0Path: String? = null
        var throwable: Throwable? = null

        try {
            val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()
            val fileUri = task.inList[0]
            textureFile0Path = FileUtils.uri2path(fileUri)
            grabber = FFmpegFrameGrabber(textureFile0Path)
            grabber.start()

            // 计算旋转后的宽高
            val rotate = abs(param.videoRotate)
            // abs makes -90 behave like 90; only 90 and 270 swap the sides, e.g. 1920x1080 becomes
            // 1080x1920.
            val isRotate90Or270 = (rotate == 270 || rotate == 90)
            val w = if (isRotate90Or270) grabber.imageHeight else grabber.imageWidth
            val h = if (isRotate90Or270) grabber.imageWidth else grabber.imageHeight

            val filterString = getVideoFilterString(param)
            // An empty filter string is passed as null.
            var ff = FFmpegFrameFilter(filterString.ifEmpty { null }, null, grabber.imageWidth, grabber.imageHeight, grabber.audioChannels)
            filter = ff

            ff.apply {
                frameRate = grabber.frameRate
                sampleRate = grabber.sampleRate
                start()
            }

            // 创建录制器
            recorder = FFmpegFrameRecorder(task.outPath, w, h, grabber.audioChannels)
            recorder.apply {
                format = grabber.format
                videoCodec = grabber.videoCodec
                videoBitrate = grabber.videoBitrate
                frameRate = grabber.frameRate
                audioCodec = grabber.audioCodec
                audioBitrate = grabber.audioBitrate
                sampleRate = grabber.sampleRate
            }

            specialCodecProcessing(recorder, task)

            recorder.start()


            val totalDuration = grabber.lengthInTime

            while (true) {
                val frame = grabber.grabFrame() ?: break

                onProgress(frame.timestamp.toDouble() / totalDuration)

                safePush(ff, frame)
                while (true) {
                    val filteredFrame = ff.pull() ?: break

                    // Frames behind the recorder's current timestamp are dropped, so recorded
                    // timestamps never go backwards.
                    if (recorder.timestamp <= filteredFrame.timestamp) {
                        safeRecord(recorder, filteredFrame)
                    }
                }
            }

        } catch (e: Throwable) {
            throwable = e
        }

        grabber?.close()
        filter?.close()
        recorder?.close()
        if (textureFile0Path.isNullOrEmpty().not() && b_2.A(AppInfo.appContext, "getPath(...)", textureFile0Path)) {
            b_2.u(textureFile0Path)
        }

        throwable?.also {
            throw it
        }
    }

}
