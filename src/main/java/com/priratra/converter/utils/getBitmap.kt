/*
 * Opens a URI with FFmpegFrameGrabber, reads the next video image and converts it to an Android
 * Bitmap with AndroidFrameConverter. A file URI is opened by path and other schemes by stream.
 * Failures are printed and give null, and both resources are closed in finally.
 */
package com.priratra.converter.utils

import android.graphics.Bitmap
import android.net.Uri
import com.priratra.globallibs.AppInfo
import java.io.File
import java.io.InputStream
import org.bytedeco.javacv.AndroidFrameConverter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.Frame

/**
 * 获取图片
 * @param inputUri 视频文件路径
 */
internal suspend fun bitmap(inputUri: Uri): Bitmap? {
    var inputStream: InputStream? = null
    var grabber: FFmpegFrameGrabber? = null

    try {
        if ("file" == inputUri.scheme) {
            grabber = FFmpegFrameGrabber(File(inputUri.path!!))
        } else {
            val context = AppInfo.appContext
            inputStream = openInputStream(inputUri, context)
            grabber = FFmpegFrameGrabber(inputStream, 0)
        }

        grabber.start()

        val converter = AndroidFrameConverter()
        // grabImage skips audio and returns the next image frame, so this is the first picture the
        // grabber decodes.
        val imageFrame: Frame? = grabber.grabImage()
        val bitmap = converter.convert(imageFrame)
        return bitmap

    } catch (e: Exception) {
        e.printStackTrace()
        return null
    } finally {
        inputStream?.close()
        grabber?.close()
    }
}
