/*
 * Runs the app's audio, video and image jobs through JavaCV's FFmpeg bindings. The task routines
 * read their settings from the Task's ConvertParam list and open the input with an
 * FFmpegFrameGrabber on the path from FileUtils.uri2path. Frames may pass through an
 * FFmpegFrameFilter built from the private filter-string helpers and are then written with an
 * FFmpegFrameRecorder. Each recorder is configured first, then passed through
 * specialCodecProcessing, and only then started, because that helper rewrites container, channel,
 * rate, bitrate and codec settings into combinations the chosen codec accepts. Progress mostly
 * goes to a suspend callback as frame timestamp over input length, both in microseconds, and most
 * routines close everything and delete the input when FileUtils.isTempFile accepts its path.
 * Smaller helpers read durations, build previews, resample lists, save Base64 data and configure a
 * media3 load control.
 */
package com.priratra.converter.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.upstream.DefaultAllocator
import com.priratra.converter.data.bean.Codec
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.AudioCodec
import com.priratra.converter.data.model.ImageCodec
import com.priratra.converter.data.model.VideoCodec
import com.priratra.converter.mgr.ToolsMgr
import com.priratra.globallibs.AppInfo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.io.use
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bytedeco.javacpp.Loader
import org.bytedeco.javacv.AndroidFrameConverter
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder
import org.bytedeco.javacv.Frame

