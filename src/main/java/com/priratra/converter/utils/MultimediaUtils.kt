package com.priratra.converter.utils

import android.graphics.Bitmap
import android.net.Uri

import com.priratra.globallibs.AppInfo

import java.io.File
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.bytedeco.javacv.AndroidFrameConverter
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import org.bytedeco.javacv.Frame

object MultimediaUtils {
    /**
     * Returns up to ten thumbnails spread evenly over the video, each a tenth of the frame size.
     * Returns null if opening or starting the grabber throws.
     */
    suspend fun getVideoPreview(uri: Uri): List<Bitmap>? = withContext(Dispatchers.IO) {
        var stream: InputStream? = null
        var grabber: FFmpegFrameGrabber? = null
        var count = 10

        try {
            // File URIs are read straight from their path. Any other scheme is opened as a stream
            // through the app context.
            if (uri.scheme == "file") {
                grabber = FFmpegFrameGrabber(File(uri.path!!))
            } else {
                stream = uri.openInputStream(AppInfo.appContext)
                grabber = FFmpegFrameGrabber(stream, 0)
            }
            grabber.start()

            // 尝试快速方式
            val list = ArrayList<Bitmap>()
            // Frame step between samples. For example, 300 frames gives targets 0, 30, ..., 270.
            val jump = grabber.lengthInFrames / count
            for (i in 0..<count) {
                try {
                    // Seeking can throw. The first failure ends the fast pass so the slow pass
                    // runs instead.
                    grabber.frameNumber = jump * i
                    val frame = grabber.grabImage()
                    if (frame == null) {
                    } else {
                        val converter = AndroidFrameConverter()
                        var bitmap = converter.convert(frame)
                        // Each side is divided by ten, so 1920x1080 becomes 192x108.
                        list.add(
                            Bitmap.createScaledBitmap(
                                bitmap,
                                frame.imageWidth / count,
                                frame.imageHeight / count,
                                true
                            )
                        )

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    break
                }
            }
            // 如果失败，就用慢的方式
            if (list.size != count) {
                list.clear()
                stream?.close()
                grabber.close()
                if (uri.scheme == "file") {
                    grabber = FFmpegFrameGrabber(File(uri.path!!))
                } else {
                    stream = uri.openInputStream(AppInfo.appContext)
                    grabber = FFmpegFrameGrabber(stream, 0)
                }
                grabber.start()
                var pos = 0
                for (i in 0..<count) {
                    val targetFrame = jump * i
                    // Reads and drops frames up to the target instead of seeking.
                    for (k in pos..<targetFrame) {
                        grabber.grabImage()
                    }
                    pos = targetFrame
                    val frame = grabber.grabImage()
                    if (frame == null) {
                        // Null frames are skipped, so this pass can return fewer than ten bitmaps.
                        continue
                    }
                    val converter = AndroidFrameConverter()
                    var bitmap = converter.convert(frame)
                    list.add(
                        Bitmap.createScaledBitmap(
                            bitmap,
                            frame.imageWidth / count,
                            frame.imageHeight / count,
                            true
                        )
                    )
                }

            }

            return@withContext list
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closes whichever stream and grabber are current, including ones reopened for the
            // slow pass.
            stream?.close()
            grabber?.close()
        }
        null
    }

    suspend fun test(processBuilder: ProcessBuilder) = withContext(Dispatchers.IO) {
        processBuilder.start().waitFor()
    }
}


/**
 * Pushes to the given input index when one is passed, otherwise to the default input. Filter
 * exceptions are printed, not rethrown.
 */
fun FFmpegFrameFilter.safePush(frame: Frame, integer: Int? = null) {
    try {
        integer?.run {
            this@safePush.push(integer, frame)
        } ?: run {
            this@safePush.push(frame)
        }
    } catch (e: FFmpegFrameFilter.Exception) {
        e.printStackTrace()
    }
}

/**
 * Passes the extra int to record only when given. Recorder exceptions are printed, not rethrown.
 */
fun FFmpegFrameRecorder.safeRecord(frame: Frame, integer: Int? = null) {
    try {
        integer?.run {
            this@safeRecord.record(frame, integer)
        } ?: run {
            this@safeRecord.record(frame)
        }
    } catch (e: FFmpegFrameRecorder.Exception) {
        e.printStackTrace()
    }
}
