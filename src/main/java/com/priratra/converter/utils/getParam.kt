/*
 * Probes a media URI with FFmpegFrameGrabber and packs its name, extension, size, audio and video
 * properties, pixel format and duration into a ConvertParam. If a template is given it is copied
 * with these source fields replaced, otherwise a new ConvertParam is built from the same values.
 * Sources with neither audio nor video, or without a readable name or extension, raise
 * IOException. Every exception is printed and the function returns null.
 */
package com.priratra.converter.utils

import android.net.Uri
import com.priratra.converter.data.bean.Codec
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.model.AudioCodec
import com.priratra.converter.data.model.VideoCodec
import com.priratra.converter.data.model.PixelFormat
import com.priratra.globallibs.AppInfo
import java.io.File
import java.io.IOException
import java.io.InputStream
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FrameGrabber

/**
 * 提取多媒体文件的元信息
 *
 * @param uri 文件路径
 * @param origin 模板参数，为空时新建
 */
internal suspend fun readParam(uri: Uri, origin: ConvertParam?): ConvertParam? {
    var inputStream: InputStream? = null
    var grabber: FFmpegFrameGrabber? = null
    try {
        if ("file" == uri.scheme) {
            grabber = FFmpegFrameGrabber(File(uri.path!!))
        } else {
            val context = AppInfo.appContext
            inputStream = openInputStream(uri, context)
            grabber = FFmpegFrameGrabber(inputStream, 0)
        }
        grabber.start()

        // The IOException is caught below, so a file with no streams yields null rather than a
        // param.
        if (!grabber.hasAudio() && !grabber.hasVideo()) {
            throw IOException()
        }

        val fileName = FileUtils.getFileName(uri) ?: throw IOException()
        val ext = FileUtils.getFileExt(uri) ?: throw IOException()
        val fileSize = FileUtils.getFileSize(uri)
        val sampleRate = grabber.sampleRate
        var bitRate = grabber.audioBitrate
        val channels = grabber.audioChannels
        // A codec is looked up only among the codecs listed for this extension, so an unlisted
        // extension or an unmatched codec id leaves it null.
        val audioCodec: Codec? =
            AudioCodec.audioFormatMap[ext]?.find { codec -> codec.value == grabber.audioCodec }

        var videoBitRate = grabber.videoBitrate
        val imageWidth = grabber.imageWidth
        val imageHeight = grabber.imageHeight
        val frameRate = grabber.videoFrameRate

        val videoCodec: Codec? =
            if (VideoCodec.videoFormatMap.containsKey(ext)) {
                // Only the first part of the map entry is searched for the video codec.
                VideoCodec.videoFormatMap[ext]?.first?.find { codec -> codec.value == grabber.videoCodec }
            } else {
                null
            }


        grabber.imageMode = FrameGrabber.ImageMode.RAW

        // A pixel format id with no entry in the list falls back to pixNone.
        val pixelFormat =
            PixelFormat.pixelFormats.find { format -> format.value == grabber.pixelFormat } ?: PixelFormat.pixNone


        // lengthInTime is in microseconds, so dividing by 1000 gives milliseconds; zero or a
        // negative value switches to MultimediaUtils.getDuration instead.
        var duration = grabber.lengthInTime
        if (duration > 0) {
            duration /= 1000
        } else {
            duration = MultimediaUtils.getDuration(uri)
        }

        // When neither stream reports a bitrate, the container total is split 80/20. For example,
        // 1,000,000 gives video 800,000 and audio 200,000, while 2,000,000 first gives audio
        // 400,000, which is capped to 320,000 with video 1,680,000.
        if (videoBitRate == 0 && bitRate == 0) {
            val totalBitRate = grabber.formatContext.bit_rate()
            videoBitRate = (totalBitRate * 0.8).toInt()
            bitRate = (totalBitRate * 0.2).toInt()
            if (bitRate > 320000) {
                videoBitRate = (totalBitRate - 320000).toInt()
                bitRate = 320000
            }
        }
        grabber.close()

        // Both branches set startTime to 0 and endTime to the full duration, so the trim range
        // starts as the whole file.
        return origin?.copy(
            uri = uri,
            sourceFileName = fileName,
            size = fileSize,
            sourceSize = fileSize,
            sourceFormat = ext,
            sourceAudioSampleRate = sampleRate,
            sourceAudioBitrate = bitRate,
            sourceAudioChannel = channels,
            sourceAudioCodec = audioCodec,
            audioDuration = duration,
            videoDuration = duration,
            sourceImageWidth = imageWidth,
            sourceImageHeight = imageHeight,
            sourceVideoBitrate = videoBitRate,
            sourceVideoFrameRate = frameRate,
            sourceVideoCodec = videoCodec,
            sourcePixelFormat = pixelFormat,
            startTime = 0L,
            endTime = duration
        ) ?: ConvertParam(
            uri = uri,
            sourceFileName = fileName,
            size = fileSize,
            sourceSize = fileSize,
            sourceFormat = ext,
            sourceAudioSampleRate = sampleRate,
            sourceAudioBitrate = bitRate,
            sourceAudioChannel = channels,
            sourceAudioCodec = audioCodec,
            audioDuration = duration,
            videoDuration = duration,
            sourceImageWidth = imageWidth,
            sourceImageHeight = imageHeight,
            sourceVideoBitrate = videoBitRate,
            sourceVideoFrameRate = frameRate,
            sourceVideoCodec = videoCodec,
            sourcePixelFormat = pixelFormat,
            startTime = 0L,
            endTime = duration
        )

    } catch (e: Exception) {
        // The exception is not rethrown, so control falls through to the return null after
        // finally.
        e.printStackTrace()
    } finally {
        inputStream?.close()
        grabber?.close()
    }

    return null
}