object MultimediaUtils {
    /**
     * Produces up to ten thumbnails spread evenly over the video, each scaled to a tenth of the
     * frame's width and height, so a 1920x1080 frame becomes 192x108. A file URI is opened by
     * path; any other scheme is read as a stream from the app context. A seeking pass runs first,
     * and the sequential pass further down runs only when seeking did not yield all ten. Any
     * uncaught exception ends in null, which getVideoPreview turns into an empty list.
     */
    private suspend fun videoPreview(uri: Uri): List<Bitmap>? = withContext(Dispatchers.IO) {
        var stream: InputStream? = null
        var grabber: FFmpegFrameGrabber? = null
        // count is both the number of thumbnails and the divisor for the thumbnail size.
        var count = 10

        try {
            if (uri.scheme == "file") {
                grabber = FFmpegFrameGrabber(File(uri.path!!))
            } else {
                stream = uri.openInputStream(AppInfo.appContext)
                grabber = FFmpegFrameGrabber(stream, 0)
            }
            grabber.start()

            // 尝试快速方式
            val list = ArrayList<Bitmap>()
            // Frame spacing by integer division: a 300-frame video gives jump 30, so frames 0, 30,
            // …, 270 are requested. A video shorter than ten frames gives jump 0, and every sample
            // then targets frame 0.
            val jump = grabber.lengthInFrames / count
            for (i in 0..<count) {
                try {
                    // Assigning frameNumber seeks the grabber; grabImage then decodes the next
                    // picture from that point.
                    grabber.frameNumber = jump * i
                    val frame = grabber.grabImage()
                    // A null frame adds nothing and leaves the list short, which sends control to
                    // the slow pass below.
                    if (frame == null) {
                    } else {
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
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The first exception abandons the fast pass; whatever it collected is
                    // discarded below.
                    break
                }
            }
            // 如果失败，就用慢的方式
            if (list.size != count) {
                // Slow pass: the list is emptied and the stream and grabber are closed and
                // reopened so decoding restarts at the first frame, then pictures are read in
                // order instead of by seeking.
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
                    // Reads and discards the frames between the previous position and the next
                    // target. With jump 30 nothing is skipped before sample 0, and k runs from 0
                    // to 29 before sample 1.
                    for (k in pos..<targetFrame) {
                        grabber.grabImage()
                    }
                    pos = targetFrame
                    val frame = grabber.grabImage()
                    // Here a missing frame is skipped instead of restarting, so this pass may
                    // return fewer than ten bitmaps.
                    if (frame == null) {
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

            // Returning from withContext still runs the finally block, so the stream and grabber
            // are closed before the list reaches the caller.
            return@withContext list
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            stream?.close()
            grabber?.close()
        }
        // Reached only after an exception was caught and printed above.
        null
    }

    /**
     * Starts the prepared process on the IO dispatcher, suspends until it exits and returns the
     * exit code from waitFor.
     */
    suspend fun test(processBuilder: ProcessBuilder) = withContext(Dispatchers.IO) {
        processBuilder.start().waitFor()
    }

    // The bodies below call the frame helpers in plain form; both forward to the extensions at
    // the end of this file.
    private fun safePush(filter: FFmpegFrameFilter, frame: Frame, integer: Int? = null) = filter.safePush(frame, integer)

    private fun safeRecord(recorder: FFmpegFrameRecorder, frame: Frame, integer: Int? = null) = recorder.safeRecord(frame, integer)

    // Private helpers that build the audio and video filter strings and adjust the settings of an
    // FFmpeg recorder for the chosen codec.
    private fun getAudioChangeSpeedFilterString(speed: Float): String {
        // Splits one speed factor into a chain of atempo stages whose product is the requested
        // speed. Speed 5 gives 2, 2 and 1.25, so atempo=2.0,atempo=2.0,atempo=1.25; speed 0.2
        // gives 0.5, 0.5 and 0.8. Used for audio-only speed changes and, together with
        // getVideoChangeSpeedFilterString, in videoChangeSpeed.
        val atempoList: MutableList<Float> = mutableListOf()
        // Clamping first bounds the input to 0.1..100, so zero or a negative speed becomes 0.1 and
        // both loops below terminate.
        var raw = speed.coerceAtLeast(0.1F).coerceAtMost(100F)
        // atempo only accepts factors between 0.5 and 2, so larger changes are chained
        while (raw > 2F) {
            atempoList.add(2F)
            raw /= 2F
        }
        while (raw < 0.5F) {
            atempoList.add(0.5F)
            raw /= 0.5F
        }
        // The remainder is always the last stage. It lies in (1, 2] after halving and in [0.5, 1)
        // after doubling, and a speed already inside 0.5..2 passes through as the only stage,
        // including exactly 1.
        atempoList.add(raw)
        var ret = StringBuilder()
        atempoList.forEachIndexed { index, value ->
            ret.append("atempo=$value")
            // Commas go only between stages, so the chain has no trailing separator.
            if (index != atempoList.size - 1) {
                ret.append(",")
            }
        }
        return ret.toString()
    }

    /**
     * Builds the audio filter chain from ConvertParam in a fixed order: volume, fade in, fade out,
     * echo, denoise band limits, then either a neutral tempo stage or a pitch shift. Each step
     * adds a leading comma only when something precedes it. The last step is added in both
     * branches, so the returned chain is never empty. audioConvert, videoConvert and videoMerge
     * all rely on this chain.
     */
    private fun getAudioFilterString(param: ConvertParam): String {
        val sb = StringBuilder()
        if (param.volume != 100) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            // Volume is a percentage: 150 gives volume=1.5 and 50 gives volume=0.5, while exactly
            // 100 adds no step.
            sb.append("volume=${param.volume / 100.0}")
        }
        if (param.fadeIn != 0) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            // Fade in starts at time zero and lasts fadeIn seconds, so fadeIn 3 gives
            // afade=t=in:ss=0:d=3.
            sb.append("afade=t=in:ss=0:d=${param.fadeIn}")

        }
        if (param.fadeOut != 0) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            // The fade ends with the sound: it starts fadeOut seconds before the end (endTime where a
            // tool sets one, else audioDuration; both in ms).
            val end = if (param.endTime > 0) param.endTime else param.audioDuration
            // Example: an end of 60000 ms and fadeOut 5 give st=55.0:d=5. A fade longer than the
            // clip is clamped so that it starts at 0.0.
            sb.append("afade=t=out:st=${(end / 1000.0 - param.fadeOut).coerceAtLeast(0.0)}:d=${param.fadeOut}")
        }
        if (param.echo) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            // Echo is on or off only; the aecho settings are fixed and nothing in ConvertParam
            // changes them.
            sb.append("aecho=0.8:0.9:1000:0.3")
        }
        if (param.denoise != -1) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            // denoise runs from 0 up and narrows the passband with integer arithmetic. 0 keeps
            // highpass=200,lowpass=3000, and 50 gives highpass=300,lowpass=1500. The value -1
            // skips the step.
            sb.append("highpass=${200 + param.denoise * 200 / 100},lowpass=${3000 - param.denoise * 3000 / 100}")
        }
        // Even with no pitch change a neutral atempo=1.0 is appended, which keeps the chain
        // non-empty.
        if (param.pitch == 1F) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("atempo=1.0")
        } else {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            val sampleRate = param.audioSampleRate()
            // Pitch shift: asetrate relabels the samples at rate × pitch, which moves pitch and
            // speed together. aresample brings the stream back to the output rate, and
            // atempo=1/pitch undoes the speed change. At 44100 Hz and pitch 1.5 this gives
            // asetrate=44100*1.5,aresample=44100,atempo=1/1.5.
            sb.append("asetrate=${sampleRate}*${param.pitch},")
            sb.append("aresample=${sampleRate},")
            sb.append("atempo=1/${param.pitch}")
        }

        return sb.toString()
    }

    /**
     * Video speed scales timestamps by 1/speed after clamping to 0.1..100. Speed 2 gives
     * setpts=(1/2.0)*PTS, which halves the playback time, and speed 0.5 doubles it.
     */
    private fun getVideoChangeSpeedFilterString(speed: Float): String {
        val ptsFactor = speed.coerceIn(0.1f, 100f)
        return "setpts=(1/$ptsFactor)*PTS"
    }

    /**
     * Emits only the steps whose setting differs from the source, in the order resize by screen
     * mode, frame rate, rotation, flips, deinterlace. A param that matches the source gives an
     * empty string, which callers treat as no video filter (or pass on as null).
     */
    private fun getVideoFilterString(param: ConvertParam): String {
        // Builds a comma-separated chain of FFmpeg video filters
        val sb = StringBuilder()
        val (width, height) = param.resolution
        // The size change is judged against sourceImageWidth and sourceImageHeight from the param,
        // not the decoder's size. The screen mode then decides how an aspect mismatch is handled,
        // and a screen value outside 0..3 emits no resize step.
        if (width != param.sourceImageWidth || height != param.sourceImageHeight) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            when(param.screen) {
                // Example, 1920x1080 into 1280x1280: scale shrinks to 1280x720 and keeps the
                // aspect, then pad centres it with 280-pixel bars above and below.
                0 -> {
                    //fit width, exceeding part with black.
                    sb.append("scale=$width:$height:force_original_aspect_ratio=decrease,")
                    sb.append("pad=$width:$height:(ow-iw)/2:(oh-ih)/2")
                }
                // Example, 1920x1080 into 1280x1280: scale enlarges to about 2276x1280 so that
                // both sides cover the target, then crop keeps the centred 1280x1280.
                1 -> {
                    //fit width, exceeding part cut.
                    sb.append("scale=w=$width:h=$height:force_original_aspect_ratio=increase, ")
                    sb.append("crop=$width:$height")
                }
                2 -> {
                    //fit width, forced stretch.
                    sb.append("scale=${width}:${height}")
                }
                // Keeps the source scale: crop trims only the dimensions where the target is
                // smaller, and pad centres the result in the target box. For example, 1920x1080
                // into 1280x1280 crops to 1280x1080 and pads 100 pixels at the top and at the
                // bottom.
                3 -> {
                    //Don't change resolution, exceeding part with black.
                    sb.append(
                        "crop=${min(param.sourceImageWidth, width)}:${min(param.sourceImageHeight, height)},"
                    )
                    sb.append("pad=${width}:${height}:(ow-iw)/2:(oh-ih)/2")
                }
            }
        }
        if (param.videoFrameRate() != param.sourceVideoFrameRate) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            // The frame rate is rounded to two decimals with a US locale, so the filter always
            // gets a dot separator. For example, 29.97002997 becomes fps=fps=29.97, and the step
            // is emitted only when the target rate differs from sourceVideoFrameRate.
            sb.append("fps=fps=${DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(param.videoFrameRate()).toDouble()}")
        }
        if (param.videoRotate != 0) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            // Angles map to transposes: 90 and -270 give transpose=1, 180 and -180 give two
            // transpose=1 steps, and 270 and -90 give transpose=2. Callers that rotate by 90 or
            // 270 swap the recorder's width and height to match.
            when(param.videoRotate) {
                -270 -> sb.append("transpose=1")
                -180 -> sb.append("transpose=1,transpose=1")
                -90 -> sb.append("transpose=2")
                90 -> sb.append("transpose=1")
                180 -> sb.append("transpose=1,transpose=1")
                270 -> sb.append("transpose=2")
            }
        }
        if (param.flipH) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("hflip")
        }
        if (param.flipV) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("vflip")
        }
        if (param.deinterlace) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("yadif")
        }

        Log.d("VideoFilterString", "$sb")
        return sb.toString()
    }

    /**
     * Adjusts an already configured recorder so that its settings fit the chosen codec and
     * container, taking the output extension from task.outPath. It must run after every recorder
     * setter and before start(), because it reads those values and overwrites them. Audio
     * channels, sample rate and bitrate are snapped to what the codec entry lists, the video codec
     * may switch from a numeric id to an encoder name, and a few containers and raw codec ids get
     * fixed values at the end.
     */
    private fun specialCodecProcessing(recorder: FFmpegFrameRecorder, task: Task) {
        // AVI output is written by the matroska muxer, while the output path keeps its extension.
        if (recorder.format == "avi") {
            recorder.format = "matroska"
        }
        // For an image codec, the first pixel format listed for it replaces whatever the caller
        // set.
        if (ImageCodec.imageFormatList.find { it.value == recorder.videoCodec} != null) {
            recorder.pixelFormat = ImageCodec.imageFormatList.find { it.value == recorder.videoCodec}!!.pixelFormats.first().value
        }
        if (recorder.audioCodec != -1) {
            val ext = FileUtils.getFileExt(task.outPath)
            // The allowed audio codecs come from the second entry of the video format table for
            // the extension. An extension missing there falls back to the audio format table.
            val audioCodecList = VideoCodec.videoFormatMap[ext]?.second ?: AudioCodec.audioFormatMap[ext]
            // When the extension has no list, every audio format is searched and the last matching
            // codec found wins, so the iteration order of the map decides between duplicates.
            val specificAudioCodec: Codec? = if (!audioCodecList.isNullOrEmpty()) {
                audioCodecList.find { it.value == recorder.audioCodec }
            } else {
                // Fall back to the last matching codec among all audio formats
                var lastMatch: Codec? = null
                for (audioFormats in AudioCodec.audioFormatMap.values) {
                    val found = audioFormats.find { it.value == recorder.audioCodec }
                    if (found != null) {
                        lastMatch = found
                    }
                }
                lastMatch
            }
            val channels = specificAudioCodec?.channels
            // An unsupported channel count falls back to the codec's first listed count. When no
            // codec matches at all, specificAudioCodec is null and every audio value below stays
            // as set.
            if (channels != null && !channels.contains(recorder.audioChannels)) {
                recorder.audioChannels = channels.first()
            }
            val sampleRates = specificAudioCodec?.sampleRates
            if (sampleRates != null && !sampleRates.contains(recorder.sampleRate)) {
                // Picks the nearest allowed sample rate. With allowed rates [44100, 48000] and a
                // requested 32000, the differences are [12100, 16000], so the result is 44100. On
                // a tie, indexOf returns the earlier entry.
                val diffList = sampleRates.map { abs(it - recorder.sampleRate) }.toMutableList()
                val minIndex = diffList.indexOf(diffList.min())
                recorder.sampleRate = sampleRates[minIndex]
            }
            val range = specificAudioCodec?.bitrateRange
            // A bitrate range clamps the value: with a range of 32000..320000, a bitrate of 500000
            // becomes 320000. Only a codec without a range falls back to the nearest entry of its
            // discrete bitrate list, using the same smallest-difference search as the sample rate.
            if (range != null) {
                if (recorder.audioBitrate < range.first) {
                    recorder.audioBitrate = range.first
                } else if (recorder.audioBitrate > range.last) {
                    recorder.audioBitrate = range.last
                }
            } else {
                val bitrates = specificAudioCodec?.bitrates
                if (bitrates != null) {
                    val diffList = bitrates.map { abs(it - recorder.audioBitrate) }.toMutableList()
                    val minIndex = diffList.indexOf(diffList.min())
                    recorder.audioBitrate = bitrates[minIndex]
                }
            }
        }
        if (recorder.videoCodec != -1){
            // Image codecs were already handled above. Returning here also skips the container and
            // id-specific adjustments at the end of this method.
            if (ImageCodec.imageFormatList.find { it.value == recorder.videoCodec} != null) {
                return
            }
            val ext = FileUtils.getFileExt(task.outPath)
            val videoCodecList = VideoCodec.videoFormatMap[ext]?.first
            // With no video list for the extension, every format is scanned. Any entry that has
            // this id and a non-empty encoder name switches the recorder to that name and sets
            // videoCodec to -1.
            if (videoCodecList.isNullOrEmpty()) {
                VideoCodec.videoFormatMap.forEach { entry ->
                    entry.value.first.find { it.value == recorder.videoCodec}.also { specificVideoCodec ->
                        if (specificVideoCodec != null && specificVideoCodec.stringValue.isNotEmpty()) {
                            recorder.videoCodec = -1
                            recorder.videoCodecName = specificVideoCodec.stringValue
                        }
                    }
                }
            } else {
                // An id that is not in the extension's list falls back to the list's first codec.
                // A non-empty stringValue selects the encoder by name; otherwise the numeric id is
                // written back.
                val specificVideoCodec = videoCodecList.find { it.value == recorder.videoCodec} ?: videoCodecList.first()
                if (specificVideoCodec.stringValue.isNotEmpty()) {
                    recorder.videoCodec = -1
                    recorder.videoCodecName = specificVideoCodec.stringValue
                }else {
                    recorder.videoCodec = specificVideoCodec.value
                }
            }
        }
        // Adjustments keyed by raw FFmpeg codec ids and container formats
        if (recorder.audioCodec == 69651) {
            // The block size is derived from the frame rate. For example, frameRate 25 gives 22050
            // / 25 = 882, stored as the text "882".
            recorder.audioOptions["block_size"] = (22050 / recorder.frameRate).toInt().toString()
        }
        // m4v output drops the audio channels entirely.
        if (recorder.format == "m4v") {
            recorder.audioChannels = 0
        }
        if (recorder.format == "mxf") {
            recorder.sampleRate = 48000
        }
        // swf and flv accept only three sample rates here: 48000 becomes 44100, 32000 becomes
        // 22050, and 16000 becomes 11025.
        if (recorder.format == "swf" || recorder.format == "flv") {
            recorder.sampleRate = when {
                recorder.sampleRate >= 44100 -> 44100
                recorder.sampleRate < 22050 -> 11025
                else -> 22050
            }
        }
        // Sets a minimum bitrate per channel count for this codec id. For example, stereo at
        // 128000 is raised to 192000, while channel counts not listed, such as 5, keep their
        // bitrate.
        if (recorder.audioCodec == 86019) {
            when(recorder.audioChannels) {
                1 -> if (recorder.audioBitrate < 96000) recorder.audioBitrate = 96000
                2 -> if (recorder.audioBitrate < 192000) recorder.audioBitrate = 192000
                3 -> if (recorder.audioBitrate < 256000) recorder.audioBitrate = 256000
                4 -> if (recorder.audioBitrate < 320000) recorder.audioBitrate = 320000
                6 -> if (recorder.audioBitrate < 384000) recorder.audioBitrate = 384000
            }
        }
        if (recorder.audioCodec == 86024 && (recorder.audioBitrate < 24000)){
            recorder.audioBitrate = 24000
        }
        if (recorder.audioCodec == 65548 || recorder.audioCodec == 65544) {
            recorder.sampleFormat = 2
        }
        if (recorder.audioCodec == 86076) {
            recorder.audioQuality = -1.0
        }
        if (recorder.audioCodec == 86020) {
            recorder.sampleFormat = 2
        }
    }

    // Audio speed change and audio conversion: the task's input is read with FFmpeg, filtered,
    // re-encoded, and progress is reported through a callback.
    /**
     * 加速音频
     */
    suspend fun audioChangeSpeed(
        task: Task, func: suspend (Double) -> Unit
    ) {
        // Re-encodes the first input at a new speed. The source codec and sample rate are kept,
        // while the channel count, container and bitrate come from the param. Every grabbed sample
        // frame is pushed through the chained atempo filter, and all output the filter has ready
        // is recorded right away.
        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        var grabberFilter: FFmpegFrameFilter? = null
        var absSourcePath: String? = null
        try {
            // 取出参数
            if (task.convertParams.isNullOrEmpty())
                throw RuntimeException()
            val param = task.convertParams!![0]

            // 取出输入
            val uri = task.inList[0]
            absSourcePath = FileUtils.uri2path(uri)

            // 初始化抓取器, 确定源信息
            grabber = FFmpegFrameGrabber(absSourcePath)
            grabber.start()

            // 加速滤镜
            grabberFilter = FFmpegFrameFilter(
                getAudioChangeSpeedFilterString(param.speed),
                grabber.audioChannels
            )
            // The filter is given the input sample rate before start(), because the graph is built
            // from these settings when it starts.
            grabberFilter.sampleRate = grabber.sampleRate
            grabberFilter.start()

            // 初始化录制器
            recorder = FFmpegFrameRecorder(task.outPath, param.audioChannel())
            recorder.format = param.audioFormat()
            // The codec is copied from the source; specialCodecProcessing may still snap channels,
            // rate or bitrate to that codec's limits.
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
                // Progress is the sample timestamp over the total length, both in microseconds, so
                // it runs from 0 towards 1.
                func(frame.timestamp / length.toDouble())
                safePush(grabberFilter, frame)
                while (true) {
                    // 取出处理过的帧数据, 如果没了, 跳出本次 while
                    val filterFrame = grabberFilter.pull() ?: break
                    safeRecord(recorder, filterFrame)
                }
            }
        } finally {
            grabber?.close()
            grabberFilter?.close()
            recorder?.close()
            // Deletes the input only when FileUtils.isTempFile accepts the path. This happens
            // after the grabber reading it has been closed.
            if (!absSourcePath.isNullOrEmpty()) {
                if (FileUtils.isTempFile(absSourcePath)) {
                    File(absSourcePath).delete()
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
        // Converts the first input to the param's format, channel count, sample rate and bitrate,
        // optionally adding tags and passing samples through getAudioFilterString's chain. The
        // codec falls back to the source's own codec when the param names none.
        var grabber: FFmpegFrameGrabber? = null
        var grabberFilter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null
        var absSourcePath: String? = null
        try {
            // 取出参数
            val param = task.convertParams?.get(0) ?: throw RuntimeException()
            // A missing param or output format throws before any file is opened. absSourcePath is
            // still null then, so the finally block has nothing to delete.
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

            // vbr -1 keeps constant bitrate. Any other value turns VBR on and is used as the audio
            // quality, so vbr 2 sets quality 2.0.
            if (param.vbr != -1) {
                recorder.setAudioOption("vbr", "on")
                recorder.setAudioQuality(param.vbr.toDouble())
            }

            // Each tag is written only when its text is non-empty.
            if (param.title.isNotEmpty()) {
                recorder.setMetadata("title", param.title)
            }
            if (param.genre.isNotEmpty()) {
                recorder.setMetadata("genre", param.genre)
            }
            if (param.artist.isNotEmpty()) {
                recorder.setMetadata("artist", param.artist)
            }
            if (param.album.isNotEmpty()) {
                recorder.setMetadata("album", param.album)
            }
            if (param.date.isNotEmpty()) {
                recorder.setMetadata("date", param.date)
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
                    // Without a filter, the decoded samples go straight to the recorder, which
                    // encodes them with its configured settings.
                    safeRecord(recorder, frame)
                }
            }
            // The filter holds back its last frames (atempo) until told the input has ended.
            if (grabberFilter != null) {
                grabberFilter.push(null)
                while (true) {
                    val filterFrame = grabberFilter.pull() ?: break
                    safeRecord(recorder, filterFrame)
                }
            }
        } finally {
            grabber?.close()
            grabberFilter?.close()
            recorder?.close()
            if (!absSourcePath.isNullOrEmpty()) {
                if (FileUtils.isTempFile(absSourcePath)) {
                    File(absSourcePath).delete()
                }
            }
        }
    }

    /*
     * Audio routines that denoise a track or merge several tracks through FFmpeg,
     * reporting progress to a callback as samples are processed.
     */
    @Throws(IOException::class)
    suspend fun audioDenoise(task: Task, coroutineCallback: suspend (Double) -> Unit) {
        // Applies the highpass and lowpass band limits only to samples between startTime and
        // endTime. Samples outside that window are recorded unfiltered, and the channel count
        // follows the source. A missing param or codec throws before any file is opened.
        val convertParams = task.convertParams
        if (convertParams.isNullOrEmpty()) {
            throw RuntimeException()
        }

        val param = convertParams[0]

        val codec = param.audioCodec() ?: throw RuntimeException()
        // ConvertParam times are milliseconds. Multiplying by 1000 gives microseconds to compare
        // with Frame.timestamp, so 2500 ms becomes 2500000.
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

            // Uses the same band formula as getAudioFilterString: denoise 40 gives
            // highpass=280,lowpass=1800.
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

            specialCodecProcessing(recorder, task)


            recorder.start()

            val duration = grabber.lengthInTime

            while (true) {
                val frame = grabber.grabSamples() ?: break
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

                while (true) {
                    val filtered = filter.pull() ?: break
                    safeRecord(recorder, filtered)
                }
            }
        } finally {
            grabber?.close()
            filter?.close()
            recorder?.close()

            if (!path.isNullOrEmpty() && FileUtils.isTempFile(path)) {
                File(path).delete()
            }
        }
    }


    /**
     * Concatenates the selected ranges of several inputs into one recording, in the order of
     * convertParams and with no filtering. The recorder's format, codec, channels, rate and
     * bitrate all come from the first ConvertParam. Each ConvertParam supplies its own uri and its
     * own start and end.
     */
    @Throws(IOException::class)
    suspend fun audioMerge(task: Task, coroutineCallback: suspend (Double) -> Unit) {
        val convertParams = task.convertParams
        val param = convertParams?.firstOrNull() ?: throw RuntimeException()
        val codec = param.audioCodec ?: throw RuntimeException()

        var recorder: FFmpegFrameRecorder? = null
        val paths = ArrayList<String>()
        try {
            val codecValue = codec.value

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

            // Each input is opened and closed in turn by use, while the recorder stays open across
            // all of them. The paths are collected as they are opened so that the finally block
            // can delete temp copies even after a failure.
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
                        // Overall progress is the clip index plus the position within the clip,
                        // divided by the input count. With two inputs, a frame halfway to the
                        // second clip's end gives (1 + 0.5) / 2 = 0.75.
                        coroutineCallback.invoke((index + ((frame.timestamp.toDouble()) / end))/task.inList.size)
                        safeRecord(recorder, frame)
                    }
                }
            }
        } finally {
            recorder?.close()

            paths.forEach {
                if (!it.isNullOrEmpty() && FileUtils.isTempFile(it)) {
                    // 删除完成文件
                    File(it).delete()
                }
            }
        }
    }

    /**
     * Extracts the samples between startTime and endTime into a new file. The source's channel
     * count is kept, and progress is measured against the range instead of the whole input.
     */
    suspend fun audioSplit(task: Task, onProgress: suspend (Double) -> Unit) {
        val params = task.convertParams.let {
            if (it.isNullOrEmpty())
                throw RuntimeException()
            it[0]
        }
        val codecId = (params.audioCodec() ?: throw RuntimeException()).value
        val splitStartTime = params.startTime * 1000
        val splitEndTime = params.endTime * 1000
        // The path is resolved before try, so a failure here leaves no grabber, recorder or temp
        // file behind.
        val sourcePath = FileUtils.uri2path(task.inList[0] as Uri)
        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        try {
            grabber = FFmpegFrameGrabber(sourcePath)
            grabber.start()

            recorder = FFmpegFrameRecorder(
                task.outPath, grabber.audioChannels
            )
            recorder.setFormat(params.audioFormat())
            recorder.audioCodec = codecId
            recorder.sampleRate = params.audioSampleRate()
            recorder.audioBitrate = params.audioBitrate()
            specialCodecProcessing(recorder, task)
            recorder.start()

            var frame: Frame?
            val splitDuration = splitEndTime - splitStartTime
            while (grabber.grabSamples().also { frame = it } != null) {
                // Both bounds are inclusive. With a range from 10 s to 20 s, a frame at 15 s
                // reports (15000000 - 10000000) / 10000000 = 0.5.
                if (frame!!.timestamp >= splitStartTime && frame!!.timestamp <= splitEndTime) {
                    onProgress((frame!!.timestamp.toDouble() - splitStartTime) / splitDuration)
                    recorder.safeRecord(frame!!)
                }
            }
        } finally {
            grabber?.close()
            recorder?.close()

            // Remove the temporary copy of the source file
            if (!sourcePath.isNullOrEmpty() && FileUtils.isTempFile(sourcePath)) {
                File(sourcePath).delete()
            }
        }
    }

    /**
     * Keeps or removes one time range, depending on isTrimMiddle. The rest is written with the
     * param's format, codec, channels, sample rate and bitrate.
     */
    suspend fun audioTrim(task: Task, onProgress: suspend (Double) -> Unit) {
        val params = task.convertParams.let {
            if (it.isNullOrEmpty()) {
                throw RuntimeException()
            } else it.getOrNull(0) ?: throw RuntimeException()
        }
        val codecId = (params.audioCodec ?: throw RuntimeException()).value
        val trimStartTime = params.startTime * 1000
        val trimEndTime = params.endTime * 1000
        val isTrimMiddle = params.isTrimMiddle
        val sourcePath = FileUtils.uri2path(task.inList[0] as Uri)
        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        try {
            grabber = FFmpegFrameGrabber(sourcePath)
            grabber.start()

            recorder = FFmpegFrameRecorder(
                task.outPath, params.audioChannel()
            )
            recorder.setFormat(params.audioFormat())
            recorder.audioCodec = codecId
            recorder.sampleRate = params.audioSampleRate()
            recorder.audioBitrate = params.audioBitrate()
            specialCodecProcessing(recorder, task)
            recorder.start()

            val totalDuration = grabber.lengthInTime
            var frame: Frame?
            while (grabber.grabSamples().also { frame = it } != null) {
                // When isTrimMiddle is true, only [start, end] is kept, bounds included. Otherwise
                // frames strictly between the bounds are removed, so frames exactly at start or
                // end survive in both modes. With start 5 s and end 8 s, a frame at 6 s is kept
                // only when isTrimMiddle is true.
                if (isTrimMiddle) {
                    if (frame!!.timestamp < trimStartTime || frame!!.timestamp > trimEndTime) {
                        continue
                    }
                } else {
                    if (frame!!.timestamp > trimStartTime && frame!!.timestamp < trimEndTime) {
                        continue
                    }
                }
                // Progress is measured over the whole input, so it jumps forward across a removed
                // range.
                onProgress(frame!!.timestamp.toDouble() / totalDuration)
                recorder.safeRecord(frame!!)
            }
        } finally {
            grabber?.close()
            recorder?.close()
            if (!sourcePath.isNullOrEmpty() && FileUtils.isTempFile(sourcePath)) {
                File(sourcePath).delete()
            }
        }
    }

    /**
     * Changes the loudness of the first input with an FFmpeg volume filter. The picture size,
     * video and audio codecs, frame rate and sample rate are copied from the source; only the
     * container and bitrates come from the param.
     */
    suspend fun controlVolume(task: Task, onProgress: suspend (Double) -> Unit) {
        val params = task.convertParams?.firstOrNull() ?: throw RuntimeException()
        val volume = params.volume
        val mode = params.volumeMode
        val sourcePath = FileUtils.uri2path(task.inList[0] as Uri)
        var grabber: FFmpegFrameGrabber? = null
        var filter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null
        try {
            // Source frame
            grabber = FFmpegFrameGrabber(sourcePath)
            grabber.start()

            // Volume control filter
            filter = FFmpegFrameFilter(
                if (mode != 0) "volume=${volume}dB" else "volume=${volume / 100.0f}",
                grabber.audioChannels
            )
            // volumeMode 0 treats volume as a percentage, so 80 gives volume=0.8. Any other mode
            // treats it as decibels, so -6 gives volume=-6dB.
            filter.frameRate = grabber.frameRate
            filter.sampleRate = grabber.sampleRate
            filter.start()

            // Output frame
            recorder = FFmpegFrameRecorder(
                task.outPath, grabber.imageWidth, grabber.imageHeight, grabber.audioChannels
            )
            recorder.format = params.format()
            recorder.videoCodec = grabber.videoCodec
            recorder.videoBitrate = params.videoBitrate()
            recorder.frameRate = grabber.frameRate
            recorder.audioCodec = grabber.audioCodec
            recorder.audioBitrate = params.audioBitrate()
            recorder.sampleRate = grabber.sampleRate
            specialCodecProcessing(recorder, task)
            recorder.start();

            // Start
            var frame: Frame?
            val totalLength = grabber.lengthInTime
            // grabFrame returns picture and sample frames alike, and every one of them is pushed
            // through the same filter before recording.
            while (grabber.grabFrame().also { frame = it } != null) {
                onProgress(frame!!.timestamp.toDouble() / totalLength)
                filter.safePush(frame!!)
                // Reuses the frame variable for the filter's output and drains the filter after
                // each push.
                while (filter.pull().also { frame = it } != null) {
                    recorder.safeRecord(frame!!)
                }
            }
        } finally {
            grabber?.close()
            filter?.close()
            recorder?.close()
            if (!sourcePath.isNullOrEmpty() && FileUtils.isTempFile(sourcePath)) {
                File(sourcePath).delete()
            }
        }
    }

    /**
     * Resamples any list to exactly 100 values by index. For 250 values the ratio is 2.5, so
     * output item 3 takes list[7]; a list shorter than 100 repeats entries. An empty list throws
     * IndexOutOfBoundsException on the first read.
     */
    fun formatListSizeTo100(list: List<Double>): List<Double> {
        val ratio = list.size.toDouble() / 100
        val result = mutableListOf<Double>()
        for (i in 0 until 100) {
            result.add(list[(i * ratio).toInt()])
        }
        return result
    }

    /**
     * Runs the read on the IO dispatcher and turns a null result into an empty list.
     */
    suspend fun getAudioVisualizationData(uri: Uri): List<Double> {
        return withContext(Dispatchers.IO) {
            audioVisualizationData(uri) ?: emptyList()
        }
    }

    /**
     * Same IO-dispatcher wrapper as above, but a null bitmap is passed through unchanged.
     */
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
        // Keeps buffering short: playback starts after 500 ms of data and loading pauses at 2 s
        // ahead. The allocator trims its memory on reset and hands out 64 KiB segments, and -1
        // leaves the byte target unset, so the time thresholds decide.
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
        // MediaPlayer.prepare is synchronous and blocks the calling thread while the source opens.
        // The result is in milliseconds; any failure to open or prepare gives 0, and the player is
        // released in every case.
        var mp: MediaPlayer? = null
        try {
            mp = MediaPlayer()
            mp.setDataSource(AppInfo.appContext, uri)
            mp.prepare()
            val duration = mp.duration.toLong()
            return duration
        } catch (e: Exception) {
            e.printStackTrace()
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
            videoPreview(uri) ?: emptyList()
        }
    }

    /**
     * 图片压缩
     */
    suspend fun imageCompress(
        task: Task, callback: suspend (Double) -> Unit
    ) {
        // Re-encodes the first decoded image with the param's image codec at the size from
        // param.resolution. Quality 0..100 is mapped onto the encoder's quality scale and its zlib
        // and prediction options. No filter is used, so the recorder itself converts the picture
        // to the target size.
        val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()
        val imageCodec = param.imageCodec ?: throw RuntimeException()
        val resolution = param.resolution

        val outWidth: Int
        val outHeight: Int
        // A 90 or 270 degree rotation, of either sign, swaps the target sides, so 1920x1080
        // becomes 1080x1920.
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

            // The codec's name also serves as the container format. A non-empty stringValue
            // selects the encoder by name; otherwise the numeric id is used.
            recorder.setFormat(imageCodec.name)

            if (imageCodec.stringValue.isEmpty()) {
                recorder.setVideoCodec(imageCodec.value) // 视频编码格式
            } else {
                recorder.setVideoCodecName(imageCodec.stringValue) // 视频编码格式
            }

            recorder.setPixelFormat(imageCodec.pixelFormats.first().value)
            recorder.setVideoBitrate(estimatedBitRate) // 比特率
            recorder.setFrameRate(frameRate)  // 视频的帧率

            // mapValue(quality, 2, 32) runs from 32 at quality 0 down to 2 at quality 100. Quality
            // 50 gives 17.0.
            recorder.setVideoQuality(mapValue(param.quality, 2, 32).toDouble()) // 设置视频整体质量
            recorder.setVideoOption(
                "pred", "paeth"
            ) // 等同命令 -pred paeth 过滤方式，支持 none、sub、up、avg、paeth、mixed
            recorder.setVideoOption(
                "zlib_strategy", "filtered"
            ) // 等同命令 -zlib_strategy filtered 压缩策略
            // The compression level maps the same way onto 9..0: quality 0 gives 9.0, quality 50
            // gives 4.5, and quality 100 gives 0.0.
            recorder.setVideoOption(
                "compression_level", mapValue(param.quality, 0, 9).toString()
            ) // 等同命令 -compression_level，控制输出压缩级别 0-9

            // 特殊功能开关支持
            specialCodecProcessing(recorder, task)

            recorder.start()

            val duration = grabber.lengthInTime
            // 只取第一帧
            val frame = grabber.grabImage()
            // Only the first picture is encoded. An input without a picture ends with no progress
            // call and nothing recorded.
            if (frame != null) {
                //如果是纯音频是不会有frame的 那就直接完成了
                val progress = frame.timestamp.toDouble() / duration

                callback(progress) // 进度为作业本身进度

                safeRecord(recorder, frame)
            }
        } finally {
            grabber?.close()
            recorder?.close()
            if (!path.isNullOrEmpty() && FileUtils.isTempFile(path)) {
                File(path).delete()
            }
        }
    }

    /** 图片转换 */
    suspend fun imageConvert(
        task: Task, callback: suspend (Double) -> Unit
    ) {
        // Converts an image by passing picture frames through getVideoFilterString's chain and
        // recording the first frame the chain returns. The chain is built at the source size, so
        // resizing, rotation and flips happen inside the filter. The recorder gets the target
        // size, swapped for 90 and 270 degrees.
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
            // The loop only waits for the filter. A pull with no output continues with the next
            // input picture, and the first recorded frame ends the loop through break.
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

            if (!path.isNullOrEmpty() && FileUtils.isTempFile(path)) {
                File(path).delete()
            }
        }
    }

    /**
     * Crops one image by edge ratios of the source size and records the first cropped frame,
     * reusing the source's container, codec, bitrate and rates.
     */
    suspend fun imageCrop(
        task: Task,
        setProgress: suspend (Double) -> Unit,
    ) {
        var filePath: String? = null
        var grabber: FFmpegFrameGrabber? = null
        var frameFilter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null

        try {
            val param = task.convertParams?.getOrNull(0) ?: throw RuntimeException()
            val uri = task.inList[0] as Uri
            filePath = FileUtils.uri2path(uri)

            grabber = FFmpegFrameGrabber(filePath)
            grabber.start()

            // Edges are fractions of the source. On 1000x800 with left 0.1, right 0.6, top 0.25
            // and bottom 0.75, the edges are 100, 600, 200 and 600, giving a 500x400 box at (100,
            // 200).
            var top = (param.topRatop * grabber.imageHeight).toInt()
            var left = (param.leftRatop * grabber.imageWidth).toInt()
            var bottom = (param.bottomRatop * grabber.imageHeight).toInt()
            var right = (param.rightRatop * grabber.imageWidth).toInt()

            var width = right - left
            var height = bottom - top

            // 处理奇数宽高问题
            if (width % 2 != 0) {
                // An odd size grows by one pixel to an even number, capped at the image size, so
                // 501 becomes 502. The crop origin does not move.
                width += 1
                width = width.coerceAtMost(grabber.imageWidth)
            }
            if (height % 2 != 0) {
                height += 1
                height = height.coerceAtMost(grabber.imageHeight)
            }

            var args = "crop=$width:$height:$left:$top"

            frameFilter = FFmpegFrameFilter(args, grabber.imageWidth, grabber.imageHeight)
            frameFilter.frameRate = grabber.frameRate
            frameFilter.sampleRate = grabber.sampleRate
            frameFilter.start()

            recorder = FFmpegFrameRecorder(task.outPath, width, height)
            recorder.format = grabber.format
            recorder.videoCodec = grabber.videoCodec
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = grabber.frameRate
            recorder.audioBitrate = grabber.audioBitrate
            recorder.sampleRate = grabber.sampleRate
            specialCodecProcessing(recorder, task)
            recorder.start()

            var frame: Frame?
            val duration = grabber.lengthInTime
            var pullFrame: Frame?

            while (grabber.grabImage().also { frame = it } != null) {
                setProgress(frame!!.timestamp.toDouble() / duration)
                safePush(frameFilter, frame)
                // Only one filtered frame is wanted. The loop keeps feeding input pictures until
                // the filter yields one, records it and stops.
                pullFrame = frameFilter.pull()
                if (pullFrame != null) {
                    safeRecord(recorder, pullFrame)
                    break
                }
            }
        } finally {
            grabber?.close()
            frameFilter?.close()
            recorder?.close()
            if (!filePath.isNullOrEmpty() && FileUtils.isTempFile(filePath)) {
                File(filePath).delete()
            }
        }
    }

    /**
     * Changes an image's aspect ratio, either by padding with param.backgroundColor (screen 0) or
     * by cropping (any other screen value). A ratio side of -1, or a source that already has the
     * target ratio, builds no filter and records the first picture unchanged.
     */
    suspend fun imageRatio(
        task: Task,
        setProgress: suspend (Double) -> Unit,
    ) {
        var filePath: String? = null
        var grabber: FFmpegFrameGrabber? = null
        var frameFilter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null

        try {
            val param = task.convertParams?.getOrNull(0) ?: throw RuntimeException()
            val uri = task.inList[0] as Uri
            filePath = FileUtils.uri2path(uri)

            grabber = FFmpegFrameGrabber(filePath)
            grabber.start()

            var frameFilterStr: String? = null
            var width = grabber.imageWidth
            var height = grabber.imageHeight

            // 计算目标宽高比
            val targetRatio = param.ratio.first.toInt() / param.ratio.second.toDouble()

            if (param.screen == 0) {
                // 缩放并填充到目标比例
                if (param.ratio.first.toInt() != -1 && param.ratio.second.toInt() != -1
                    && grabber.imageWidth.toDouble() / grabber.imageHeight != targetRatio
                ) {
                    // 根据目标比例计算新尺寸
                    width = grabber.imageWidth
                    // Pad mode enlarges the canvas. Turning 1000x800 into 16:9 first tries a
                    // height of 1000 / 1.777... = 562, which is below 800, so the height stays 800
                    // and the width becomes 1422.
                    height = (width / targetRatio).toInt()

                    if (height < grabber.imageHeight) {
                        height = grabber.imageHeight
                        width = (height * targetRatio).toInt()
                    }

                    // Both sides are rounded up to even values, so 1423 would become 1424.
                    if (width % 2 != 0) width += 1
                    if (height % 2 != 0) height += 1

                    val aspect = "scale=$width:$height:force_original_aspect_ratio=decrease"
                    val pad = "pad=$width:$height:(ow-iw)/2:(oh-ih)/2:color=${param.backgroundColor}"

                    // If the rounded size still equals the source, no filter string is set and the
                    // picture is recorded as is.
                    val needsPad = width != grabber.imageWidth || height != grabber.imageHeight
                    frameFilterStr = if (needsPad) "$aspect,$pad" else null
                }
            } else {
                // 裁剪到目标比例
                if (param.ratio.first.toInt() != -1 && param.ratio.second.toInt() != -1
                    && grabber.imageWidth.toDouble() / grabber.imageHeight != targetRatio
                ) {
                    // 根据目标比例计算新尺寸
                    width = grabber.imageWidth
                    // Crop mode shrinks the frame. Turning 1000x800 into 1:1 tries a height of
                    // 1000, which exceeds 800, so the crop is 800x800, placed at the centre by
                    // crop's default offsets.
                    height = (width / targetRatio).toInt()

                    if (height > grabber.imageHeight) {
                        height = grabber.imageHeight
                        width = (height * targetRatio).toInt()
                    }

                    if (width % 2 != 0) width += 1
                    if (height % 2 != 0) height += 1

                    frameFilterStr = "crop=$width:$height"
                }
            }

            // 配置滤镜
            if (!frameFilterStr.isNullOrEmpty()) {
                frameFilter =
                    FFmpegFrameFilter(frameFilterStr, grabber.imageWidth, grabber.imageHeight)
                frameFilter.frameRate = grabber.frameRate
                frameFilter.sampleRate = grabber.sampleRate
                frameFilter.start()
            }

            // 初始化记录器
            recorder = FFmpegFrameRecorder(task.outPath, width, height)
            recorder.format = grabber.format
            recorder.videoCodec = grabber.videoCodec
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = grabber.frameRate
            recorder.audioBitrate = grabber.audioBitrate
            recorder.sampleRate = grabber.sampleRate
            specialCodecProcessing(recorder, task)
            recorder.start()

            // 处理帧
            var frame: Frame?
            val duration = grabber.lengthInTime
            var pullFrame: Frame?

            while (grabber.grabImage().also { frame = it } != null) {
                setProgress(frame!!.timestamp.toDouble() / duration)
                if (frameFilter != null) {
                    safePush(frameFilter, frame)
                    pullFrame = frameFilter.pull()
                    if (pullFrame != null) {
                        safeRecord(recorder, pullFrame)
                        break
                    }
                } else {
                    safeRecord(recorder, frame)
                    break
                }
            }
        } finally {
            grabber?.close()
            frameFilter?.close()
            recorder?.close()
            if (!filePath.isNullOrEmpty() && FileUtils.isTempFile(filePath)) {
                File(filePath).delete()
            }
        }
    }

    /**
     * 图片旋转
     */
    suspend fun imageRotate(
        task: Task,
        function: suspend (Double) -> Unit
    ) {
        // Rotates or flips an image through getVideoFilterString and records the first filtered
        // frame. For 90 and 270 degrees, the recorder's width and height are the source's swapped.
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

            val angle = abs(param.videoRotate)
            val width: Int
            val height: Int
            // 对宽高进行赋值
            if (angle == 90 || angle == 270) {
                width = grabber.imageHeight
                height = grabber.imageWidth
            } else {
                width = grabber.imageWidth
                height = grabber.imageHeight
            }

            // 创建滤镜
            val filterString = getVideoFilterString(param)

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
                // Both returns leave the function from inside try, so the finally block still
                // closes everything and removes the temp input.
                val frame = grabber.grabImage() ?: return
                val progress = frame.timestamp.toDouble() / totalDuration
                function(progress)
                filter.safePush(frame)
                val rotated = filter.pull() ?: continue
                recorder.safeRecord(rotated)
                return
            }
        } finally {
            grabber?.close()
            filter?.close()
            recorder?.close()

            // 清理临时文件
            if (inPath != null && inPath.isNotEmpty() && FileUtils.isTempFile(inPath)
            ) {
                File(inPath).delete()
            }
        }
    }

    /**
     * Writes decoded Base64 data to a file and reports success as a Boolean. Everything up to and
     * including the first comma is dropped, so "data:image/png;base64,AAAA" keeps only AAAA, while
     * a string without a comma is decoded whole.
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
        // Only an IOException becomes false. Base64.decode runs before this try, so an
        // IllegalArgumentException from malformed input reaches the caller.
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

    /**
     * Writes only the picture track of the first input. The recorder is created without audio
     * channels, frames are read with grabImage, and they are re-encoded with the param's format,
     * codec and resolution at the source's bitrate and frame rate.
     */
    suspend fun separationVideo(task: Task, function: suspend (Double) -> Unit) {
        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        var inPath: String? = null

        try {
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
                // Frames without image data are skipped before this point, and progress is
                // reported only after a frame has been recorded.
                recorder.safeRecord(frame)
                function(frame.timestamp.toDouble() / totalDuration)
            }
        } finally {
            grabber?.close()
            recorder?.close()

            // 清理临时文件
            if (inPath != null && inPath.isNotEmpty() && FileUtils.isTempFile(inPath)
            ) {
                File(inPath).delete()
            }
        }
    }

    /**
     * Runs the FFmpeg command line on the input, writing a new mp4 in the cache, and suspends on
     * the IO dispatcher until the process exits. The input path is resolved on the caller's
     * thread, before the dispatcher switch.
     */
    suspend fun test(uri: Uri) {
        val inputPath = FileUtils.uri2path(uri)
        val ffmpegPath: String = Loader.load()
        val processBuilder =
            ProcessBuilder(ffmpegPath, "-i", inputPath, FileUtils.newCacheFilePath("mp4"))
        withContext(Dispatchers.IO) {
            processBuilder.start().waitFor()
        }
    }

    // Synthesises the voice and, if a background music is set, mixes it in before writing the output file
    @Throws(IOException::class)
    suspend fun txt2audio(task: Task, progress: suspend (Double) -> Unit) {
        // Turns text into speech through ToolsMgr; with no background music, the result is copied
        // straight to the output. Otherwise the voice and the music are fetched to local files and
        // both resampled to the higher of their two sample rates. The music is downmixed to mono
        // and mixed in at half volume, and the output is written as mono MP3 whose length follows
        // the voice.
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

            // When both bgmUri and bgmUrl are null, the job is voice only: progress jumps to 0.9
            // and the download is the whole output.
            if (inParam.bgmUri == null && inParam.bgmUrl == null) {
                progress(0.9)
                FileUtils.downloadFile(inPath, outPath)
                return
            }

            progress(0.5)

            val textPath = FileUtils.downloadFile(inPath, FileUtils.newCacheFilePath("mp3"))

            // A URL takes precedence over a URI when both are set, and it is downloaded into a new
            // cache file.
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

            // A voice at 24000 Hz and music at 44100 Hz are both resampled to 44100 Hz. The
            // bitrate likewise takes the larger of the two inputs.
            val sampleRate = maxOf(textGrabber.sampleRate, bgmGrabber.sampleRate)
            // 选择较高的比特率
            val audioBitrate = maxOf(textGrabber.audioBitrate, bgmGrabber.audioBitrate)

            // Resample both inputs to the common sample rate; the background music is downmixed to mono
            textFilter = FFmpegFrameFilter("aresample=$sampleRate", textGrabber.audioChannels)
            textFilter.sampleRate = textGrabber.sampleRate
            textFilter.start()

            bgmFilter = FFmpegFrameFilter(
                "aresample=$sampleRate,pan=mono|c0='0.5*c0+0.5*c1'",
                bgmGrabber.audioChannels
            )
            bgmFilter.sampleRate = bgmGrabber.sampleRate
            bgmFilter.start()

            // Mix graph: input 1, the music, is halved in volume, and amix then combines it with
            // input 0, the voice. The indexes passed to safePush below must match these input
            // labels.
            mixFilter = FFmpegFrameFilter(
                "[1:a]volume=0.5[a1]; [0:a][a1]amix=inputs=2[a]",
                1
            )
            mixFilter.audioInputs = 2
            mixFilter.sampleRate = sampleRate
            mixFilter.start()

            recorder = FFmpegFrameRecorder(outPath, 1)
            recorder.format = "mp3"
            recorder.setAudioCodec(AudioCodec.audio_codec_mp3.value)
            recorder.sampleRate = sampleRate
            recorder.audioBitrate = audioBitrate

            specialCodecProcessing(recorder, task)
            recorder.start()

            val textDuration = textGrabber.lengthInTime

            // One music frame is pulled for every voice frame, and the loop ends when the voice
            // ends, so any remaining music is not used. Progress is timestamp / duration / 2 and
            // so covers 0 to 0.5 over the voice.
            while (true) {
                val textFrame = textGrabber.grabSamples() ?: break
                var bgmFrame = bgmGrabber.grabSamples()

                // 更新进度
                progress(textFrame.timestamp.toDouble() / textDuration / 2)

                // Loop the background music when it ends before the voice
                if (bgmFrame == null) {
                    // Resetting the timestamp to 0 restarts the music. If it still yields nothing,
                    // only the voice is pushed for this round.
                    bgmGrabber.timestamp = 0L
                    bgmFrame = bgmGrabber.grabSamples()
                }

                // 将帧推入过滤器
                textFilter.push(textFrame)
                if (bgmFrame != null) {
                    bgmFilter.push(bgmFrame)
                }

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
            // Any failure, including a failed download or mix, is printed and rethrown as a plain
            // IOException after cleanup.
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

    /**
     * Makes an animated GIF from the part of the first input between startTime and endTime. Frames
     * pass through getVideoFilterString's chain, an optional setpts speed step and a final
     * format=pal8 step. They are then recorded at the param's resolution and frame rate, with the
     * param's loop count.
     */
    suspend fun video2gif(
        task: Task,
        onProgress: suspend (Double) -> Unit
    ) {
        var inPath: String? = null
        var grabber: FFmpegFrameGrabber? = null
        var filter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null

        try {
            val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()
            val s = param.startTime * 1000L
            val e = param.endTime * 1000L
            val (targetW, targetH) = param.resolution

            inPath = FileUtils.uri2path(task.inList[0])
            grabber = FFmpegFrameGrabber(inPath)
            grabber.start()

            // 滤镜
            var video = MultimediaUtils.getVideoFilterString(param)
            // A speed of -1 leaves the timing unchanged.
            if (param.speed != -1f) {
                if (video.isNotEmpty()) video += ","
                video += MultimediaUtils.getVideoChangeSpeedFilterString(param.speed)
            }
            if (video.isNotEmpty()) video += ","
            // GIF需要调色板
            video += "format=pal8"
            filter = FFmpegFrameFilter(
                video,
                grabber.imageWidth,
                grabber.imageHeight
            )
            filter.frameRate = grabber.frameRate
            filter.sampleRate = grabber.sampleRate
            filter.start()


            recorder = FFmpegFrameRecorder(task.outPath, targetW, targetH)
            recorder.format = "gif"
            recorder.videoCodec = 97
            recorder.pixelFormat = 11
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = param.videoFrameRate().toDouble()
            // loop is passed to the GIF muxer as a text option; toLoop shows the value 0 as
            // infinite looping.
            recorder.setOption("loop", param.loop.toString())

            MultimediaUtils.specialCodecProcessing(recorder, task)
            recorder.start()

            val length = grabber.lengthInTime

            while (true) {
                val frame = grabber.grabImage() ?: break
                val timeStamp = frame.timestamp
                // The range is checked on source timestamps, before any speed change, and frames
                // outside it produce no progress.
                if (timeStamp < s || timeStamp > e) continue

                onProgress.invoke(timeStamp.toDouble() / length)
                safePush(filter, frame)

                while (true) {
                    val processedFrame = filter.pull() ?: break
                    // A filtered frame stamped earlier than the recorder's current time is
                    // dropped, so output time never runs backwards. The extra argument 11 goes to
                    // record as its pixel format.
                    if (recorder.timestamp <= processedFrame.timestamp) {
                        safeRecord(
                            recorder,
                            processedFrame,
                            11
                        )
                    }
                }
            }
        } finally {
            grabber?.close()
            filter?.close()
            recorder?.close()
            if (!inPath.isNullOrEmpty() && FileUtils.isTempFile(inPath)) {
                File(inPath).delete()
            }
        }
    }

    /**
     * Changes the speed of picture and sound together, using one filter that holds both the setpts
     * chain and the atempo chain. Size, codecs, bitrates and rates are copied from the source. At
     * speed 2, picture timestamps are halved and the tempo doubles, so a 60 s input plays in about
     * 30 s.
     */
    suspend fun videoChangeSpeed(
        task: Task,
        onProgress: suspend (Double) -> Unit
    ) {
        var inPath: String? = null
        var grabber: FFmpegFrameGrabber? = null
        var filter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null

        try {
            val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()

            inPath = FileUtils.uri2path(task.inList[0])
            grabber = FFmpegFrameGrabber(inPath)
            grabber.start()

            filter = FFmpegFrameFilter(
                getVideoChangeSpeedFilterString(param.speed),
                getAudioChangeSpeedFilterString(param.speed),
                grabber.imageWidth,
                grabber.imageHeight,
                grabber.audioChannels
            )
            filter.frameRate = grabber.frameRate
            filter.sampleRate = grabber.sampleRate
            filter.start()

            recorder = FFmpegFrameRecorder(
                task.outPath,
                grabber.imageWidth,
                grabber.imageHeight,
                grabber.audioChannels
            )
            recorder.format = grabber.format
            recorder.videoCodec = grabber.videoCodec
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = grabber.frameRate
            recorder.audioCodec = grabber.audioCodec
            recorder.audioBitrate = grabber.audioBitrate
            recorder.sampleRate = grabber.sampleRate

            MultimediaUtils.specialCodecProcessing(recorder, task)
            recorder.start()

            val length = grabber.lengthInTime

            while (true) {
                val frame = grabber.grabFrame() ?: break
                onProgress.invoke(frame.timestamp.toDouble() / length)
                safePush(filter, frame)

                while (true) {
                    val processedFrame = filter.pull() ?: break
                    // Filtered frames stamped earlier than the recorder's current time are
                    // dropped, keeping output timestamps non-decreasing.
                    if (recorder.timestamp <= processedFrame.timestamp) {
                        // A video frame is written at its slowed or sped-up timestamp.
                        if (processedFrame.image != null) recorder.timestamp = processedFrame.timestamp
                        safeRecord(recorder, processedFrame)
                    }
                }
            }
        } finally {
            grabber?.close()
            filter?.close()
            recorder?.close()
            if (!inPath.isNullOrEmpty() && FileUtils.isTempFile(inPath)) {
                File(inPath).delete()
            }
        }
    }

    /**
     * Full video conversion of the first input. Format, codecs, pixel format, size, bitrates,
     * frame rate, GOP and an optional CRF come from the param. The video and audio chains run in
     * one filter, which is built when either chain is non-empty.
     */
    @Throws(IOException::class)
    suspend fun videoConvert(task: Task, cb: suspend (progress: Double) -> Unit) {
        val param: ConvertParam = task.convertParams?.get(0) ?: throw RuntimeException()

        val format: String = param.videoFormat() ?: throw RuntimeException()
        val videoCodec = param.videoCodec()?.value ?: throw RuntimeException()
        val videoAwcodec = param.videoCodec()?.stringValue
        val audioCodec = param.audioCodec()?.value ?: throw RuntimeException()
        // A missing pixel format becomes 0.
        val pixelFormat = param.pixelFormat?.value ?: 0
        val videoResolution: Pair<Int, Int> = param.resolution

        // 处理旋转效果
        val hasRotated: Boolean =
            abs(param.videoRotate) == 270 || abs(param.videoRotate) == 90
        // For 90 and 270 degrees the recorder gets the swapped target size, matching the width and
        // height swap the transpose step makes, so 1280x720 becomes 720x1280.
        val targetW: Int?
        val targetH: Int?
        if (hasRotated) {
            targetW = videoResolution.second
            targetH = videoResolution.first
        } else {
            targetW = videoResolution.first
            targetH = videoResolution.second
        }

        val inUri = task.inList.get(0) as Uri
        val inPath = FileUtils.uri2path(inUri)

        var grabber: FFmpegFrameGrabber? = null
        var filter: FFmpegFrameFilter? = null
        var recorder: FFmpegFrameRecorder? = null
        try {
            grabber = FFmpegFrameGrabber(inPath)
            grabber.start()

            // 添加视频和音频滤镜
            val videoFilters: String = getVideoFilterString(param)
            val audioFilters: String = getAudioFilterString(param)
            if (!(videoFilters.isEmpty() && audioFilters.isEmpty())) {
                // The filter is fed at the source size; its scale, pad, crop and transpose steps
                // produce the target size the recorder expects.
                filter = FFmpegFrameFilter(
                    if (videoFilters.isEmpty()) null else videoFilters,
                    if (audioFilters.isEmpty()) null else audioFilters,
                    grabber.imageWidth,
                    grabber.imageHeight,
                    grabber.audioChannels
                )
                // 额外参数处理
                filter.setFrameRate(grabber.getFrameRate())
                filter.setSampleRate(grabber.sampleRate)

                filter.start()
            }

            recorder = FFmpegFrameRecorder(
                task.outPath,
                targetW!!,
                targetH!!,
                param.audioChannel()
            )
            recorder.format = format

            // 有包含字符串的进行强制修改
            if (videoAwcodec.isNullOrEmpty()) {
                recorder.setVideoCodec(videoCodec)
            } else {
                recorder.videoCodecName = videoAwcodec
            }
            recorder.pixelFormat = pixelFormat
            recorder.videoBitrate = param.videoBitrate()
            val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
            // Uses the same two-decimal US rounding as the fps filter step, so the recorder and
            // filter agree. For example, 23.976 becomes 23.98.
            recorder.setFrameRate(df.format(param.videoFrameRate()).toDouble())
            // keyFrameInterval becomes the GOP size, the number of frames between key frames.
            recorder.setGopSize(param.keyFrameInterval) // 关键帧间隔
            recorder.audioCodec = audioCodec
            recorder.audioBitrate = param.audioBitrate()
            recorder.sampleRate = param.audioSampleRate()

            // crf参数，针对视频
            if (param.crf != -1) {
                // crf -1 leaves the option unset; any other value is passed to the encoder as crf.
                recorder.setVideoOption("crf", param.crf.toString())
            }

            // 支持特定的编解码器部分不同处理
            specialCodecProcessing(recorder, task)

            recorder.start()

            val duration = grabber.getLengthInTime()

            // When the recorder has zero audio channels, only pictures are read. The loop also
            // stops at the first frame stamped past the input length.
            var frame: Frame?

            while ((if (recorder.getAudioChannels() == 0) grabber.grabImage()
                    .also { frame = it } else grabber.grabFrame()
                    .also { frame = it }) != null &&
                !(frame!!.timestamp > grabber.getLengthInTime())
            ) {
                cb((1.0 * frame!!.timestamp) / duration)
                if (filter == null) {
                    safeRecord(recorder, frame!!)
                } else {
                    // Any push error that safePush does not already catch is ignored too, so the
                    // bad frame is dropped and conversion continues.
                    try {
                        safePush(filter, frame!!)
                    } catch (e: Exception) {
                        // 推送失败的帧直接跳过
                    }
                    while (true) {
                        val framex = filter.pull() ?: break
                        safeRecord(recorder, framex)
                    }
                }
            }
        } finally {
            grabber?.close()
            filter?.close()
            recorder?.close()
            if (!inPath.isNullOrEmpty() && FileUtils.isTempFile(inPath)
            ) {
                File(inPath).delete()
            }
        }
    }

    /**
     * Crops every picture of the first input by edge ratios, with the same even-size rounding as
     * imageCrop. The output is recorded at the crop size with the source's container, codecs,
     * bitrates and rates, and the filter has no audio graph.
     */
    @Throws(IOException::class)
    suspend fun videoCrop(task: Task, cb: suspend (progress: Double) -> Unit) {
        val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()
        val inUri = task.inList.get(0) as Uri
        val inPath = FileUtils.uri2path(inUri)

        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        var filter: FFmpegFrameFilter? = null
        try {
            grabber = FFmpegFrameGrabber(inPath)
            grabber.start()
            val cropTop: Int = (param.topRatop * grabber.imageHeight).toInt()
            val cropLeft: Int = (param.leftRatop * grabber.imageWidth).toInt()
            val cropBottom: Int = (param.bottomRatop * grabber.imageHeight).toInt()
            val cropRight: Int = (param.rightRatop * grabber.imageWidth).toInt()
            var cropWidth: Int = cropRight - cropLeft
            var cropHeight: Int = cropBottom - cropTop

            // 处理不能被2整除问题
            if (cropWidth % 2 != 0) {
                cropWidth++
                cropWidth = cropWidth.coerceAtMost(grabber.imageWidth)
            }
            if (cropHeight % 2 != 0) {
                cropHeight++
                cropHeight = cropHeight.coerceAtMost(grabber.imageHeight)
            }

            // For example, 1920x1080 with horizontal ratios 0.25/0.75 and vertical ratios 0/1
            // gives crop=960:1080:480:0.
            filter = FFmpegFrameFilter(
                "crop=" + cropWidth + ":" + cropHeight + ":" + cropLeft + ":" + cropTop,
                null,
                grabber.imageWidth,
                grabber.imageHeight,
                grabber.audioChannels
            )

            // 额外参数处理
            filter.setFrameRate(grabber.getFrameRate())
            filter.setSampleRate(grabber.sampleRate)

            filter.start()

            recorder = FFmpegFrameRecorder(
                task.outPath,
                cropWidth,
                cropHeight,
                grabber.audioChannels
            )
            recorder.format = grabber.format
            recorder.videoCodec = grabber.videoCodec
            recorder.videoBitrate = grabber.videoBitrate
            recorder.setFrameRate(grabber.getFrameRate())
            recorder.audioCodec = grabber.audioCodec
            recorder.audioBitrate = grabber.audioBitrate
            recorder.sampleRate = grabber.sampleRate

            // 支持特定的编解码器部分不同处理
            specialCodecProcessing(recorder, task)

            recorder.start()

            val duration = grabber.getLengthInTime()

            var frame: Frame?
            while ((grabber.grabFrame().also { frame = it }) != null) {
                cb((1.0 * frame!!.timestamp) / duration)
                safePush(filter, frame!!)

                while (true) {
                    // 收集所有经过滤镜处理好的帧
                    val framex = filter.pull() ?: break
                    safeRecord(recorder, framex)
                }
            }
        } finally {
            grabber?.close()
            filter?.close()
            recorder?.close()
            if (!inPath.isNullOrEmpty() && FileUtils.isTempFile(inPath)
            ) {
                File(inPath).delete()
            }
        }
    }

    /**
     * 使用FFmpeg自带的delogo滤镜
     */
    suspend fun videoDeleteWatermark(
        task: Task,
        function: suspend (Double) -> Unit
    ) {


        // Hides a rectangle with FFmpeg's delogo filter, but only for frames whose timestamp lies
        // within startTime..endTime. Frames outside that window are recorded unchanged, and size,
        // codecs and rates are copied from the source.
        val param: ConvertParam = task.convertParams?.first() ?: throw RuntimeException()
        val startTime = param.startTime * 1000
        val endTime = param.endTime * 1000

        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        var tempPath: String? = null

        try {
            tempPath = FileUtils.uri2path(task.inList.first())

            grabber = FFmpegFrameGrabber(tempPath)
            grabber.start()

            recorder = FFmpegFrameRecorder(
                task.outPath,
                grabber.imageWidth,
                grabber.imageHeight,
                grabber.audioChannels
            )
            recorder.format = grabber.format
            recorder.videoCodec = grabber.videoCodec
            // The pixel format comes from the param's record of the source, not from the grabber.
            recorder.pixelFormat = param.sourcePixelFormat.value
            recorder.videoBitrate = grabber.videoBitrate
            recorder.frameRate = grabber.frameRate
            recorder.audioBitrate = grabber.audioBitrate
            recorder.sampleRate = grabber.sampleRate

            specialCodecProcessing(recorder, task)

            recorder.start()


            // The box is kept at least one pixel inside each border. On 1920x1080 with left 0, top
            // 0, right 0.25 and bottom 0.1, this gives x=1, y=1, w=480-1=479 and h=108-1=107.
            val filterCommand = "delogo=x=${(param.leftRatop * grabber.imageWidth).toInt().coerceAtLeast(1)}" +
                    ":y=${(param.topRatop * grabber.imageHeight).toInt().coerceAtLeast(1)}" +
                    ":w=${(param.rightRatop * grabber.imageWidth).toInt().coerceAtMost(grabber.imageWidth - 1) - (param.leftRatop * grabber.imageWidth).toInt().coerceAtLeast(1)}" +
                    ":h=${(param.bottomRatop * grabber.imageHeight).toInt().coerceAtMost(grabber.imageHeight - 1) - (param.topRatop * grabber.imageHeight).toInt().coerceAtLeast(1)}"

            val filter = FFmpegFrameFilter(
                filterCommand,
                null,
                grabber.imageWidth,
                grabber.imageHeight,
                grabber.audioChannels
            )
            filter.frameRate = grabber.frameRate
            filter.sampleRate = grabber.sampleRate
            filter.start()

            val totalTime = grabber.lengthInTime

            var avFrame: Frame? = grabber.grabFrame()

            while (avFrame != null) {

                val percent =
                    avFrame.timestamp.toDouble() / totalTime.toDouble()
                function(percent)

                // Only frames inside the selected time range go through the delogo filter
                if (avFrame.timestamp  in startTime..endTime) {
                    filter.safePush(avFrame)
                    while (true) {
                        val filteredFrame = filter.pull() ?: break
                        // Filtered frames are recorded with the filter's pixel format, so the
                        // recorder converts from what the filter produced.
                        recorder.safeRecord(
                            filteredFrame,
                            filter.pixelFormat
                        )
                    }
                } else {
                    recorder.safeRecord(avFrame)
                }

                avFrame = grabber.grabFrame()
            }


        } finally {
            grabber?.close()
            recorder?.close()
            if (!tempPath.isNullOrEmpty() && FileUtils.isTempFile(tempPath)
            ) {
                File(tempPath).delete()
            }
        }

        return
    }

    /**
     * Merges the clips of [task] into its output file, reporting the overall progress
     * through [progress] for every recorded frame.
     */
    suspend fun videoMerge(task: Task, progress: suspend (Double) -> Unit) {
        // Concatenates clips, one ConvertParam per clip, into a single recording. Size, channels,
        // bitrates, frame rate and sample rate are the largest values found among the clips, while
        // format and video codec come from the first clip. grabbers and filters hold a clip's open
        // objects only while it is processed, so the finally block closes only what a failure left
        // open.
        var recorder: FFmpegFrameRecorder? = null
        val grabbers: MutableList<FFmpegFrameGrabber> = ArrayList()
        val filters: MutableList<FFmpegFrameFilter> = ArrayList()
        val files: MutableList<String> = ArrayList()
        try {
            val convertParams = task.convertParams
            if (convertParams.isNullOrEmpty()) {
                throw RuntimeException()
            }
            val first = convertParams.first()
            val outputFormat =
                first.videoFormat() ?: throw RuntimeException()
            val outputCodec =
                first.videoCodec() ?: throw RuntimeException()

            var outputImageWidth = -1
            var outputImageHeight = -1
            var outputCC = -1
            var outputVideoBitrate = -1
            var outputFrameRate = -1.0
            var outputAudioBitrate = -1
            var outputSampleRate = -1


            // Clips at 1280x720 30 fps and 1920x1080 25 fps give a 1920x1080 output at 30 fps;
            // each field takes its own maximum independently.
            convertParams.forEach {
                outputImageWidth = max(it.resolution.first.toInt(), outputImageWidth)
                outputImageHeight = max(it.resolution.second.toInt(), outputImageHeight)
                outputCC = max(it.audioChannel(), outputCC)
                outputVideoBitrate = max(it.videoBitrate(), outputVideoBitrate)
                outputFrameRate = max(it.videoFrameRate(), outputFrameRate)
                outputAudioBitrate = max(it.audioBitrate(), outputAudioBitrate)
                outputSampleRate = max(it.audioSampleRate(), outputSampleRate)
            }
            recorder = FFmpegFrameRecorder(
                task.outPath,
                outputImageWidth,
                outputImageHeight,
                outputCC
            )
            recorder.format = outputFormat
            if (outputCodec.stringValue.isNotEmpty()) {
                recorder.videoCodecName = outputCodec.stringValue
            } else {
                recorder.videoCodec = outputCodec.value
            }
            recorder.videoBitrate = outputVideoBitrate
            recorder.frameRate = outputFrameRate
            recorder.audioBitrate = outputAudioBitrate
            recorder.sampleRate = outputSampleRate
            specialCodecProcessing(recorder, task)

            recorder.start()

            var index = 0
            convertParams.forEach {
                val startTimeUs = it.startTime * 1000
                val endTimeUs = it.endTime * 1000

                val inPath = FileUtils.uri2path(it.uri)
                files.add(inPath)

                val grabber = FFmpegFrameGrabber(inPath)
                grabber.start()

                grabbers.add(grabber)

                // set absolute params
                it.imageWidth = outputImageWidth
                it.imageHeight = outputImageHeight
                it.videoFrameRate = outputFrameRate

                val audioFilter = getAudioFilterString(it)
                val videoFilter = getVideoFilterString(it)

                var frameFilter: FFmpegFrameFilter? = null
                if (!(audioFilter.isEmpty() && videoFilter.isEmpty())) {
                    frameFilter = FFmpegFrameFilter(
                        videoFilter.takeIf { it.isNotEmpty() },
                        audioFilter.takeIf { it.isNotEmpty() },
                        grabber.imageWidth,
                        grabber.imageHeight,
                        grabber.audioChannels
                    )
                    frameFilter.frameRate = grabber.frameRate
                    frameFilter.sampleRate = grabber.sampleRate
                    frameFilter.start()
                    filters.add(frameFilter)
                }

                var frame: Frame?
                while (grabber.grabFrame().also { frame = it } != null) {
                    val time = frame!!.timestamp
                    if (time < startTimeUs || time > endTimeUs) {
                        continue
                    }
                    // With three clips, a frame halfway to the second clip's end gives (0.5 + 1) /
                    // 3 = 0.5.
                    val d = ((time.toDouble() / endTimeUs) + (index)) / task.inList.size

                    progress(d)
                    // apply returns the filter itself, so the recorder branch after the elvis runs
                    // only when this clip has no filter.
                    frameFilter?.apply {
                        safePush(this, frame)
                        while (true) {
                            val filteredFrame = pull()
                            if (filteredFrame != null) {
                                safeRecord(recorder,filteredFrame)
                            } else {
                                break
                            }
                        }
                    } ?: recorder.apply {
                        safeRecord(this,frame)
                    }
                }
                // Closing each clip's grabber and filter here and removing them from the lists
                // keeps the finally block from closing them a second time.
                grabber.close()
                grabbers.remove(grabber)
                frameFilter?.close()
                filters.remove(frameFilter)
                index++
            }
        } finally {
            recorder?.close()
            grabbers.forEach {
                it.close()
            }
            filters.forEach {
                it.close()
            }
            files.forEach {
                if (it.isNotEmpty() && FileUtils.isTempFile(it)) {
                    File(it).delete()
                }
            }
        }
    }

    // Video ratio and video rotation routines, which read frames from an input, apply a filter
    // and record them to the output.
    /**
     * 视频比例转换
     */
    suspend fun videoRatio(task: Task, onProgress: suspend (Double) -> Unit) {
        // Changes a video's aspect ratio as imageRatio does, padding with backgroundColor (screen
        // 0) or cropping, for every frame. The output is re-encoded at the adjusted size with the
        // source's codecs and rates. Errors are caught into thr, so cleanup runs before the error
        // is thrown again.
        var imgConv: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null // 初始化录制器为null
        var fFfilter: FFmpegFrameFilter? = null
        var textureFile0Path: String? = null

        var thr: Throwable? = null

        try {
            val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()
            val fileUri = task.inList[0]

            textureFile0Path = FileUtils.uri2path(fileUri)


            imgConv = FFmpegFrameGrabber(textureFile0Path)
            imgConv.start()

            val width = imgConv.imageWidth
            val height = imgConv.imageHeight
            // A 16:9 ratio gives 1.777...; a side of -1 means no ratio change, and the source size
            // is kept.
            val ratio = param.ratio.first.toInt() / param.ratio.second.toDouble()
            var adjustedWidth = width
            var adjustedHeight = height
            var filterGraph: String? = ""

            if (param.screen == 0) {
                // 拉伸
                if (param.ratio.first.toInt() != -1 && param.ratio.second.toInt() != -1) {
                    val rawRatio = imgConv.imageWidth.toDouble() / imgConv.imageHeight.toDouble()
                    if (rawRatio != ratio) {
                        adjustedWidth = imgConv.imageWidth
                        // Pad mode example: 1920x1080 to 1:1 tries a height of 1920, which is not
                        // below 1080, so the output is 1920x1920 with bars above and below.
                        adjustedHeight = (adjustedWidth / ratio).toInt()
                        if (adjustedHeight < imgConv.imageHeight) {
                            adjustedHeight = imgConv.imageHeight
                            adjustedWidth = (adjustedHeight * ratio).toInt()
                        }

                        adjustedWidth = if (adjustedWidth % 2 != 0) adjustedWidth + 1 else adjustedWidth
                        adjustedHeight = if (adjustedHeight % 2 != 0) adjustedHeight + 1 else adjustedHeight

                        if (adjustedWidth != imgConv.imageWidth || adjustedHeight != imgConv.imageHeight) {
                            //  比例和背景颜色
                            val backgroundColor = param.backgroundColor
                            filterGraph = "scale=$adjustedWidth:$adjustedHeight:force_original_aspect_ratio=decrease," +
                                    "pad=$adjustedWidth:$adjustedHeight:(ow-iw)/2:(oh-ih)/2:color=$backgroundColor"
                        }
                    }
                }
            } else {
                if (param.ratio.first.toInt() != -1 && param.ratio.second.toInt() != -1) {
                    val rawRatio = imgConv.imageWidth.toDouble() / imgConv.imageHeight.toDouble()
                    if (rawRatio != ratio) {
                        adjustedWidth = imgConv.imageWidth
                        // Width 1920 at 1:1 gives height 1920, which exceeds 1080, so height
                        // becomes 1080 and width 1080.
                        adjustedHeight = (adjustedWidth / ratio).toInt()
                        if (adjustedHeight > imgConv.imageHeight) {
                            adjustedHeight = imgConv.imageHeight
                            adjustedWidth = (adjustedHeight * ratio).toInt()
                        }

                        adjustedWidth = if (adjustedWidth % 2 != 0) adjustedWidth + 1 else adjustedWidth
                        adjustedHeight = if (adjustedHeight % 2 != 0) adjustedHeight + 1 else adjustedHeight

                        // Crop mode also caps the even-rounded size at the source, so a computed
                        // 1081 that rounds to 1082 is held at a 1080 source height.
                        adjustedWidth = adjustedWidth.coerceAtMost(imgConv.imageWidth)
                        adjustedHeight = adjustedHeight.coerceAtMost(imgConv.imageHeight)

                        filterGraph = "crop=$adjustedWidth:$adjustedHeight"
                    }
                }
            }

            if (!filterGraph.isNullOrEmpty()) {
                fFfilter = FFmpegFrameFilter(filterGraph, null, imgConv.imageWidth, imgConv.imageHeight, imgConv.audioChannels)
                fFfilter.frameRate = imgConv.frameRate
                fFfilter.sampleRate = imgConv.sampleRate
                fFfilter.start()
            }

            recorder = FFmpegFrameRecorder(task.outPath, adjustedWidth, adjustedHeight, imgConv.audioChannels)
            recorder.format = imgConv.format
            recorder.videoCodec = imgConv.videoCodec
            recorder.videoBitrate = imgConv.videoBitrate
            recorder.frameRate = imgConv.frameRate
            recorder.audioCodec = imgConv.audioCodec
            recorder.audioBitrate = imgConv.audioBitrate
            recorder.sampleRate = imgConv.sampleRate

            specialCodecProcessing(recorder, task)

            recorder.start()

            // 开始转换
            val seek = imgConv.lengthInTime
            while (true) {
                val frame = imgConv.grabFrame() ?: break
                onProgress(frame.timestamp.toDouble() / seek)
                if (fFfilter != null) {
                    safePush(fFfilter, frame)
                    while (true) {
                        val filteredFrame = fFfilter.pull() ?: break
                        safeRecord(recorder, filteredFrame)
                    }
                } else {
                    safeRecord(recorder, frame)
                }
            }

        } catch (e: Throwable) {
            thr = e
        }

        // 结束处理
        imgConv?.close()
        fFfilter?.close()
        recorder?.close()
        // Cleanup runs after success and failure alike, and only then is the saved error thrown
        // again. Because Throwable is caught, this also covers coroutine cancellation.
        if (textureFile0Path.isNullOrEmpty().not() && FileUtils.isTempFile(textureFile0Path)) {
            File(textureFile0Path).delete()
        }
        thr?.also {
            throw it
        }

    }

    /**
     * 视频旋转处理逻辑
     */
    suspend fun videoRotate(task: Task, onProgress: suspend (Double) -> Unit) {
        // Rotates or flips every frame of a video through getVideoFilterString, with width and
        // height swapped for 90 and 270 degrees. It follows the same save-error, clean-up, rethrow
        // pattern as videoRatio.
        var grabber: FFmpegFrameGrabber? = null
        var recorder: FFmpegFrameRecorder? = null
        var filter: FFmpegFrameFilter? = null
        var textureFile0Path: String? = null
        var throwable: Throwable? = null

        try {
            val param = task.convertParams?.firstOrNull() ?: throw RuntimeException()
            val fileUri = task.inList[0]
            textureFile0Path = FileUtils.uri2path(fileUri)
            grabber = FFmpegFrameGrabber(textureFile0Path)
            grabber.start()

            // 计算旋转后的宽高
            val rotate = abs(param.videoRotate)
            val isRotate90Or270 = (rotate == 270 || rotate == 90)
            val w = if (isRotate90Or270) grabber.imageHeight else grabber.imageWidth
            val h = if (isRotate90Or270) grabber.imageWidth else grabber.imageHeight

            val filterString = getVideoFilterString(param)
            // An empty chain is passed as null, and frames are still pushed through this filter.
            var ff = FFmpegFrameFilter(filterString.ifEmpty { null }, null, grabber.imageWidth, grabber.imageHeight, grabber.audioChannels)
            filter = ff

            ff.apply {
                frameRate = grabber.frameRate
                sampleRate = grabber.sampleRate
                start()
            }

            // 创建录制器
            recorder = FFmpegFrameRecorder(task.outPath, w, h, grabber.audioChannels)
            recorder.apply {
                format = grabber.format
                videoCodec = grabber.videoCodec
                videoBitrate = grabber.videoBitrate
                frameRate = grabber.frameRate
                audioCodec = grabber.audioCodec
                audioBitrate = grabber.audioBitrate
                sampleRate = grabber.sampleRate
            }

            specialCodecProcessing(recorder, task)

            recorder.start()


            val totalDuration = grabber.lengthInTime

            while (true) {
                val frame = grabber.grabFrame() ?: break

                onProgress(frame.timestamp.toDouble() / totalDuration)

                safePush(ff, frame)
                while (true) {
                    val filteredFrame = ff.pull() ?: break

                    // Filtered frames stamped earlier than the recorder's time are dropped, so
                    // output timestamps never decrease.
                    if (recorder.timestamp <= filteredFrame.timestamp) {
                        safeRecord(recorder, filteredFrame)
                    }
                }
            }

        } catch (e: Throwable) {
            throwable = e
        }

        grabber?.close()
        filter?.close()
        recorder?.close()
        if (textureFile0Path.isNullOrEmpty().not() && FileUtils.isTempFile(textureFile0Path)) {
            File(textureFile0Path).delete()
        }

        throwable?.also {
            throw it
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // video trim
    ///////////////////////////////////////////////////////////////////////////
    suspend fun videoTrim(task: Task, updateFun: suspend (Double) -> Unit) {
        // Keeps or removes one time range of the first input, with the same bounds rule as
        // audioTrim. Pictures and sound are re-encoded with the param's format, codecs,
        // resolution, bitrates and rates.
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
            // A non-empty encoder name takes precedence over the numeric codec id.
            vCodecStringValue?.takeIf { it.isNotEmpty() }?.let {
                recorder.setVideoCodecName(vCodecStringValue)
            } ?: run {
                recorder.videoCodec = vCodecValue
            }
            recorder.videoBitrate = videoConvertParam.videoBitrate()
            // Rounded to two decimals with a US locale, as in videoConvert, so 29.97002997 becomes
            // 29.97.
            val formattedFps = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(videoConvertParam.videoFrameRate())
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
                        if (it.timestamp < startTime || it.timestamp > endTime) {
                            return@let
                        }
                    } else {
                        if (it.timestamp > startTime && it.timestamp < endTime) {
                            return@let
                        }
                    }
                    // Progress is reported only for frames that are kept, and it is measured over
                    // the whole input.
                    updateFun(it.timestamp.toDouble() / totalDuration)
                    safeRecord(recorder, it)
                }
            }
        } finally {
            grabber?.close()
            recorder?.close()
            inPath?.takeIf {
                it.isNotEmpty() &&
                        FileUtils.isTempFile(it)
            }?.let {
                File(it).delete()
            }
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // get duration
    ///////////////////////////////////////////////////////////////////////////
    fun getDuration(file: File): Long {
        // Reads the container's duration tag in milliseconds. A missing or non-numeric tag, or a
        // failing setDataSource, gives 0, and the retriever is released either way.
        val retriever = MediaMetadataRetriever()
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
        // Linear map of a 0..100 percentage onto startVal..endVal: (endVal - startVal) * x / 100 +
        // startVal. mapValue(25, 2, 32) = -30 * 25 / 100 + 32 = 24.5, and x outside 0..100
        // extrapolates.
        return (endVal - startVal).times((x - 0)).toFloat()
            .div(100 - 0).plus(startVal)
    }
}


/**
 * Pushes a frame to filter input number integer when one is given, as txt2audio's two-input mix
 * does, or to the single input otherwise. FFmpegFrameFilter.Exception is printed and swallowed, so
 * the frame is lost while the caller's loop continues; other exceptions still propagate.
 */
fun FFmpegFrameFilter.safePush(frame: Frame, integer: Int? = null) {
    try {
        // push returns Unit, which is non-null, so the elvis branch runs only when integer is
        // null.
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
 * Records a frame, passing integer as the pixel format when one is given.
 * FFmpegFrameRecorder.Exception is printed and swallowed, so a frame that fails to encode is
 * skipped without stopping the job.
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
