package com.priratra.converter.utils

import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.room.b_2
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import kotlin.math.abs

object MultimediaUtils {

    /**
     * The IO dispatcher keeps the blocking decode work off the calling thread.
     */
    suspend fun getAudioVisualizationData(uri: Uri): List<Double> {
        return withContext(Dispatchers.IO) {
            audioVisualizationData(uri)
        }
    }

    suspend fun getBitmap(uri: Uri): Bitmap? {
        return withContext(Dispatchers.IO) {
            bitmap(uri)
        }
    }

    /**
     * 播放器的缓冲策略，优先保证时间缓冲
     */
    @OptIn(UnstableApi::class)
    fun getDefaultLoadControl(): DefaultLoadControl {
        // With time prioritised and no byte target (-1), buffering is limited by duration.
        // Playback starts after 0.5 s of media is buffered, resumes after a stall once 1 s is
        // buffered, and buffering stops at 2 s.
        return DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                1000,  // 最小缓冲: 1秒
                2000,  // 最大缓冲: 2秒
                500,  // 启动播放所需缓冲: 0.5秒
                1000   // 重新播放所需缓冲: 1秒
            )
            .setAllocator(DefaultAllocator(true, 65536))
            .setTargetBufferBytes(-1)
            .setPrioritizeTimeOverSizeThresholds(true) // 优先保证时间缓冲
            .build()
    }

    /**
     * 获取音频 视频 文件的时长
     */
    fun getDuration(uri: Uri): Long {
        // Release happens in finally, so the player is freed even when setDataSource or prepare
        // throws.
        var mp: MediaPlayer? = null
        try {
            mp = MediaPlayer()
            mp.setDataSource(AppInfo.appContext, uri)
            mp.prepare()
            val duration = mp.duration.toLong()
            return duration
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure is reported as a length of 0.
            return 0
        } finally {
            mp?.release()
        }
    }

    suspend fun getParam(uri: Uri, param: ConvertParam?): ConvertParam? {
        return withContext(Dispatchers.IO) {
            readParam(uri, param)
        }
    }

    suspend fun getVideoPreview(uri: Uri): List<Bitmap> {
        return withContext(Dispatchers.IO) {
            videoPreview(uri)
        }
    }

    /**
     * 图片压缩
     */
    suspend fun imageCompress(
        task: Task, callback: suspend (Double) -> Unit
    ) {
        // Throws if there are no params or no image codec, before any file is opened.
        val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()
        val imageCodec = param.imageCodec ?: throw RuntimeException()
        val resolution = param.resolution

        val outWidth: Int
        val outHeight: Int
        // A 90 or 270 degree rotation in either direction swaps the output sides, so resolution
        // (1920, 1080) with videoRotate -90 gives a 1080 x 1920 output.
        if (abs(param.videoRotate) == 270 || abs(param.videoRotate) == 90) {
            outWidth = resolution.second
            outHeight = resolution.first
        } else {
            outWidth = resolution.first
            outHeight = resolution.second
        }

        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        val path: String? = FileUtils.uri2path(task.inList[0])
        try {
            // 开始准备源图片
            grabber = FFmpegFrameGrabber(path)
            grabber.start()
            //开始准备输出入器
            val estimatedBitRate = grabber.videoBitrate
            val frameRate = grabber.frameRate
            recorder = FFmpegFrameRecorder(
                task.outPath, outWidth, outHeight, param.audioChannel()
            )

            recorder.setFormat(imageCodec.name)

            // An empty stringValue means the codec is chosen by its numeric id; otherwise it is
            // chosen by name.
            if (imageCodec.stringValue.isEmpty()) {
                recorder.setVideoCodec(imageCodec.value) // 视频编码格式
            } else {
                recorder.setVideoCodecName(imageCodec.stringValue) // 视频编码格式
            }

            // Uses the codec's first pixel format, so an empty pixelFormats list throws here.
            recorder.setPixelFormat(imageCodec.pixelFormats.first().value)
            recorder.setVideoBitrate(estimatedBitRate) // 比特率
            recorder.setFrameRate(frameRate)  // 视频的帧率

            recorder.setVideoQuality(mapValue(param.quality, 2, 32).toDouble()) // 设置视频整体质量
            recorder.setVideoOption(
                "pred", "paeth"
            ) // 等同命令 -pred paeth 过滤方式，支持 none、sub、up、avg、paeth、mixed
            recorder.setVideoOption(
                "zlib_strategy", "filtered"
            ) // 等同命令 -zlib_strategy filtered 压缩策略
            recorder.setVideoOption(
                "compression_level", mapValue(param.quality, 0, 9).toString()
            ) // 等同命令 -compression_level，控制输出压缩级别 0-9

            // 特殊功能开关支持
            specialCodecProcessing(recorder, task)

            recorder.start()

            val duration = grabber.lengthInTime
            // 只取第一帧
            val frame = grabber.grabImage()
            if (frame != null) {
                //如果是纯音频是不会有frame的 那就直接完成了
                val progress = frame.timestamp.toDouble() / duration

                callback(progress) // 进度为作业本身进度

                safeRecord(recorder, frame)
            }
        } finally {
            // Runs on success and on failure, so the grabber and recorder are always closed and
            // the path check always runs.
            grabber?.close()
            recorder?.close()
            if (!path.isNullOrEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", path)) {
                b_2.u(path)
            }
        }
    }

    /** 图片转换 */
    suspend fun imageConvert(
        task: Task, callback: suspend (Double) -> Unit
    ) {
        val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()
        val imageCodec = param.imageCodec ?: throw RuntimeException()
        val resolution = param.resolution

        val outWidth: Int
        val outHeight: Int
        if (abs(param.videoRotate) == 270 || abs(param.videoRotate) == 90) {
            outWidth = resolution.second
            outHeight = resolution.first
        } else {
            outWidth = resolution.first
            outHeight = resolution.second
        }
        var grabber: FFmpegFrameGrabber? = null
        var videoFilter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null
        val path: String? = FileUtils.uri2path(task.inList[0])
        try {
            // 开始准备源图片
            grabber = FFmpegFrameGrabber(path)
            grabber.start()

            //开始准备输出入器
            val estimatedBitRate = grabber.videoBitrate
            val frameRate = grabber.frameRate

            val filterStr: String = getVideoFilterString(param)
            if (filterStr.isNotEmpty()) {
                // The filter gets the source size, not the output size; any scaling to the output
                // size happens inside the filter.
                videoFilter = FFmpegFrameFilter(
                    filterStr, grabber.imageWidth, grabber.imageHeight // 取grabber分辨率 而不是输出分辨率 由过滤器完成
                )

                videoFilter.setFrameRate(frameRate)
                videoFilter.setSampleRate(grabber.sampleRate)

                videoFilter.start()
            }

            recorder = FFmpegFrameRecorder(
                task.outPath, outWidth, outHeight, param.audioChannel()
            )

            recorder.setFormat(imageCodec.name)

            if (imageCodec.stringValue.isEmpty()) {
                recorder.setVideoCodec(imageCodec.value) // 视频编码格式
            } else {
                recorder.setVideoCodecName(imageCodec.stringValue) // 视频编码格式
            }

            recorder.setPixelFormat(imageCodec.pixelFormats.first().value)
            recorder.setVideoBitrate(estimatedBitRate) // 比特率
            recorder.setFrameRate(frameRate)  // 视频的帧率

            // 特殊功能开关支持
            specialCodecProcessing(recorder, task)

            recorder.start()

            val duration = grabber.lengthInTime
            // This loop writes at most one frame. It repeats only while the filter has no output
            // yet, and the final break stops it after the first write.
            while (true) {
                //如果是纯音频是不会有frame的 那就直接完成了
                val frame = grabber.grabImage() ?: break
                val progress = frame.timestamp.toDouble() / duration

                callback(progress) // 进度为作业本身进度

                if (videoFilter != null) {
                    // 输入过滤器
                    safePush(videoFilter, frame)

                    // 过滤器暂无输出时继续取下一帧
                    val filtered = videoFilter.pull() ?: continue
                    safeRecord(recorder, filtered)
                } else {
                    safeRecord(recorder, frame)
                }
                break
            }
        } finally {
            grabber?.close()
            videoFilter?.close()
            recorder?.close()

            if (!path.isNullOrEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", path)) {
                b_2.u(path)
            }
        }
    }

}
