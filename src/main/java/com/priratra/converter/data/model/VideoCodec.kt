/*
 * Holds a fixed catalogue of video codec descriptions and maps each output container extension to
 * the video and audio codecs offered for it. Each Codec bundles a display name, a numeric value,
 * an optional encoder string, and option lists for resolution, bitrate, frame rate and pixel
 * format, drawn from FormatModel and PixelFormat. Codec instances are shared by reference across
 * map entries, so one instance's options apply under every container that lists it. Audio codecs
 * come from AudioCodec. videoFormatList is built once from the map's keys when the object is
 * initialised.
 */
package com.priratra.converter.data.model

import com.priratra.converter.data.bean.Codec

/**
 * Kotlin initialises an object's properties in textual order on first access, so every private
 * codec val must stay above videoFormatMap, and videoFormatMap above videoFormatList. Moving a
 * codec below the map would let the map capture it before it is assigned.
 */
object VideoCodec {

    /**
     * Uses Resolutions2, which only this codec and AMV share; every other codec here uses
     * Resolutions1, 3 or 4. No stringValue is passed, so whatever default Codec declares for it
     * applies.
     */
    private val rv20 = Codec(
        name = "RealVideo 2.0",
        value = 6,
        resolutions = FormatModel.Resolutions2,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.yuv420p)
    )

    /**
     * The only codec that uses frameRate3. It offers a single pixel format, yuvj420p. It is the
     * sole video entry of the "amv" container, which pairs it only with
     * AudioCodec.audio_codec_amv. No bitrates argument is passed, so the choice of bitrate falls
     * to Codec's default.
     */
    private val video_codec_amv = Codec(
        name = "AMV",
        value = 107,
        stringValue = "amv",
        resolutions = FormatModel.Resolutions2,
        frameRates = FormatModel.frameRate3,
        pixelFormats = listOf(PixelFormat.yuvj420p)
    )

    /**
     * Offers 15 pixel formats: 8, 10 and 12-bit YUV at 4:2:0, 4:2:2 and 4:4:4, planar RGB (gbrp)
     * at the same depths, and gray at the same depths. It appears in the mp4, avi, mkv, webm and
     * asf entries of videoFormatMap.
     */
    private val video_codec_av1 = Codec(
        name = "AV1",
        value = 226,
        stringValue = "libaom-av1",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(
            PixelFormat.yuv420p,
            PixelFormat.yuv422p,
            PixelFormat.yuv444p,
            PixelFormat.gbrp,
            PixelFormat.yuv420p10le,
            PixelFormat.yuv422p10le,
            PixelFormat.yuv444p10le,
            PixelFormat.yuv420p12le,
            PixelFormat.yuv422p12le,
            PixelFormat.yuv444p12le,
            PixelFormat.gbrp10le,
            PixelFormat.gbrp12le,
            PixelFormat.gray,
            PixelFormat.gray10le,
            PixelFormat.gray12le,
        )
    )

    /**
     * Listed under avi, mov, mkv, flv, asf and swf. In the "flv" container it comes first. No
     * stringValue is passed here.
     */
    private val video_codec_flv = Codec(
        name = "FLV(Flash Video, Sorenson)",
        value = 21,
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.yuv420p)
    )

    /**
     * Offers only bgr24, the single packed-RGB pixel format among these codecs apart from
     * HuffYUV's rgb24 and bgra. It is listed under avi, mkv, flv and asf.
     */
    private val video_codec_flas_sv = Codec(
        name = "Flash Screen Video",
        value = 86,
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.bgr24)
    )

    /**
     * Shares every option list with the Flash Screen Video codec above. Of all the containers,
     * only "flv" lists it, where it comes last.
     */
    private val video_codec_flas_sv_2 = Codec(
        name = "Flash Screen Video Version 2",
        value = 131,
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.bgr24)
    )

    /**
     * The only codec built with Resolutions3 and videoBitrate2. A change to either list in
     * FormatModel therefore affects H.261 alone. It is listed under avi, mov, mkv and asf.
     */
    private val video_codec_h261 = Codec(
        name = "H.261",
        value = 3,
        stringValue = "h261",
        resolutions = FormatModel.Resolutions3,
        bitrates = FormatModel.videoBitrate2,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.yuv420p)
    )

    /**
     * The only codec built with Resolutions4. Besides avi, mov, mkv and asf, it is offered in the
     * mobile containers 3gp and 3g2. In 3g2 it is listed first; in 3gp it follows H.264.
     */
    private val video_codec_h263 = Codec(
        name = "H.263",
        value = 4,
        stringValue = "h263",
        resolutions = FormatModel.Resolutions4,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.yuv420p)
    )

    /**
     * Unlike H.263 above, this uses the general Resolutions1 list. It appears only under avi, mov,
     * mkv and asf, not in 3gp or 3g2.
     */
    private val video_codec_h263p = Codec(
        name = "H.263+",
        value = 19,
        stringValue = "h263p",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.yuv420p)
    )

    /**
     * The most widely shared codec here: 13 of the 19 containers list it, and f4v lists nothing
     * else. The six without it are amv, mpg, mpeg, vob, webm and swf. It offers 14 pixel formats,
     * including semi-planar nv12, nv16, nv21 and nv20le as well as limited and 'j' range YUV
     * variants.
     */
    private val video_codec_h264 = Codec(
        name = "H.264(AVC)",
        value = 27,
        stringValue = "libx264",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(
            PixelFormat.yuv420p,
            PixelFormat.yuvj420p,
            PixelFormat.yuv422p,
            PixelFormat.yuvj422p,
            PixelFormat.yuv444p,
            PixelFormat.yuvj444p,
            PixelFormat.nv12,
            PixelFormat.nv16,
            PixelFormat.nv21,
            PixelFormat.yuv420p10le,
            PixelFormat.yuv422p10le,
            PixelFormat.yuv444p10le,
            PixelFormat.nv20le,
            PixelFormat.gray,
        )
    )

    /**
     * Offers 18 pixel formats. These are the AV1 set except gray order aside, plus yuvj420p,
     * yuvj422p and yuvj444p. It is listed under mp4, avi, mov, mkv and ts, but not under asf,
     * which does carry H.264.
     */
    private val video_codec_h265 = Codec(
        name = "H.265(AVC)",
        value = 173,
        stringValue = "libx265",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(
            PixelFormat.yuv420p,
            PixelFormat.yuvj420p,
            PixelFormat.yuv422p,
            PixelFormat.yuvj422p,
            PixelFormat.yuv444p,
            PixelFormat.yuvj444p,
            PixelFormat.gbrp,
            PixelFormat.yuv420p10le,
            PixelFormat.yuv422p10le,
            PixelFormat.yuv444p10le,
            PixelFormat.gbrp10le,
            PixelFormat.yuv420p12le,
            PixelFormat.yuv422p12le,
            PixelFormat.yuv444p12le,
            PixelFormat.gbrp12le,
            PixelFormat.gray,
            PixelFormat.gray10le,
            PixelFormat.gray12le,
        )
    )

    // Lossless codec: no video bitrate choices
    private val video_codec_huff_yuv = Codec(
        name = "HuffYUV",
        value = 25,
        stringValue = "huffyuv",
        resolutions = FormatModel.Resolutions1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(
            PixelFormat.yuv420p,
            PixelFormat.yuv422p,
            PixelFormat.yuv444p,
            PixelFormat.yuv411p,
            PixelFormat.yuv410p,
            PixelFormat.yuv440p,
            PixelFormat.gbrp,
            PixelFormat.gbrp9le,
            PixelFormat.gbrp10le,
            PixelFormat.gbrp12le,
            PixelFormat.gbrp14le,
            PixelFormat.gbrp16le,
            PixelFormat.gray,
            PixelFormat.gray16le,
            PixelFormat.yuva420p,
            PixelFormat.yuva422p,
            PixelFormat.yuva444p,
            PixelFormat.gbrap,
            PixelFormat.yuv420p9le,
            PixelFormat.yuv420p10le,
            PixelFormat.yuv420p12le,
            PixelFormat.yuv420p14le,
            PixelFormat.yuv420p16le,
            PixelFormat.yuv422p9le,
            PixelFormat.yuv422p10le,
            PixelFormat.yuv422p12le,
            PixelFormat.yuv422p14le,
            PixelFormat.yuv422p16le,
            PixelFormat.yuv444p9le,
            PixelFormat.yuv444p10le,
            PixelFormat.yuv444p12le,
            PixelFormat.yuv444p14le,
            PixelFormat.yuv444p16le,
            PixelFormat.yuva420p9le,
            PixelFormat.yuva420p10le,
            PixelFormat.yuva420p16le,
            PixelFormat.yuva422p9le,
            PixelFormat.yuva422p10le,
            PixelFormat.yuva422p16le,
            PixelFormat.yuva444p9le,
            PixelFormat.yuva444p10le,
            PixelFormat.yuva444p16le,
            PixelFormat.rgb24,
            PixelFormat.bgra,
        )
    )

    /**
     * Offers the three YUV subsamplings in both plain and 'j' forms, six formats in all. It is
     * listed under avi, mov, mkv, asf and swf.
     */
    private val video_codec_mjpeg = Codec(
        name = "MJPEG",
        value = 7,
        stringValue = "mjpeg ",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(
            PixelFormat.yuv420p,
            PixelFormat.yuv422p,
            PixelFormat.yuv444p,
            PixelFormat.yuvj420p,
            PixelFormat.yuvj422p,
            PixelFormat.yuvj444p,
        )
    )

    /**
     * The only codec built with frameRate2; all MPEG-2, MPEG-4 and most other entries use
     * frameRate1. It is listed under mp4, avi, mov, mpg, mkv, mpeg, vob, ts and asf. In mpg and
     * mpeg it is first, while vob puts MPEG-2 ahead of it.
     */
    private val video_codec_mpeg_1 = Codec(
        name = "MPEG-1",
        value = 1,
        stringValue = "mpeg1video",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate2,
        pixelFormats = listOf(PixelFormat.yuv420p)
    )

    /**
     * Offers two pixel formats, yuv420p and yuv422p. It is listed in ten containers: mp4, avi,
     * mov, mpg, mkv, mpeg, vob, ts, asf and mxf. It comes first in vob, ts and mxf.
     */
    private val video_codec_mpeg_2 = Codec(
        name = "MPEG-2",
        value = 2,
        stringValue = "mpeg2video",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.yuv420p, PixelFormat.yuv422p)
    )

    /**
     * Listed first in the avi entry, and also under mp4, mov, m4v, mkv, ts, asf, 3gp and 3g2. It
     * offers only yuv420p.
     */
    private val video_codec_mpeg_4 = Codec(
        name = "MPEG-4",
        value = 12,
        stringValue = "mpeg4",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.yuv420p)
    )

    /**
     * Comes first in the asf video list and also appears under avi, mov and mkv. The stringValue
     * names the third version of this encoder family, while value and display name stay generic.
     */
    private val video_codec_ms_mpeg_4 = Codec(
        name = "Microsoft MPEG-4", // 微软 MPEG-4
        value = 16,
        stringValue = "msmpeg4v3",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.yuv420p)
    )

    /**
     * Offers 16 pixel formats. These include yuva420p with an alpha plane and 4:4:0 subsampling at
     * 8, 10 and 12 bits, which AV1 here lacks, but no gray formats. It heads the webm entry and is
     * also listed under mp4, avi, mkv and asf.
     */
    private val video_codec_vp9 = Codec(
        name = "VP9",
        value = 167,
        stringValue = "libvpx-vp9",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(
            PixelFormat.yuv420p,
            PixelFormat.yuva420p,
            PixelFormat.yuv422p,
            PixelFormat.yuv440p,
            PixelFormat.yuv444p,
            PixelFormat.yuv420p10le,
            PixelFormat.yuv422p10le,
            PixelFormat.yuv440p10le,
            PixelFormat.yuv444p10le,
            PixelFormat.yuv420p12le,
            PixelFormat.yuv422p12le,
            PixelFormat.yuv440p12le,
            PixelFormat.yuv444p12le,
            PixelFormat.gbrp,
            PixelFormat.gbrp10le,
            PixelFormat.gbrp12le,
        )
    )

    /**
     * Listed under avi, mov, mkv, wmv and asf. In the "wmv" container it comes second, after WMV2.
     */
    private val video_codec_wmv1 = Codec(
        name = "Windows Media Video 7 (WMV1)",
        value = 17,
        stringValue = "wmv1",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.yuv420p)
    )

    /**
     * Heads the "wmv" entry, which pairs the two WMV codecs and H.264 with the two WMA audio
     * codecs in matching newest-first order. The map below is a LinkedHashMap and each value is a
     * pair of lists, so keys and codecs keep the order written. For example, mpg and mpeg hold
     * identical pairs, while vob reverses their video order.
     */
    private val video_codec_wmv2 = Codec(
        name = "Windows Media Video 8 (WMV2)",
        value = 18,
        stringValue = "wmv2",
        resolutions = FormatModel.Resolutions1,
        bitrates = FormatModel.videoBitrate1,
        frameRates = FormatModel.frameRate1,
        pixelFormats = listOf(PixelFormat.yuv420p)
    )

    // Container extension -> (supported video codecs, supported audio codecs)
    val videoFormatMap: LinkedHashMap<String, Pair<List<Codec>, List<Codec>>> = linkedMapOf(
        "mp4" to (listOf(
            video_codec_h264,
            video_codec_h265,
            video_codec_mpeg_1,
            video_codec_mpeg_2,
            video_codec_mpeg_4,
            video_codec_vp9,
            video_codec_av1
        ) to listOf(
            AudioCodec.audio_codec_aac,
            AudioCodec.audio_codec_ac3,
            AudioCodec.audio_codec_dca,
            AudioCodec.audio_codec_eac3,
            AudioCodec.audio_codec_flac,
            AudioCodec.audio_codec_mp2,
            AudioCodec.audio_codec_mp3,
            AudioCodec.audio_codec_opus,
            AudioCodec.audio_codec_ogg
        )),
        "amv" to (listOf(video_codec_amv) to listOf(AudioCodec.audio_codec_amv)),
        "avi" to (listOf(
            video_codec_mpeg_4,
            video_codec_h261,
            video_codec_h263,
            video_codec_h263p,
            video_codec_h264,
            video_codec_h265,
            video_codec_mpeg_1,
            video_codec_mpeg_2,
            video_codec_ms_mpeg_4,
            video_codec_vp9,
            video_codec_mjpeg,
            video_codec_huff_yuv,
            video_codec_flas_sv,
            video_codec_flv,
            video_codec_wmv1,
            video_codec_wmv2,
            video_codec_av1
        ) to listOf(
            AudioCodec.audio_codec_mp3,
            AudioCodec.audio_codec_aac,
            AudioCodec.audio_codec_ac3,
            AudioCodec.audio_codec_dca,
            AudioCodec.audio_codec_eac3,
            AudioCodec.audio_codec_flac,
            AudioCodec.audio_codec_mp2,
            AudioCodec.audio_codec_pcm_alaw,
            AudioCodec.audio_codec_pcm_mulaw,
            AudioCodec.audio_codec_pcm_s16le,
            AudioCodec.audio_codec_pcm_s24le,
            AudioCodec.audio_codec_pcm_s32le,
            AudioCodec.audio_codec_speex,
            AudioCodec.audio_codec_ogg,
            AudioCodec.audio_codec_wma_v1,
            AudioCodec.audio_codec_wma_v2
        )),
        "mov" to (listOf(
            video_codec_h264,
            video_codec_h261,
            video_codec_h263,
            video_codec_h263p,
            video_codec_h265,
            video_codec_mpeg_1,
            video_codec_mpeg_2,
            video_codec_mpeg_4,
            video_codec_ms_mpeg_4,
            video_codec_mjpeg,
            video_codec_huff_yuv,
            video_codec_flv,
            video_codec_wmv1,
            video_codec_wmv2
        ) to listOf(
            AudioCodec.audio_codec_aac,
            AudioCodec.audio_codec_ac3,
            AudioCodec.audio_codec_amr,
            AudioCodec.audio_codec_dca,
            AudioCodec.audio_codec_eac3,
            AudioCodec.audio_codec_mp2,
            AudioCodec.audio_codec_mp3,
            AudioCodec.audio_codec_pcm_alaw,
            AudioCodec.audio_codec_pcm_mulaw,
            AudioCodec.audio_codec_pcm_s16le,
            AudioCodec.audio_codec_pcm_s16be,
            AudioCodec.audio_codec_pcm_s24le,
            AudioCodec.audio_codec_pcm_s32le,
            AudioCodec.audio_codec_speex,
        )),
        "mpg" to (listOf(
            video_codec_mpeg_1,
            video_codec_mpeg_2
        ) to listOf(
            AudioCodec.audio_codec_mp2,
            AudioCodec.audio_codec_mp3,
            AudioCodec.audio_codec_ac3,
            AudioCodec.audio_codec_dca
        )),
        "m4v" to (listOf(
            video_codec_h264,
            video_codec_mpeg_4
        ) to listOf(
            AudioCodec.audio_codec_aac,
            AudioCodec.audio_codec_ac3
        )),
        "mkv" to (listOf(
            video_codec_h264,
            video_codec_h261,
            video_codec_h263,
            video_codec_h263p,
            video_codec_h265,
            video_codec_mpeg_1,
            video_codec_mpeg_2,
            video_codec_mpeg_4,
            video_codec_ms_mpeg_4,
            video_codec_vp9,
            video_codec_mjpeg,
            video_codec_huff_yuv,
            video_codec_flas_sv,
            video_codec_flv,
            video_codec_wmv1,
            video_codec_wmv2,
            video_codec_av1
        ) to listOf(
            AudioCodec.audio_codec_aac,
            AudioCodec.audio_codec_ac3,
            AudioCodec.audio_codec_swf,
            AudioCodec.audio_codec_amr,
            AudioCodec.audio_codec_dca,
            AudioCodec.audio_codec_flac,
            AudioCodec.audio_codec_mp2,
            AudioCodec.audio_codec_mp3,
            AudioCodec.audio_codec_opus,
            AudioCodec.audio_codec_pcm_alaw,
            AudioCodec.audio_codec_pcm_mulaw,
            AudioCodec.audio_codec_pcm_s16le,
            AudioCodec.audio_codec_pcm_s16be,
            AudioCodec.audio_codec_pcm_s24le,
            AudioCodec.audio_codec_pcm_s32le,
            AudioCodec.audio_codec_speex,
            AudioCodec.audio_codec_real_audio,
            AudioCodec.audio_codec_tta,
            AudioCodec.audio_codec_ogg,
            AudioCodec.audio_codec_wav_pack,
            AudioCodec.audio_codec_wma_v1,
            AudioCodec.audio_codec_wma_v2
        )),
        "wmv" to (
            listOf(
                video_codec_wmv2,
                video_codec_wmv1,
                video_codec_h264,
            ) to listOf(
                AudioCodec.audio_codec_wma_v2,
                AudioCodec.audio_codec_wma_v1,
            )
            ),
        "flv" to (listOf(
            video_codec_flv,
            video_codec_h264,
            video_codec_flas_sv,
            video_codec_flas_sv_2
        ) to listOf(
            AudioCodec.audio_codec_mp3,
            AudioCodec.audio_codec_aac,
            AudioCodec.audio_codec_swf,
            AudioCodec.audio_codec_pcm_s16le,
        )),
        "mpeg" to (listOf(
            video_codec_mpeg_1,
            video_codec_mpeg_2
        ) to listOf(
            AudioCodec.audio_codec_mp2,
            AudioCodec.audio_codec_mp3,
            AudioCodec.audio_codec_ac3,
            AudioCodec.audio_codec_dca
        )),
        "vob" to (listOf(
            video_codec_mpeg_2,
            video_codec_mpeg_1
        ) to listOf(
            AudioCodec.audio_codec_mp2,
            AudioCodec.audio_codec_mp3,
            AudioCodec.audio_codec_ac3,
            AudioCodec.audio_codec_dca
        )),
        "ts" to (listOf(
            video_codec_mpeg_2,
            video_codec_h264,
            video_codec_h265,
            video_codec_mpeg_1,
            video_codec_mpeg_4
        ) to listOf(
            AudioCodec.audio_codec_mp2,
            AudioCodec.audio_codec_mp3,
            AudioCodec.audio_codec_aac,
            AudioCodec.audio_codec_ac3,
            AudioCodec.audio_codec_dca,
            AudioCodec.audio_codec_eac3,
        )),
        "webm" to (listOf(
            video_codec_vp9,
            video_codec_av1
        ) to listOf(
            AudioCodec.audio_codec_opus,
            AudioCodec.audio_codec_ogg
        )),
        "asf" to (listOf(
            video_codec_ms_mpeg_4,
            video_codec_flas_sv,
            video_codec_flv,
            video_codec_wmv1,
            video_codec_wmv2,
            video_codec_av1,
            video_codec_h261,
            video_codec_h263,
            video_codec_h263p,
            video_codec_h264,
            video_codec_mpeg_1,
            video_codec_mpeg_2,
            video_codec_mpeg_4,
            video_codec_vp9,
            video_codec_mjpeg,
            video_codec_huff_yuv
        ) to listOf(
            AudioCodec.audio_codec_wma_v2,
            AudioCodec.audio_codec_wma_v1,
            AudioCodec.audio_codec_aac,
            AudioCodec.audio_codec_ac3,
            AudioCodec.audio_codec_dca,
            AudioCodec.audio_codec_eac3,
            AudioCodec.audio_codec_flac,
            AudioCodec.audio_codec_mp2,
            AudioCodec.audio_codec_mp3,
            AudioCodec.audio_codec_pcm_alaw,
            AudioCodec.audio_codec_pcm_mulaw,
            AudioCodec.audio_codec_pcm_s16le,
            AudioCodec.audio_codec_pcm_s24le,
            AudioCodec.audio_codec_pcm_s32le,
            AudioCodec.audio_codec_speex,
            AudioCodec.audio_codec_ogg,
        )),
        "3gp" to (
            listOf(
                video_codec_h264,
                video_codec_h263,
                video_codec_mpeg_4
            ) to listOf(
                AudioCodec.audio_codec_amr,
                AudioCodec.audio_codec_aac,
            )
            ),
        "swf" to (
            listOf(
                video_codec_flv,
                video_codec_mjpeg
            ) to listOf(
                AudioCodec.audio_codec_mp3
            )
            ),
        "mxf" to (
            listOf(
                video_codec_mpeg_2,
                video_codec_h264
            ) to listOf(
                AudioCodec.audio_codec_pcm_s16le,
            )
            ),
        "f4v" to (
            listOf(
                video_codec_h264
            ) to listOf(
                AudioCodec.audio_codec_aac,
            )
            ),
        "3g2" to (listOf(
            video_codec_h263,
            video_codec_h264,
            video_codec_mpeg_4
        ) to listOf(
            AudioCodec.audio_codec_amr,
            AudioCodec.audio_codec_aac,
        )),
    )

    /**
     * toList copies the keys into a new list in the map's insertion order, 19 entries from mp4 to
     * 3g2. The copy is taken once at initialisation. Because videoFormatMap is declared as a
     * mutable LinkedHashMap, entries added or removed later would not show up in this list.
     */
    val videoFormatList = videoFormatMap.keys.toList()
}
