package com.priratra.converter.utils

import androidx.room.b_2
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.AppInfo
import java.io.IOException
import kotlin.io.use
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder

/*
 * Audio routines that denoise a track or merge several tracks through FFmpeg,
 * reporting progress to a callback as samples are processed.
 */
object MultimediaUtils {
    @Throws(IOException::class)
    suspend fun audioDenoise(task: Task, coroutineCallback: suspend (Double) -> Unit) {
        val convertParams = task.convertParams
        if (convertParams.isNullOrEmpty()) {
            throw RuntimeException()
        }

        val param = convertParams[0]

        val codec = param.audioCodec() ?: throw RuntimeException()
        // Start and end are scaled by 1000 so they can be compared directly with frame timestamps.
        val start = param.startTime * 1000
        val end = param.endTime * 1000

        var path: String? = null
        var grabber: FFmpegFrameGrabber? = null
        var filter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null

        try {
            path = FileUtils.uri2path(task.inList[0])
            grabber = FFmpegFrameGrabber(path)
            grabber.start()

            // 高通将保留人的正常说话声音,过滤掉声音中低沉的噪音
            val highPassFreq = 200 + ((param.denoise * 200) / 100)

            // 低通将过滤掉大部分高频噪音
            val lowPassFreq = 3000 - (param.denoise * 3000 / 100)

            // With denoise at 50 the filter is highpass=300,lowpass=1500; a higher denoise narrows
            // the band from both sides.
            filter = FFmpegFrameFilter(
                "highpass=${highPassFreq},lowpass=${lowPassFreq}",
                grabber.audioChannels
            )

            filter.sampleRate = grabber.sampleRate
            filter.start()

            recorder =
                FFmpegFrameRecorder(
                    task.outPath, // 输出路径
                    grabber.audioChannels
                )

            recorder.format = param.audioFormat()
            // 设置编码器类型
            recorder.audioCodec = codec.value
            recorder.audioBitrate = param.audioBitrate()
            recorder.sampleRate = param.audioSampleRate()

            // Codec-specific settings must be applied before start(), because the recorder's
            // format and codec are fixed once it starts.
            specialCodecProcessing(recorder, task)


            recorder.start()

            val duration = grabber.lengthInTime

            while (true) {
                val frame = grabber.grabSamples() ?: break
                // Progress is the frame timestamp divided by the total length, so both must use
                // the same time unit.
                coroutineCallback.invoke(frame.timestamp.toDouble() / duration)
                // Frames outside the selected range are copied without filtering
                if (frame.timestamp > end) {
                    safeRecord(recorder, frame)
                    continue
                }

                if (frame.timestamp < start) {
                    safeRecord(recorder, frame)
                    continue
                }

                safePush(filter, frame)

                // One push can yield zero or several filtered frames, so the filter is drained
                // before the next frame is grabbed.
                while (true) {
                    val filtered = filter.pull() ?: break
                    safeRecord(recorder, filtered)
                }
            }
        } finally {
            // This runs on success and on failure, so the output file is closed even after an
            // error.
            grabber?.close()
            filter?.close()
            recorder?.close()

            // The resolved input path is deleted after processing whenever this check passes,
            // including after a failure.
            if (!path.isNullOrEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", path)) {
                b_2.u(path)
            }
        }
    }


    @Throws(IOException::class)
    suspend fun audioMerge(task: Task, coroutineCallback: suspend (Double) -> Unit) {
        val convertParams = task.convertParams
        val param = convertParams?.firstOrNull() ?: throw RuntimeException()
        val codec = param.audioCodec ?: throw RuntimeException()

        var recorder: FFmpegFrameRecorder? = null
        val paths = ArrayList<String>()
        try {
            val codecValue = codec.value

            // The channel count comes from the parameters rather than from the inputs, so every
            // input is written with this count.
            recorder =
                FFmpegFrameRecorder(
                    task.outPath,
                    param.audioChannel()
                )

            recorder.format = param.audioFormat()
            recorder.audioCodec = codecValue

            recorder.sampleRate = param.audioSampleRate()
            recorder.audioBitrate = param.audioBitrate()

            specialCodecProcessing(recorder, task)

            recorder.start()

            task.convertParams!!.forEachIndexed { index, it ->
                val start = it.startTime * 1000
                val end = it.endTime * 1000
                val path = FileUtils.uri2path(it.uri)
                paths.add(path)
                FFmpegFrameGrabber(path).use { grabber ->
                    grabber.start()
                    while (true) {
                        val frame = grabber.grabSamples() ?: break
                        // Only samples inside the selected range are merged
                        if (frame.timestamp < start) {
                            continue
                        }

                        if (frame.timestamp > end) {
                            continue
                        }
                        // Progress is the input index plus the fraction of end reached, divided by
                        // the number of inputs; index 1 of 2 at half of end gives 0.75.
                        coroutineCallback.invoke((index + ((frame.timestamp.toDouble()) / end))/task.inList.size)
                        safeRecord(recorder, frame)
                    }
                }
            }
        } finally {
            recorder?.close()

            paths.forEach {
                if (!it.isNullOrEmpty() && b_2.A(AppInfo.appContext, "getPath(...)", it)) {
                    // 删除完成文件
                    b_2.u(it)
                }
            }
        }
    }

}
