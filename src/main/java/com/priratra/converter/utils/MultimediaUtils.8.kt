package com.priratra.converter.utils

import android.net.Uri
import android.util.Base64
import androidx.room.b_2
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppInfo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bytedeco.javacpp.Loader
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder

object MultimediaUtils {


    /**
     * 图片旋转
     */
    suspend fun imageRotate(
        task: Task,
        function: suspend (Double) -> Unit
    ) {
        var grabber: FFmpegFrameGrabber? = null
        var filter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null
        var inPath: String? = null

        try {
            val param: ConvertParam = task.convertParams?.firstOrNull()
                ?: throw RuntimeException()

            inPath = FileUtils.uri2path(task.inList[0] as Uri)
            grabber = FFmpegFrameGrabber(inPath)

            grabber.start()

            // Only the absolute angle is used, so -90 and 90 give the same output size.
            val angle = abs(param.videoRotate)
            val width: Int
            val height: Int
            // 对宽高进行赋值
            if (angle == 90 || angle == 270) {
                // A quarter turn swaps the output dimensions, e.g. a 1920x1080 source rotated 90
                // gives a 1080x1920 recorder.
                width = grabber.imageHeight
                height = grabber.imageWidth
            } else {
                width = grabber.imageWidth
                height = grabber.imageHeight
            }

            // 创建滤镜
            val filterString = getVideoFilterString(param)

            // The filter receives unrotated frames, so it takes the source size. An empty filter
            // string is passed as null.
            filter = FFmpegFrameFilter(
                filterString.ifEmpty { null },
                grabber.imageWidth,
                grabber.imageHeight
            )

            filter.setFrameRate(grabber.frameRate)
            filter.setSampleRate(grabber.sampleRate)
            filter.start()

            // 创建录制器
            recorder = FFmpegFrameRecorder(task.outPath, width, height)
            // Format, codec and rates are copied from the source so the output matches it.
            recorder.format = grabber.format
            recorder.videoCodec = grabber.videoCodec
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = grabber.frameRate
            recorder.audioBitrate = grabber.audioBitrate
            recorder.sampleRate = grabber.sampleRate

            // 部分编码需要特殊处理
            specialCodecProcessing(recorder, task)
            recorder.start()

            // 获取总时长
            val totalDuration = grabber.lengthInTime
            // 逐帧送入滤镜并更新进度，滤镜输出第一帧后写入并结束
            while (true) {
                // Progress is timestamp over total length. Double division by a zero length gives
                // Infinity or NaN instead of throwing.
                val frame = grabber.grabImage() ?: return
                val progress = frame.timestamp.toDouble() / totalDuration
                function(progress)
                filter.safePush(frame)
                // The filter may hold frames back, so grabbing continues until it yields one. The
                // first output frame is written and the method returns, giving one still image.
                val rotated = filter.pull() ?: continue
                recorder.safeRecord(rotated)
                return
            }
        } finally {
            // Closing the recorder finishes writing the output file.
            grabber?.close()
            filter?.close()
            recorder?.close()

            // 清理临时文件
            if (inPath != null && inPath.isNotEmpty() && b_2.A(
                    AppInfo.appContext,
                    "getPath(...)",
                    inPath
                )
            ) {
                b_2.u(inPath)
            }
        }
    }

    /**
     * Returns false only on IOException. Invalid Base64 throws from decode instead.
     */
    fun saveBase64(base64String: String, outputFilePath: String): Boolean {
        // 去除Base64字符串中的前缀（如：data:image/jpeg;base64,）
        val cleanBase64String =
            base64String.substringAfter(",")

        // 解码Base64字符串
        val decodedBytes = Base64.decode(cleanBase64String, Base64.DEFAULT)

        // 创建文件对象
        val outputFile = File(outputFilePath)

        // 将解码后的字节数组写入文件
        var fos: FileOutputStream? = null
        return try {
            fos = FileOutputStream(outputFile)
            fos.write(decodedBytes)
            fos.flush()
            true // 返回true表示成功
        } catch (e: IOException) {
            e.printStackTrace()
            false // 返回false表示失败
        } finally {
            fos?.close()
        }
    }

    suspend fun separationVideo(task: Task, function: suspend (Double) -> Unit) {
        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        var inPath: String? = null

        try {
            // Only the first parameter set is used. A null list throws, and an empty one throws
            // from get.
            val param: ConvertParam = task.convertParams?.get(0) ?: throw RuntimeException()
            val format = param.videoFormat() ?: throw RuntimeException() // 输出格式
            val videoCodec = param.videoCodec?.value ?: throw RuntimeException() // 输出编码
            val videoSize = param.resolution // 输出分辨率

            inPath = FileUtils.uri2path(task.inList[0] as Uri)
            grabber = FFmpegFrameGrabber(inPath)

            grabber.start()

            // 创建录制器
            recorder =
                FFmpegFrameRecorder(task.outPath, videoSize.first, videoSize.second)
            recorder.format = format
            recorder.videoCodec = videoCodec
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = grabber.frameRate

            // 部分编码需要特殊处理
            specialCodecProcessing(recorder, task)
            recorder.start()

            // 获取总时长
            val totalDuration = grabber.lengthInTime

            var num = 0
            while (true) {
                val frame = grabber.grabImage() ?: break
                num++
                if (frame.image == null) continue
                recorder.safeRecord(frame)
                function(frame.timestamp.toDouble() / totalDuration)
            }
        } finally {
            grabber?.close()
            recorder?.close()

            // 清理临时文件
            if (inPath != null && inPath.isNotEmpty() && b_2.A(
                    AppInfo.appContext,
                    "getPath(...)",
                    inPath
                )
            ) {
                b_2.u(inPath)
            }
        }
    }

    suspend fun test(uri: Uri) {
        val inputPath = FileUtils.uri2path(uri)
        val ffmpegPath: String = Loader.load()
        val processBuilder =
            ProcessBuilder(ffmpegPath, "-i", inputPath, FileUtils.newCacheFilePath("mp4"))
        // waitFor blocks until the process exits, so it runs on the IO dispatcher. The exit code
        // is ignored.
        withContext(Dispatchers.IO) {
            processBuilder.start().waitFor()
        }
    }


}
