package com.priratra.converter.utils

import androidx.room.b_2
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppInfo
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder

// Audio speed change and audio conversion: the task's input is read with FFmpeg, filtered,
// re-encoded, and progress is reported through a callback.
object MultimediaUtils {

    /**
     * 加速音频
     */
    suspend fun audioChangeSpeed(
        task: Task, func: suspend (Double) -> Unit
    ) {
        // Nullable so the finally block closes only what was actually opened when a step throws
        // partway.
        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        var grabberFilter: FFmpegFrameFilter? = null
        var absSourcePath: String? = null
        try {
            // 取出参数
            if (task.convertParams.isNullOrEmpty())
                // This fails before any file or FFmpeg resource is opened, so cleanup has nothing
                // to do.
                throw RuntimeException()
            val param = task.convertParams!![0]

            // 取出输入
            val uri = task.inList[0]
            absSourcePath = FileUtils.uri2path(uri)

            // 初始化抓取器, 确定源信息
            grabber = FFmpegFrameGrabber(absSourcePath)
            // The grabber must be started before its channel count, sample rate, codec and length
            // can be read.
            grabber.start()

            // 加速滤镜
            grabberFilter = FFmpegFrameFilter(
                getAudioChangeSpeedFilterString(param.speed),
                grabber.audioChannels
            )
            // The filter takes the source sample rate before start, so the speed filter works on
            // the source's timing.
            grabberFilter.sampleRate = grabber.sampleRate
            grabberFilter.start()

            // 初始化录制器
            recorder = FFmpegFrameRecorder(task.outPath, param.audioChannel())
            recorder.format = param.audioFormat()
            recorder.audioCodec = grabber.audioCodec
            recorder.sampleRate = grabber.sampleRate
            recorder.setAudioBitrate(param.audioBitrate())

            // 特殊处理
            specialCodecProcessing(recorder, task)
            recorder.start()

            // 处理帧
            val length = grabber.lengthInTime
            while (true) {
                val frame = grabber.grabSamples() ?: break
                // Progress is the frame timestamp over total length, both in microseconds;
                // 5,000,000 / 10,000,000 reports 0.5.
                func(frame.timestamp / length.toDouble())
                safePush(grabberFilter, frame)
                // One pushed frame can yield zero or several filtered frames, so pull until it
                // returns null.
                while (true) {
                    // 取出处理过的帧数据, 如果没了, 跳出本次 while
                    val filterFrame = grabberFilter.pull() ?: break
                    safeRecord(recorder, filterFrame)
                }
            }
        } finally {
            // Each close is null-guarded, so a failure at any step still releases whatever was
            // created.
            grabber?.close()
            grabberFilter?.close()
            recorder?.close()
            // This runs only when a source path was resolved.
            if (!absSourcePath.isNullOrEmpty()) {
                if (b_2.A(AppInfo.appContext, "getPath(...)", absSourcePath)) {
                    b_2.u(absSourcePath)
                }
            }
        }
    }

    /**
     * 音频转换
     */
    suspend fun audioConvert(
        task: Task,
        func: suspend (Double) -> Unit
    ) {
        var grabber: FFmpegFrameGrabber? = null
        var grabberFilter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null
        var absSourcePath: String? = null
        try {
            // 取出参数
            val param = task.convertParams?.get(0) ?: throw RuntimeException()
            val format = param.audioFormat() ?: throw RuntimeException()

            // 取出输入
            val uri = task.inList[0]
            absSourcePath = FileUtils.uri2path(uri)

            // 初始化采集器, 确定源信息
            grabber = FFmpegFrameGrabber(absSourcePath)
            grabber.start()

            // 采集编码
            val codec = param.audioCodec?.value ?: grabber.audioCodec

            // 设置滤镜
            val filterStr = getAudioFilterString(param)
            // An empty filter string means frames are recorded unfiltered.
            if (filterStr.isNotEmpty()) {
                grabberFilter = FFmpegFrameFilter(
                    filterStr,
                    grabber.audioChannels
                )
                grabberFilter.sampleRate = grabber.sampleRate
                grabberFilter.start()
            }

            // 初始化录制器
            recorder = FFmpegFrameRecorder(
                task.outPath,
                param.audioChannel()
            )
            recorder.format = format
            recorder.audioCodec = codec
            recorder.sampleRate = param.audioSampleRate()
            recorder.setAudioBitrate(param.audioBitrate())

            // A vbr of -1 disables it; any other value is passed as the audio quality.
            if (param.vbr != -1) {
                recorder.setAudioOption("vbr", "on")
                recorder.setAudioQuality(param.vbr.toDouble())
            }

            // Only non-empty metadata fields are written.
            if (param.title.isNotEmpty()) {
                recorder.setAudioMetadata("title", param.title)
            }
            if (param.genre.isNotEmpty()) {
                recorder.setAudioMetadata("genre", param.genre)
            }
            if (param.artist.isNotEmpty()) {
                recorder.setAudioMetadata("artist", param.artist)
            }
            if (param.album.isNotEmpty()) {
                recorder.setAudioMetadata("album", param.album)
            }
            if (param.date.isNotEmpty()) {
                recorder.setAudioMetadata("date", param.date)
            }

            // 特殊处理
            specialCodecProcessing(recorder, task)
            recorder.start()

            // 处理帧
            val length = grabber.lengthInTime
            while (true) {
                val frame = grabber.grabSamples() ?: break
                func(frame.timestamp / length.toDouble())

                if (grabberFilter != null) {
                    // 压入一帧
                    safePush(grabberFilter, frame)
                    while (true) {
                        // 取出处理过的帧数据, 如果没了, 跳出本次 while
                        val filterFrame = grabberFilter.pull() ?: break
                        safeRecord(recorder, filterFrame)
                    }
                } else {
                    safeRecord(recorder, frame)
                }
            }
        } finally {
            grabber?.close()
            grabberFilter?.close()
            recorder?.close()
            if (!absSourcePath.isNullOrEmpty()) {
                if (b_2.A(AppInfo.appContext, "getPath(...)", absSourcePath)) {
                    b_2.u(absSourcePath)
                }
            }
        }
    }

}
