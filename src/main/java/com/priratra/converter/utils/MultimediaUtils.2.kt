package com.priratra.converter.utils

import android.util.Log
import com.priratra.converter.data.bean.Codec
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.AudioCodec
import com.priratra.converter.data.model.ImageCodec
import com.priratra.converter.data.model.VideoCodec
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.bytedeco.javacv.FFmpegFrameRecorder
import kotlin.math.abs
import kotlin.math.min

// Private helpers that build the audio and video filter strings and adjust the settings of an
// FFmpeg recorder for the chosen codec.
object MultimediaUtils {

    private fun getAudioChangeSpeedFilterString(speed: Float): String {
        val atempoList: MutableList<Float> = mutableListOf()
        // The input is clamped to 0.1..100. A speed of 5 gives
        // "atempo=2.0,atempo=2.0,atempo=1.25"; 0.2 gives "atempo=0.5,atempo=0.5,atempo=0.8".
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
        atempoList.add(raw)
        var ret = StringBuilder()
        atempoList.forEachIndexed { index, value ->
            ret.append("atempo=$value")
            if (index != atempoList.size - 1) {
                ret.append(",")
            }
        }
        return ret.toString()
    }

    private fun getAudioFilterString(param: ConvertParam): String {
        val sb = StringBuilder()
        if (param.volume != 100) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            // Volume is a percentage, so 150 becomes volume=1.5.
            sb.append("volume=${param.volume / 100.0}")
        }
        if (param.fadeIn != 0) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("afade=t=in:ss=0:d=${param.fadeIn}")

        }
        if (param.fadeOut != 0) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("afade=t=out:st=55:d=${param.fadeOut}")
        }
        if (param.echo) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("aecho=0.8:0.9:1000:0.3")
        }
        // -1 disables denoise. Integer math: 50 gives highpass=300,lowpass=1500; 0 gives 200 and
        // 3000.
        if (param.denoise != -1) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            sb.append("highpass=${200 + param.denoise * 200 / 100},lowpass=${3000 - param.denoise * 3000 / 100}")
        }
        // This branch always appends a filter, so the returned chain is never empty.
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
            // Resampling at rate*pitch shifts the pitch; aresample restores the rate and
            // atempo=1/pitch restores the duration. With 44100 and 1.5: asetrate=44100*1.5,
            // aresample=44100, atempo=1/1.5.
            sb.append("asetrate=${sampleRate}*${param.pitch},")
            sb.append("aresample=${sampleRate},")
            sb.append("atempo=1/${param.pitch}")
        }

        return sb.toString()
    }

    private fun getVideoChangeSpeedFilterString(speed: Float): String {
        val ptsFactor = speed.coerceIn(0.1f, 100f)
        // Speed 2 gives setpts=(1/2.0)*PTS; halved timestamps make playback twice as fast.
        return "setpts=(1/$ptsFactor)*PTS"
    }

    private fun getVideoFilterString(param: ConvertParam): String {
        // Builds a comma-separated chain of FFmpeg video filters
        val sb = StringBuilder()
        val (width, height) = param.resolution
        // Scaling filters are added only when the target size differs from the source.
        if (width != param.sourceImageWidth || height != param.sourceImageHeight) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            when(param.screen) {
                0 -> {
                    //fit width, exceeding part with black.
                    sb.append("scale=$width:$height:force_original_aspect_ratio=decrease,")
                    sb.append("pad=$width:$height:(ow-iw)/2:(oh-ih)/2")
                }
                1 -> {
                    //fit width, exceeding part cut.
                    sb.append("scale=w=$width:h=$height:force_original_aspect_ratio=increase, ")
                    sb.append("crop=$width:$height")
                }
                2 -> {
                    //fit width, forced stretch.
                    sb.append("scale=${width}:${height}")
                }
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
            // Locale.US keeps '.' as the decimal separator; 29.97002997 becomes 29.97.
            sb.append("fps=fps=${DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(param.videoFrameRate()).toDouble()}")
        }
        if (param.videoRotate != 0) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            when(param.videoRotate) {
                -270 -> sb.append("transpose=1")
                -180 -> sb.append("transpose=1,transpose=1")
                -90 -> sb.append("transpose=2")
                // transpose=1 turns 90 degrees clockwise and transpose=2 counterclockwise, so 90
                // and -270 match, as do 270 and -90.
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
        // Empty when nothing differs from the source.
        return sb.toString()
    }

    private fun specialCodecProcessing(recorder: FFmpegFrameRecorder, task: Task) {
        // AVI output is written through the Matroska muxer; the format checks further down see the
        // changed value.
        if (recorder.format == "avi") {
            recorder.format = "matroska"
        }
        // Image codecs always get the first pixel format listed for that codec.
        if (ImageCodec.imageFormatList.find { it.value == recorder.videoCodec} != null) {
            recorder.pixelFormat = ImageCodec.imageFormatList.find { it.value == recorder.videoCodec}!!.pixelFormats.first().value
        }
        if (recorder.audioCodec != -1) {
            val ext = FileUtils.getFileExt(task.outPath)
            // A video container's audio codec list is preferred; a pure audio extension falls back
            // to the audio map.
            val audioCodecList = VideoCodec.videoFormatMap[ext]?.second ?: AudioCodec.audioFormatMap[ext]
            val specificAudioCodec: Codec? = if (!audioCodecList.isNullOrEmpty()) {
                audioCodecList.find { it.value == recorder.audioCodec }
            } else {
                // Fall back to the last matching codec among all audio formats
                var lastMatch: Codec? = null
                // Later formats overwrite earlier hits, so the last match in map order wins.
                for (audioFormats in AudioCodec.audioFormatMap.values) {
                    val found = audioFormats.find { it.value == recorder.audioCodec }
                    if (found != null) {
                        lastMatch = found
                    }
                }
                lastMatch
            }
            val channels = specificAudioCodec?.channels
            if (channels != null && !channels.contains(recorder.audioChannels)) {
                recorder.audioChannels = channels.first()
            }
            val sampleRates = specificAudioCodec?.sampleRates
            if (sampleRates != null && !sampleRates.contains(recorder.sampleRate)) {
                // Nearest supported rate; ties go to the earlier entry. With rates 22050, 44100,
                // 48000 and 32000 requested, the gaps are 9950, 12100, 16000, so 22050 is chosen.
                val diffList = sampleRates.map { abs(it - recorder.sampleRate) }.toMutableList()
                val minIndex = diffList.indexOf(diffList.min())
                recorder.sampleRate = sampleRates[minIndex]
            }
            val range = specificAudioCodec?.bitrateRange
            if (range != null) {
                if (recorder.audioBitrate < range.first) {
                    recorder.audioBitrate = range.first
                } else if (recorder.audioBitrate > range.last) {
                    recorder.audioBitrate = range.last
                }
            } else {
                // Without a range, snap to the closest listed bitrate, preferring earlier entries
                // on ties.
                val bitrates = specificAudioCodec?.bitrates
                if (bitrates != null) {
                    val diffList = bitrates.map { abs(it - recorder.audioBitrate) }.toMutableList()
                    val minIndex = diffList.indexOf(diffList.min())
                    recorder.audioBitrate = bitrates[minIndex]
                }
            }
        }
        if (recorder.videoCodec != -1){
            if (ImageCodec.imageFormatList.find { it.value == recorder.videoCodec} != null) {
                // Image codecs return here, so none of the container and codec-id adjustments
                // below apply to them.
                return
            }
            val ext = FileUtils.getFileExt(task.outPath)
            val videoCodecList = VideoCodec.videoFormatMap[ext]?.first
            if (videoCodecList.isNullOrEmpty()) {
                // Once a match sets the id to -1, later entries are compared against -1 instead of
                // the original id.
                VideoCodec.videoFormatMap.forEach { entry ->
                    entry.value.first.find { it.value == recorder.videoCodec}.also { specificVideoCodec ->
                        if (specificVideoCodec != null && specificVideoCodec.stringValue.isNotEmpty()) {
                            recorder.videoCodec = -1
                            recorder.videoCodecName = specificVideoCodec.stringValue
                        }
                    }
                }
            } else {
                // An id the container does not list is replaced by the container's first codec.
                val specificVideoCodec = videoCodecList.find { it.value == recorder.videoCodec} ?: videoCodecList.first()
                if (specificVideoCodec.stringValue.isNotEmpty()) {
                    // A codec with a name is selected by name, so the numeric id is cleared.
                    recorder.videoCodec = -1
                    recorder.videoCodecName = specificVideoCodec.stringValue
                }else {
                    recorder.videoCodec = specificVideoCodec.value
                }
            }
        }
        // Adjustments keyed by raw FFmpeg codec ids and container formats
        if (recorder.audioCodec == 69651) {
            // Integer division of 22050 by the frame rate; at 25 fps this gives 882.
            recorder.audioOptions["block_size"] = (22050 / recorder.frameRate).toInt().toString()
        }
        if (recorder.format == "m4v") {
            recorder.audioChannels = 0
        }
        if (recorder.format == "mxf") {
            // Runs after the nearest-rate pick, so it overrides it.
            recorder.sampleRate = 48000
        }
        if (recorder.format == "swf" || recorder.format == "flv") {
            // 48000 becomes 44100, 32000 becomes 22050, 16000 becomes 11025.
            recorder.sampleRate = when {
                recorder.sampleRate >= 44100 -> 44100
                recorder.sampleRate < 22050 -> 11025
                else -> 22050
            }
        }
        if (recorder.audioCodec == 86019) {
            // Raises the bitrate to a minimum per channel count; other counts keep their bitrate.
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
}
