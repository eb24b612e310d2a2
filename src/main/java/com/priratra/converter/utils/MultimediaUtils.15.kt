package com.priratra.converter.utils

import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.room.b_2
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppInfo
import java.io.File
import java.text.DecimalFormat
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import org.bytedeco.javacv.Frame

object MultimediaUtils {
    ///////////////////////////////////////////////////////////////////////////
    // video trim
    ///////////////////////////////////////////////////////////////////////////
    suspend fun videoTrim(task: Task, updateFun: suspend (Double) -> Unit) {
        var inPath: String? = null
        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        try {
            // check params
            val videoConvertParam = task.convertParams?.get(0) ?: throw RuntimeException()
            val format = videoConvertParam.videoFormat() ?: throw RuntimeException()
            val videoCodec = videoConvertParam.videoCodec() ?: throw RuntimeException()
            val vCodecValue = videoCodec.value
            val vCodecStringValue = videoConvertParam.videoCodec()?.stringValue
            val aCodecValue = (videoConvertParam.audioCodec() ?: throw RuntimeException()).value
            // resolution value
            val resolution = videoConvertParam.resolution
            // Bounds are scaled by 1000 so they can be compared with frame timestamps.
            val startTime = videoConvertParam.startTime * 1000
            val endTime = videoConvertParam.endTime * 1000L
            val isTrimMiddle = videoConvertParam.isTrimMiddle
            // grabber
            inPath = FileUtils.uri2path(task.inList[0] as Uri)
            grabber = FFmpegFrameGrabber(inPath)
            grabber.start()
            // recorder
            recorder = FFmpegFrameRecorder(
                task.outPath,
                resolution.first,
                resolution.second,
                videoConvertParam.audioChannel()
            )
            recorder.format = format
            // A codec name, when present, takes precedence over the numeric codec id.
            vCodecStringValue?.let {
                recorder.setVideoCodecName(vCodecStringValue)
            } ?: run {
                recorder.videoCodec = vCodecValue
            }
            recorder.videoBitrate = videoConvertParam.videoBitrate()
            // Rounds the frame rate to two decimals, e.g. 29.97002997 becomes 29.97.
            val formattedFps = DecimalFormat("#.##").format(videoConvertParam.videoFrameRate())
            val fps = formattedFps.toDouble()
            recorder.frameRate = fps
            recorder.audioCodec = aCodecValue
            recorder.audioBitrate = videoConvertParam.audioBitrate()
            recorder.sampleRate = videoConvertParam.audioSampleRate()
            // special process
            specialCodecProcessing(recorder, task)
            recorder.start()
            val totalDuration = grabber.lengthInTime
            var frame: Frame?
            while (grabber.grabFrame().also { frame = it } != null) {
                frame?.let {
                    // trim middle keeps only [start, end]; otherwise that range is cut out
                    if (isTrimMiddle) {
                        // Kept range is inclusive, so frames exactly at the start or end time are
                        // recorded.
                        if (it.timestamp < startTime || it.timestamp > endTime) {
                            return@let
                        }
                    } else {
                        // Cut range is exclusive, so boundary frames are kept here too.
                        if (it.timestamp > startTime && it.timestamp < endTime) {
                            return@let
                        }
                    }
                    // Progress fraction from 0 to about 1, relative to the grabber's total length.
                    updateFun(it.timestamp.toDouble() / totalDuration)
                    safeRecord(recorder, it)
                }
            }
        } finally {
            // Both may still be null if setup failed before they were created.
            grabber?.close()
            recorder?.close()
            inPath?.takeIf {
                it.isNotEmpty() &&
                        b_2.A(AppInfo.appContext, "getPath(...)", it)
            }?.let {
                b_2.u(it)
            }
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // get duration
    ///////////////////////////////////////////////////////////////////////////
    fun getDuration(file: File): Long {
        val retriever = MediaMetadataRetriever()
        // The duration metadata is in milliseconds; missing, non-numeric or unreadable input
        // yields 0.
        var duration = 0L
        try {
            retriever.setDataSource(file.absolutePath)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration = durationStr?.toLongOrNull() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            duration = 0
        } finally {
            retriever.release()
        }
        return duration
    }
    // value mapping [start, end]
    fun mapValue(x: Int, endVal: Int, startVal: Int): Float {
        // Maps x from 0..100 linearly onto startVal..endVal, e.g. x=50, startVal=10, endVal=30
        // gives 20.
        return (endVal - startVal).times((x - 0)).toFloat()
            .div(100 - 0).plus(startVal)
    }
}
