/*
 * Holds one media conversion job: what the source file is (the read-only source* fields) and the
 * output settings the user picked (the var fields). A target value of -1, null or sometimes an
 * empty string means "not chosen", and the accessor functions then fall back to the matching
 * source value. The resolution, videoBitrate() and videoFrameRate() accessors go further and bend
 * the result to fit the lists declared by the chosen Codec. initAudioCodec and initVideoCodec fill
 * in a target format and codec before conversion when they are not already set. getErr flattens
 * the source and target values into one diagnostic line.
 */
package com.priratra.converter.data.bean

import android.net.Uri
import android.util.Log
import com.priratra.converter.data.model.AudioCodec
import com.priratra.converter.data.model.FormatModel
import com.priratra.converter.data.model.VideoCodec
import com.priratra.globallibs.business.MainMgr
import java.util.UUID

/**
 * Because this is a data class, equals, hashCode and copy() cover only constructor parameters. The
 * body property id is left out of equality, and copy() runs the initializer again, so a copy gets
 * a new UUID. The defaults for audioName, videoName and imageName are read from sourceFileName
 * once, at construction, so later changes to sourceFileName do not reach them.
 */
data class ConvertParam(
    val uri: Uri,
    var sourceFileName: String,
    val sourceSize: Long,
    var size: Long,
    val sourceFormat: String,
    val sourceAudioSampleRate: Int,
    val sourceAudioBitrate: Int,
    val sourceAudioChannel: Int,
    val sourceAudioCodec: Codec?,
    var audioDuration: Long = 0L,       // 时长
    var audioSampleRate: Int = -1,      // 采样率
    var audioBitrate: Int = -1,         // 比特率
    var audioChannel: Int = -1,         // 声道
    var audioFormat: String? = null,    // 音频格式
    var audioCodec: Codec? = null,      // 音频编码
    var volume: Int = 100,              // 音量
    var vbr: Int = -1,                  // VBR
    var fadeIn: Int = 0,              // 淡入
    var fadeOut: Int = 0,             // 淡出
    var echo: Boolean = false,          // 回声
    var denoise: Int = -1,              // 降噪
    var reverse: Boolean = false,      // 倒放
    var pitch: Float = 1.0f,            // 音调
    var audioName: String = sourceFileName,             // 音频文件名称
    var cover: Uri? = null,             // 封面
    var genre: String = "",             // 类型
    var title: String = "",             // 标题
    var artist: String = "",            // 歌手
    var album: String = "",             // 专辑
    var date: String = "",              // 日期

    val sourceImageWidth: Int,
    val sourceImageHeight: Int,
    val sourceVideoBitrate: Int,
    val sourceVideoFrameRate: Double,
    val sourceVideoCodec: Codec?,
    val sourcePixelFormat: PixelFormat,
    var videoDuration: Long = 0L,       // 时长
    var videoName: String = sourceFileName,              // 文件名
    var videoFormat: String? = null,
    var videoCodec: Codec? = null,
    var imageWidth: Int = -1,           // 图像宽度
    var imageHeight: Int = -1,          // 图像高度
    var videoBitrate: Int = -1,         // 视频比特率
    var videoFrameRate: Double = -1.0,     // 视频帧率
    var videoRotate: Int = 0,                       // 旋转
    var flipV: Boolean = false,                     // 垂直翻转
    var flipH: Boolean = false,                     // 水平翻转
    var crf: Int = -1,                              // crf
    var sizeLimit: Double = -1.0,                   // 尺寸限制
    var keyFrameInterval: Int = -1,                 // 关键帧限制
    var deinterlace: Boolean = false,               // 去隔行
    var colorFilter: Int = -1,                      // 滤镜
    var pixelFormat: PixelFormat? = null,           // 像素格式

    var topRatop: Double = -1.0,      // 裁剪
    var leftRatop: Double = -1.0,      // 裁剪
    var bottomRatop: Double = -1.0,      // 裁剪
    var rightRatop: Double = -1.0,      // 裁剪
    var ratio: Pair<Int, Int> = Pair(-1, -1),    // 裁剪
    var screen: Int = 0,                 // 分屏

    var imageCodec: Codec? = null,                  // 图片格式
    var imageName: String = sourceFileName,                // 图片名称
    var quality: Int = 80,                          // 质量

    var startTime: Long = 0L,      // 开始时间
    var endTime: Long = -1L,        // 结束时间
    var isTrimMiddle: Boolean = true,               // 裁剪保留中间部分
    var speed: Float = 1.0f,       // 速度
    var volumeMode: Int = 0,                        // 合并音量模式
    var splitTimeList: List<Long>? = null,          // 切片时间列表
    var backgroundColor: String = "#000000",        // 背景色
    var loop: Int = 0,                              // 循环次数
    var hdRepair: Boolean = false,                   // 高清修复
    var colorization: Boolean = false,               // 黑白上色
    var scratchRepair: Boolean = false,               // 划痕修复

    var text: String = "",
    var voice: String = "",
    var emo: String = "",
    var speechRate: Int = 50,          // 语速
    var bgmName: String = "",
    var bgmUri: Uri? = null,
    var bgmUrl: String? = null,         // BGM URL

) {

    companion object

    // 一个不变的id，代表一个文件的存在
    val id: String = UUID.randomUUID().toString()


    // Only the sentinel -1 counts as unset, so a target of 0 is returned as is. With audioBitrate
    // = -1 and sourceAudioBitrate = 192, the result is 192.
    fun audioBitrate(): Int {
        return if (audioBitrate == -1) {
            sourceAudioBitrate
        } else {
            audioBitrate
        }
    }

    fun audioChannel(): Int {
        return if (audioChannel == -1) {
            sourceAudioChannel
        } else {
            audioChannel
        }

    }

    // A null target codec means the source codec is kept, which can itself be null.
    fun audioCodec(): Codec? {
        return audioCodec ?: sourceAudioCodec
    }

    // Unlike the numeric getters, an empty string is treated the same as null and falls back to
    // sourceFormat.
    fun audioFormat(): String {
        return if (audioFormat.isNullOrEmpty()) {
            sourceFormat
        } else {
            audioFormat!!
        }
    }

    fun audioSampleRate(): Int {
        return if (audioSampleRate == -1) {
            sourceAudioSampleRate
        } else {
            audioSampleRate
        }
    }

    // Picks a target format in this priority: videoFormat, then audioFormat, then sourceFormat.
    // Every branch yields a non-null string despite the nullable return type.
    fun format(): String? {
        return if (!videoFormat.isNullOrEmpty()) {
            videoFormat!!
        } else if (!audioFormat.isNullOrEmpty()) {
            audioFormat!!
        } else {
            sourceFormat
        }
    }

    // Some pairs are always written: format, sample rate, bitrate, channel, size, frame rate,
    // crop, screen and quality. Optional effects are appended only when they differ from their
    // constructor defaults, which keeps the line short. A missing user or uid prints as "null".
    fun getErr(): String {
        val builder = StringBuilder()
        builder.append("userId:")
        val userId = MainMgr.getInstance().userinfo?.uid ?: "null"
        builder.append(userId)
        builder.append(" sFormat:")
        builder.append(sourceFormat)
        builder.append(" tFormat:")
        // The order here is audio first, then video, which is the reverse of format(). An empty
        // audioFormat is printed as empty rather than skipped.
        val format = audioFormat ?: videoFormat ?: "null"
        builder.append(format)

        builder.append(" sSampleRate:")
        builder.append(sourceAudioSampleRate)

        builder.append(" tSampleRate:")
        builder.append(audioSampleRate())

        builder.append(" sAudioBitrate:")
        builder.append(sourceAudioBitrate)

        builder.append(" tAudioBitrate:")
        builder.append(audioBitrate())

        builder.append(" sChannel:")
        builder.append(sourceAudioChannel)
        builder.append(" tChannel:")
        builder.append(audioChannel())
        sourceAudioCodec?.let {
            builder.append(" sAcodec:")
            builder.append(it.name)
        }
        audioCodec()?.let {
            builder.append(" tAcodec:")
            builder.append(it.name)
        }

        if (volume != 100) {
            builder.append(" volume:")
            builder.append(volume)
        }
        if (vbr != -1) {
            builder.append(" vbr:")
            builder.append(vbr)
        }
        if (fadeIn != 0) {
            builder.append(" fadeIn:")
            builder.append(fadeIn)
        }
        if (fadeOut != 0) {
            builder.append(" fadeOut:")
            builder.append(fadeOut)
        }
        if (echo) {
            builder.append(" echo:")
            builder.append(echo)
        }
        if (denoise != -1) {
            builder.append(" denoise:")
            builder.append(denoise)
        }
        if (pitch != 1.0f) {
            builder.append(" pitch:")
            builder.append(pitch)
        }

        // Read once into a local because the resolution getter recomputes its codec adjustment on
        // each access.
        val resolution = this.resolution
        builder.append(" sImageWidth:")
        builder.append(sourceImageWidth)
        builder.append(" tImageWidth:")
        builder.append(resolution.first)

        builder.append(" sImageHeight:")
        builder.append(sourceImageHeight)
        builder.append(" tImageHeight:")
        builder.append(resolution.second)

        builder.append(" sVideoBitrate:")
        builder.append(sourceVideoBitrate)
        builder.append(" tVideoBitrate:")
        builder.append(videoBitrate())

        builder.append(" sFrameRate:")
        builder.append(sourceVideoFrameRate)
        builder.append(" tFrameRate:")
        builder.append(videoFrameRate())

        sourceVideoCodec?.let {
            builder.append(" sVcodec:")
            builder.append(it.name)
        }
        videoCodec()?.let {
            builder.append(" tVcodec:")
            builder.append(it.name)
        }
        // The source pixel format is printed only when a target pixel format was set.
        pixelFormat?.let {
            builder.append(" sPixelFormat:")
            builder.append(sourcePixelFormat.name)
            builder.append(" tPixelFormat:")
            builder.append(it.name)
        }
        if (videoRotate != 0) {
            builder.append(" videoRotate:")
            builder.append(videoRotate)
        }

        if (flipV) {
            builder.append(" flipV:")
            builder.append(flipV)
        }

        if (flipH) {
            builder.append(" flipH:")
            builder.append(flipH)
        }

        if (crf != -1) {
            builder.append(" crf:")
            builder.append(crf)
        }
        if (sizeLimit != -1.0) {
            builder.append(" sizeLimit:")
            builder.append(sizeLimit)
        }

        if (keyFrameInterval != -1) {
            builder.append(" keyFrame:")
            builder.append(keyFrameInterval)
        }

        if (deinterlace != false) {
            builder.append(" deinterlace:")
            builder.append(deinterlace)
        }

        // Printed in the order top, bottom, left, right, which differs from the order the fields
        // are declared.
        builder.append(" ratop:")
        builder.append("($topRatop,${bottomRatop},${leftRatop},${rightRatop})")

        builder.append(" screen:")
        builder.append(screen)

        imageCodec?.let {
            builder.append(" sIcodec:")
            builder.append(it.name)
        }

        builder.append(" quality:")
        builder.append(quality)

        if (speed != 1.0f) {
            builder.append(" speed:")
            builder.append(speed)
        }
        return builder.toString()
    }

    // Joins the source name, not audioName, with the effective audio format. For sourceFileName
    // "song", audioFormat null and sourceFormat "mp3", the result is "song.mp3".
    val fullName: String get() {
        return "${sourceFileName}.${audioFormat()}"
    }

    // 得到视频的最优分辨率
    val resolution: Pair<Int, Int> get() {
        // Each dimension falls back to its source value on its own, so a caller may override just
        // the width.
        var width = if (imageWidth == -1) {
            sourceImageWidth
        } else {
            imageWidth
        }

        var height = if (imageHeight == -1) {
            sourceImageHeight
        } else {
            imageHeight
        }

        // Only an explicitly chosen videoCodec is checked here, not the source-codec fallback of
        // videoCodec(). If the pair is missing from the codec's list and that list is one of three
        // FormatModel lists, a fixed size replaces it. For example, 1920x1080 against Resolutions3
        // becomes 352x288. With any other list, the pair is returned unchanged.
        videoCodec?.let { codec ->
            val resolutions = codec.resolutions
            if (!resolutions.contains(Pair(width, height))) {
                if (resolutions == FormatModel.Resolutions2) {
                    width = 1280
                    height = 720
                } else if (resolutions == FormatModel.Resolutions3) {
                    width = 352
                    height = 288
                } else if (resolutions == FormatModel.Resolutions4) {
                    width = 1408
                    height = 1152
                }
            }
        }

        return Pair(width, height)
    }

    // 得到视频的最优视频码率
    fun videoBitrate(): Int {
        // Only an explicitly chosen codec is consulted. If its bitrate list is empty, the source
        // bitrate wins even when the user set videoBitrate. If the list has exactly one entry,
        // that entry is forced. With two or more entries, control falls through to the ordinary -1
        // fallback below.
        videoCodec?.let { codec ->
            val bitrates = codec.bitrates
            when (bitrates.size) {
                0 -> {
                    return sourceVideoBitrate
                }

                1 -> {
                    return bitrates[0].toInt()
                }

                else -> {

                }
            }
        }

        return if (this.videoBitrate == -1) {
            sourceVideoBitrate
        } else {
            videoBitrate
        }
    }

    // 得到视频最优编码
    fun videoCodec(): Codec? {
        // Falls back to the source codec, so the result is null only when both are null.
        return videoCodec ?: sourceVideoCodec
    }

    // Same rule as audioFormat(): a null or empty target falls back to sourceFormat.
    fun videoFormat(): String {
        return if (videoFormat.isNullOrEmpty()) {
            sourceFormat
        } else {
            videoFormat!!
        }
    }

    // 得到视频预设帧率
    fun videoFrameRate(): Double {
        // A user-set frame rate is returned untouched. Only the unset case is adjusted, and only
        // for an explicitly chosen codec.
        if (videoFrameRate == -1.0) {
            videoCodec?.let { codec ->
                val frameRates = codec.frameRates
                // When the codec's list is frameRate2 and the source rate is not in it, the fifth
                // entry (index 4) is used. For frameRate3 the seventh entry (index 6) is used. In
                // every other case the source rate passes through.
                if (frameRates == FormatModel.frameRate2) {
                    if (!FormatModel.frameRate2.contains(sourceVideoFrameRate)) {
                        return FormatModel.frameRate2[4].toDouble()
                    }
                } else if (frameRates == FormatModel.frameRate3) {
                    if (!FormatModel.frameRate3.contains(sourceVideoFrameRate)) {
                        return FormatModel.frameRate3[6].toDouble()
                    }
                }
            }
            return sourceVideoFrameRate
        }
        return videoFrameRate
    }

    // 设置最优的音频编码格式
    fun initAudioCodec() {
        // Returns early only if both fields are set. If only one is set, the steps below overwrite
        // it.
        if (audioFormat != null && audioCodec != null)
            return
        // The return inside let is a non-local return that ends initAudioCodec. A known source
        // codec is kept together with the source format as the target.
        sourceAudioCodec?.let {
            audioFormat = sourceFormat
            audioCodec = it
            return
        }
        val audioFormatMap = AudioCodec.audioFormatMap
        // If the source is itself an audio format, the first codec listed for it is chosen. The !!
        // throws if the key maps to null.
        if (audioFormatMap.containsKey(sourceFormat)) {
            audioFormat = sourceFormat
            audioCodec = audioFormatMap[sourceFormat]!!.first()
            return
        }
        // For a video container, the first entry of its pair's second list is taken as the audio
        // codec. The target format becomes the first audio format, in map iteration order, whose
        // codec list contains that codec. If no format matches, audioCodec is set but audioFormat
        // keeps its previous value.
        val videoFormatAudioCodec = VideoCodec.videoFormatMap[sourceFormat]
        if (videoFormatAudioCodec != null) {
            val ac = videoFormatAudioCodec.second.first()
            audioCodec = ac
            for (entry in audioFormatMap) {
                if (entry.value.contains(ac)) {
                    // Logs the audio format chosen for the video container's audio codec.
                    Log.d("rocor", entry.key)
                    audioFormat = entry.key
                    return
                }
            }
        } else {
            // Default case: the first audio format in audioFormatList and its first codec. The
            // lookup throws if that format has no entry in audioFormatMap.
            val aFormat = AudioCodec.audioFormatList.first()
            audioFormat = aFormat
            audioCodec = AudioCodec.audioFormatMap[aFormat]!!.first()
        }
    }

    // 设置最优的视频编码格式
    fun initVideoCodec() {
        // Same short-circuit as initAudioCodec: one field set alone is not enough to skip.
        if (videoFormat != null && videoCodec != null)
            return
        // A known source video codec is kept along with the source format, and this returns out of
        // initVideoCodec.
        sourceVideoCodec?.let {
            videoFormat = sourceFormat
            videoCodec = it
            return
        }

        val videoFormatMap = VideoCodec.videoFormatMap
        // An unknown source format is replaced by the first entry of videoFormatList.
        val vFormat = if (videoFormatMap.containsKey(sourceFormat))
            sourceFormat else VideoCodec.videoFormatList.first()
        videoFormat = vFormat
        // The first element of each videoFormatMap pair is the video codec list, and its first
        // codec is chosen. first() throws on an empty list, and !! throws if vFormat has no entry
        // in the map.
        videoCodec = VideoCodec.videoFormatMap[vFormat]!!.first.first()
    }
}
