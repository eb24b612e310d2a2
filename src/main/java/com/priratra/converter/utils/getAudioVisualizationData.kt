/*
 * Decodes an audio source with FFmpegFrameGrabber and turns every sample buffer of every decoded
 * frame into one root-mean-square level, giving a list of loudness values in decode order. A file
 * URI is opened by its path, while any other scheme is read as a stream from openInputStream with
 * the app context. Any exception is printed and yields null.
 */
package com.priratra.converter.utils

import android.net.Uri
import com.priratra.globallibs.AppInfo
import java.io.File
import java.io.InputStream
import java.nio.ShortBuffer
import kotlin.math.sqrt
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.Frame

/**
 * 获取音频可视化数据
 * @param inputUri 音频文件路径
 */
internal suspend fun audioVisualizationData(inputUri: Uri): List<Double>? {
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

        val rmsValues = mutableListOf<Double>()
        var audioFrame: Frame?
        while ((grabber.grabSamples().also { audioFrame = it }) != null) {
            for (buffer in audioFrame!!.samples) {
                val shortBuffer = buffer as ShortBuffer
                var sum = 0.0
                val sampleCount = shortBuffer.remaining()
                while (shortBuffer.hasRemaining()) {
                    val sample = shortBuffer.get().toShort()
                    sum += (sample.toDouble() * sample.toDouble())
                }
                // For example, samples 3 and -4 give sum 25, 25 / 2 = 12.5 and sqrt ≈ 3.54;
                // sampleCount is read before the loop drains the buffer.
                val rms: Double = sqrt(sum / sampleCount)
                rmsValues.add(rms)
            }
        }

        return rmsValues

    } catch (e: Exception) {
        e.printStackTrace()
        return null
    } finally {
        // Runs on success and on failure, so both the stream and the grabber are released either
        // way.
        inputStream?.close()
        grabber?.close()
    }
}
