package com.priratra.converter.utils

import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.AudioCodec
import com.priratra.converter.mgr.ToolsMgr
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import java.io.IOException

object MultimediaUtils {

    // Synthesises the voice and, if a background music is set, mixes it in before writing the output file
    @Throws(IOException::class)
    suspend fun txt2audio(task: Task, progress: suspend (Double) -> Unit) {
        // This throw comes before the try, so it escapes as a RuntimeException, not an
        // IOException.
        val inParam = task.convertParams?.firstOrNull() ?: throw RuntimeException()

        var textGrabber: FFmpegFrameGrabber? = null
        var bgmGrabber: FFmpegFrameGrabber? = null
        var textFilter: FFmpegFrameFilter? = null
        var bgmFilter: FFmpegFrameFilter? = null
        var mixFilter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null
        try {
            val inPath = ToolsMgr.txt2audio(inParam)
            val outPath = task.outPath

            if (inParam.bgmUri == null && inParam.bgmUrl == null) {
                progress(0.9)
                FileUtils.downloadFile(inPath, outPath)
                return
            }

            progress(0.5)

            val textPath = FileUtils.downloadFile(inPath, FileUtils.newCacheFilePath("mp3"))

            // A URL takes precedence over a URI when both are set.
            val bgmPath = if (inParam.bgmUrl == null) {
                FileUtils.uri2path(inParam.bgmUri!!)
            } else {
                val bgmUrl = inParam.bgmUrl!!
                val cacheFile = FileUtils.newCacheFilePath("mp3")
                FileUtils.downloadFile(bgmUrl, cacheFile)
            }

            // 使用FFmpegFrameFilter来混音
            textGrabber = FFmpegFrameGrabber(textPath)
            textGrabber.start()
            bgmGrabber = FFmpegFrameGrabber(bgmPath)
            bgmGrabber.start()

            // With a voice at 22050 Hz and music at 44100 Hz, everything runs at 44100 Hz.
            val sampleRate = maxOf(textGrabber.sampleRate, bgmGrabber.sampleRate)
            // 选择较高的比特率
            val audioBitrate = maxOf(textGrabber.audioBitrate, bgmGrabber.audioBitrate)

            // Resample both inputs to the common sample rate; the background music is downmixed to mono
            textFilter = FFmpegFrameFilter("aresample=$sampleRate", textGrabber.audioChannels)
            // The input rate is the source's own rate, so aresample converts from it to the common
            // rate.
            textFilter.sampleRate = textGrabber.sampleRate
            textFilter.start()

            bgmFilter = FFmpegFrameFilter(
                "aresample=$sampleRate,pan=mono|c0='0.5*c0+0.5*c1'",
                bgmGrabber.audioChannels
            )
            bgmFilter.sampleRate = bgmGrabber.sampleRate
            bgmFilter.start()

            mixFilter = FFmpegFrameFilter(
                "[1:a]volume=0.5[a1]; [0:a][a1]amix=inputs=2[a]",
                1
            )
            // Two inputs are needed because the graph reads labels [0:a] (voice) and [1:a] (music,
            // at half volume).
            mixFilter.audioInputs = 2
            mixFilter.sampleRate = sampleRate
            mixFilter.start()

            recorder = FFmpegFrameRecorder(outPath, 1)
            recorder.format = "mp3"
            recorder.setAudioCodec(AudioCodec.audio_codec_mp3.value)
            recorder.sampleRate = sampleRate
            recorder.audioBitrate = audioBitrate

            // Runs before start(), since recorder settings are applied when it starts.
            specialCodecProcessing(recorder, task)
            recorder.start()

            val textDuration = textGrabber.lengthInTime

            while (true) {
                // The loop ends with the voice, so the output is as long as the voice track,
                // however long the background music is.
                val textFrame = textGrabber.grabSamples() ?: break
                var bgmFrame = bgmGrabber.grabSamples()

                // 更新进度
                progress(textFrame.timestamp.toDouble() / textDuration / 2)

                // Loop the background music when it ends before the voice
                if (bgmFrame == null) {
                    // Rewinding to zero restarts the music; if it still yields nothing, this round
                    // pushes only voice.
                    bgmGrabber.timestamp = 0L
                    bgmFrame = bgmGrabber.grabSamples()
                }

                // 将帧推入过滤器
                textFilter.push(textFrame)
                if (bgmFrame != null) {
                    bgmFilter.push(bgmFrame)
                }

                // Each filter is drained after every push so that frames do not pile up between
                // rounds.
                while (true) {
                    val resampledText = textFilter.pull() ?: break
                    safePush(mixFilter, resampledText, 0)
                }
                while (true) {
                    val resampledBgm = bgmFilter.pull() ?: break
                    safePush(mixFilter, resampledBgm, 1)
                }

                // 拉取混合后的帧
                while (true) {
                    val mixedFrame = mixFilter.pull() ?: break
                    recorder.safeRecord(mixedFrame)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Every failure reaches callers as an IOException; the cause is only printed.
            throw IOException()
        } finally {
            textGrabber?.close()
            bgmGrabber?.close()
            textFilter?.close()
            bgmFilter?.close()
            mixFilter?.close()
            recorder?.close()
        }
    }
}
