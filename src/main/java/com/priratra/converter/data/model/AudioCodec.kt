package com.priratra.converter.data.model

import com.priratra.converter.data.bean.Codec

/**
 * Each codec val must stay declared above audioFormatMap, and the private channels list must stay
 * above every codec that uses it. An object's properties are initialised in textual order, so a
 * val read before its own initialiser has run would be null, and that null would be stored in the
 * map or codec. One Codec instance can sit in several format lists, such as AAC under both "aac"
 * and "m4a". Each mutableListOf is a separate list, though, so adding to one format's list leaves
 * the others unchanged.
 */
object AudioCodec {

    // 常见的声道数
    private val channels = listOf(1, 2, 3, 4, 5, 6, 7, 8)

    /**
     * Only mono and stereo are offered. The cutoff 8000..320000 starts below the lowest listed
     * bitrate of 32000 and ends at the highest.
     */
    val audio_codec_mp3 = Codec(
        name = "MP3",
        value = 0x15001,   // 86017
        // 常见的比特率（Bitrate，单位：bps）
        bitrates = listOf(
            32000,   // 32 kbps (低质量语音)
            64000,   // 64 kbps (普通语音)
            128000,  // 128 kbps (中等质量音乐)
            256000,  // 256 kbps (高质量音乐)
            320000   // 320 kbps (CD 级别高质量音乐)
        ),
        // 常见的采样率（Sample rates）
        sampleRates = listOf(
            8000,    // 8 kHz (电话语音)
            11025,   // 11.025 kHz (AM 广播语音)
            12000,   // 12 kHz (FM 广播)
            16000,   // 16 kHz (宽带电话)
            22050,   // 22.05 kHz (FM 广播, 一半的 CD 质量)
            24000,   // 24 kHz (宽带 AM 广播语音)
            32000,   // 32 kHz (数字广播)
            44100,   // 44.1 kHz (CD 质量音质)
            48000    // 48 kHz (视频音频，专业数字音频)
        ),
        channels = listOf(1, 2),
        bitrateRange = IntRange(8000, 320000),
    )

    /**
     * The id is written in decimal, unlike its neighbours: 86018 is 0x15002, one above MP3's
     * 0x15001. The cutoff bounds equal the lowest and highest entries of bitRates, 4000 and
     * 264000, and channels uses the shared 1–8 list.
     */
    val audio_codec_aac = Codec(
        name = "AAC (Advanced Audio Coding)",
        value = 86018,
        bitrates = listOf(
            4000,    // 4 kbps (低质量)
            32000,   // 32 kbps (低质量)
            64000,   // 64 kbps (中等质量)
            128000,  // 128 kbps (高质量)
            160000,  // 160 kbps (较高质量)
            224000,  // 224 kbps (高质量)
            264000   // 264 kbps (高质量)
        ),
        sampleRates = listOf(
            7350, 8000, 11025, 12000, 16000, 22050, 24000, // 贴近 AAC 支持的低采样率
            32000, 44100, 48000, 64000, 88200, 96000       // 标准采样率
        ),
        channels = channels,
        bitrateRange = IntRange(4000, 264000)  // AAC 的最大可用比特率范围
    )

    /**
     * Uncompressed 16-bit samples run at sample rate × 16 × channels. For example, CD stereo is
     * 44100 × 16 × 2 = 1,411,200 bps, which lies between the 768000 and 1536000 options. The
     * cutoff 4000..4096000 spans every listed bitrate.
     */
    val audio_codec_pcm_s16le = Codec(
        name = "PCM_S16LE",
        value = 0x010000,  // 65536
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf(
            1000, 2000, 3000, 4000, 6000, // 一些特殊采样率
            7350, 8000, 11025, 12000, 16000, 22050, 24000, // 常见较低采样率
            32000, 44100, 48000, 64000, 88200, 96000       // 高保真采样率
        ),
        channels = channels,
        bitrateRange = IntRange(4000, 4096000)
    )

    /**
     * The bitrate, sample-rate, channel and cutoff tables are identical to audio_codec_pcm_s16le;
     * only name and id differ.
     */
    val audio_codec_pcm_s24le = Codec(
        name = "PCM_S24LE",
        value = 0x01000C,  // 65548
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf(
            1000, 2000, 3000, 4000, 6000, // 一些特殊采样率
            7350, 8000, 11025, 12000, 16000, 22050, 24000, // 常见较低采样率
            32000, 44100, 48000, 64000, 88200, 96000       // 高保真采样率
        ),
        channels = channels,
        bitrateRange = IntRange(4000, 4096000)
    )

    /**
     * The tables are identical to audio_codec_pcm_s16le; only name and id differ.
     */
    val audio_codec_pcm_s32le = Codec(
        name = "PCM_S32LE",
        value = 0x010008,  // 65544
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf(
            1000, 2000, 3000, 4000, 6000, // 一些特殊采样率
            7350, 8000, 11025, 12000, 16000, 22050, 24000, // 常见较低采样率
            32000, 44100, 48000, 64000, 88200, 96000       // 高保真采样率
        ),
        channels = channels,
        bitrateRange = IntRange(4000, 4096000)
    )

    /**
     * The tables are identical to audio_codec_pcm_s16le; only name and id differ.
     */
    val audio_codec_pcm_alaw = Codec(
        name = "PCM A -Law, G.711",
        value = 0x010007,  //  65543
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf(
            1000, 2000, 3000, 4000, 6000, // 一些特殊采样率
            7350, 8000, 11025, 12000, 16000, 22050, 24000, // 常见较低采样率
            32000, 44100, 48000, 64000, 88200, 96000       // 高保真采样率
        ),
        channels = channels,
        bitrateRange = IntRange(4000, 4096000)
    )

    /**
     * The tables are identical to audio_codec_pcm_s16le; only name and id differ.
     */
    val audio_codec_pcm_mulaw = Codec(
        name = "PCM μ -law, G.711",
        value = 0x010006,  // 65542
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf(
            1000, 2000, 3000, 4000, 6000, // 一些特殊采样率
            7350, 8000, 11025, 12000, 16000, 22050, 24000, // 常见较低采样率
            32000, 44100, 48000, 64000, 88200, 96000       // 高保真采样率
        ),
        channels = channels,
        bitrateRange = IntRange(4000, 4096000)
    )

    /**
     * This reuses the PCM tables unchanged, and the one instance is offered under "flac", "ogg"
     * and "oga".
     */
    val audio_codec_flac = Codec(
        name = "FLAC (Free Lossless Audio Codec)",
        value = 0x1500C,  // 86028
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf(
            1000, 2000, 3000, 4000, 6000, // 一些特殊采样率
            7350, 8000, 11025, 12000, 16000, 22050, 24000, // 常见较低采样率
            32000, 44100, 48000, 64000, 88200, 96000       // 高保真采样率
        ),
        channels = channels,
        bitrateRange = IntRange(4000, 4096000)
    )

    /**
     * The bitrates and cutoff follow MP3's 32–320 kbps, while the sample rates take the wider
     * 1000–96000 set used by the PCM entries.
     */
    val audio_codec_ogg = Codec(
        name = "Ogg (Vorbis)",
        value = 0x15005,  // 86021
        bitrates = listOf(
            32000,   // 32 kbps (低质量语音)
            64000,   // 64 kbps (普通语音)
            128000,  // 128 kbps (中等质量音乐)
            256000,  // 256 kbps (高质量音乐)
            320000   // 320 kbps (CD 级别高质量音乐)
        ),
        sampleRates = listOf(
            1000, 2000, 3000, 4000, 6000, // 一些特殊采样率
            7350, 8000, 11025, 12000, 16000, 22050, 24000, // 常见较低采样率
            32000, 44100, 48000, 64000, 88200, 96000       // 高保真采样率
        ),
        channels = listOf(2),   // 这个编码器只能双声道
        bitrateRange = IntRange(8000, 320000)
    )

    /**
     * Only 48000 Hz is offered. The cutoff bounds 3000 and 256000 are the first and last listed
     * bitrates.
     */
    val audio_codec_opus = Codec(
        name = "Opus",
        value = 0x1503C,  // 86076
        bitrates = listOf(
            3000,    // 3 kbps (极低质量语音)
            32000,   // 32 kbps (低质量语音)
            64000,   // 64 kbps (普通语音)
            128000,  // 128 kbps (中等质量音乐)
            160000,  // 160 kbps (较高质量音乐)
            224000,  // 224 kbps (高质量音乐)
            256000   // 256 kbps (高质量音乐)
        ),
        sampleRates = listOf(48000),
        channels = listOf(1, 2, 5, 6, 7, 8),  // Opus 不支持 3、4 声道
        bitrateRange = IntRange(3000, 256000)
    )


    /**
     * The cutoff 4000..44000 equals the lowest and highest listed bitrates. Sample rates are
     * limited to 8, 16 and 32 kHz.
     */
    val audio_codec_speex = Codec(
        name = "Speex",
        value = 0x15023,  // 86051
        bitrates = listOf(
            4000,    // 4 kbps (低质量，适合语音编码)
            10000,   // 10 kbps (普通语音编码)
            20000,   // 20 kbps (高质量语音编码)
            30000,   // 30 kbps (高质量语音编码)
            44000    // 44 kbps (超高质量语音，接近透明)
        ),
        sampleRates = listOf(
            8000,    // 8 kHz (电话语音编码)
            16000,   // 16 kHz (宽带语音)
            32000    // 32 kHz (语音广播，接近透明)
        ),
        channels = listOf(1, 2), // 支持立体声
        bitrateRange = IntRange(4000, 44000)
    )

    /**
     * The cutoff 32000..640000 equals the first and last listed bitrates. The channel list skips
     * 5, so only 1, 2, 3, 4 or 6 can be chosen.
     */
    val audio_codec_ac3 = Codec(
        name = "AC3 (Dolby Digital)",
        value = 0x15003,  // 86019
        bitrates = listOf(
            32000,   // 32 kbps (低质量语音)
            64000,   // 64 kbps (普通语音)
            112000,  // 112 kbps (中等质量音乐)
            192000,  // 192 kbps (高质量音乐)
            320000,  // 320 kbps (CD 级别高质量音乐)
            448000,  // 448 kbps (标准多声道)
            640000  // 640 kbps (高品质多声道)
        ),
        sampleRates = listOf(32000, 44100, 48000),
        channels = listOf(1, 2, 3, 4, 6),
        bitrateRange = IntRange(32000, 640000)
    )

    /**
     * The bitrates, sample rates and channels are the same as AC3, but the cutoff is the wider
     * 4000..4096000 rather than 32000..640000.
     */
    val audio_codec_eac3 = Codec(
        name = "EAC3 (Dolby Digital Plus)",
        value = 0x15028,  // 86056
        bitrates = listOf(
            32000,   // 32 kbps (低质量语音)
            64000,   // 64 kbps (普通语音)
            112000,  // 112 kbps (中等质量音乐)
            192000,  // 192 kbps (高质量音乐)
            320000,  // 320 kbps (CD 级别高质量音乐)
            448000,  // 448 kbps (标准多声道)
            640000  // 640 kbps (高品质多声道)
        ),
        sampleRates = listOf(32000, 44100, 48000),
        channels = listOf(1, 2, 3, 4, 6),
        bitrateRange = IntRange(4000, 4096000)
    )

    /**
     * The cutoff starts at 24000, below the lowest listed bitrate of 32000. Apart from name and
     * id, this matches audio_codec_wma_v1.
     */
    val audio_codec_wma_v2 = Codec(
        name = "WMA v2",
        value = 0x15008,  // 86024
        bitrates = listOf(
            32000,   // 32 kbps (低质量语音)
            64000,   // 64 kbps (普通语音)
            128000,  // 128 kbps (中等质量音乐)
            256000,  // 256 kbps (高质量音乐)
            320000   // 320 kbps (CD 级别高质量音乐)
        ),
        sampleRates = listOf(
            7350, 8000, 11025, 12000, 16000,
            22050, 24000, 32000, 44100, 48000
        ),
        channels = listOf(1, 2),
        bitrateRange = IntRange(24000, 320000)
    )

    /**
     * The tables are the same as audio_codec_wma_v2, including the 24000..320000 cutoff; only name
     * and id differ.
     */
    val audio_codec_wma_v1 = Codec(
        name = "WMA v1",
        value = 0x15007,  // 86023
        bitrates = listOf(
            32000,   // 32 kbps (低质量语音)
            64000,   // 64 kbps (普通语音)
            128000,  // 128 kbps (中等质量音乐)
            256000,  // 256 kbps (高质量音乐)
            320000   // 320 kbps (CD 级别高质量音乐)
        ),
        sampleRates = listOf(
            7350, 8000, 11025, 12000, 16000,
            22050, 24000, 32000, 44100, 48000
        ),
        channels = listOf(1, 2),
        bitrateRange = IntRange(24000, 320000)
    )

    /**
     * No cutoff is passed, so Codec's default for that parameter applies. The bitrates are not
     * whole thousands, running from 2150 to 12200 bps, and only 8000 Hz mono is offered.
     */
    val audio_codec_amr = Codec(
        name = "AMR (Narrow-Band)",
        value = 0x12000,  // 73728
        bitrates = listOf(
            2150,    // 2.15 kbps (极低质量，语音专用)
            4750,    // 4.75 kbps (低质量语音)
            5900,    // 5.90 kbps (中等质量语音)
            6700,    // 6.70 kbps (中等质量语音)
            7400,    // 7.40 kbps (默认 AMR 比特率)
            7950,    // 7.95 kbps (高质量语音)
            10200,   // 10.20 kbps (接近高质量语音)
            12200    // 12.20 kbps (最高质量的 AMR-NB)
        ),
        sampleRates = listOf(
            8000
        ),
        channels = listOf(1) // 单声道
    )

    /**
     * This uses the same tables as audio_codec_pcm_s16le under its own name and id.
     */
    val audio_codec_pcm_s16be = Codec(
        name = "PCM_S16BE",
        value = 0x010001,  // 65537
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf(
            1000, 2000, 3000, 4000, 6000, // 一些特殊采样率
            7350, 8000, 11025, 12000, 16000, 22050, 24000, // 常见较低采样率
            32000, 44100, 48000, 64000, 88200, 96000       // 高保真采样率
        ),
        channels = channels,
        bitrateRange = IntRange(4000, 4096000)
    )

    /**
     * No cutoff is passed, so Codec's default for that parameter applies. Sample rates start at
     * 16000 rather than 8000.
     */
    val audio_codec_mp2 = Codec(
        name = "MP2",
        value = 0x15000,  // 86016
        bitrates = listOf(
            32000,   // 32 kbps (低质量语音)
            48000,   // 48 kbps (低质量立体声)
            56000,   // 56 kbps (中等质量语音)
            80000,   // 80 kbps (中等质量音乐)
            96000,   // 96 kbps (中等质量音乐)
            112000,  // 112 kbps (较高质量音乐)
            128000,  // 128 kbps (高质量音乐)
            160000   // 160 kbps (高质量立体声)
        ),
        sampleRates = listOf(16000, 22050, 24000, 32000, 44100, 48000),
        channels = listOf(1, 2) // 支持立体声
    )

    /**
     * GSM 06.10 full rate: 8000 Hz mono at 13 kbps, the only sound the gsm container holds.
     */
    val audio_codec_gsm = Codec(
        name = "GSM",
        value = 0x15012,  // 86034
        bitrates = listOf(13000),
        sampleRates = listOf(8000),
        channels = listOf(1)
    )

    /**
     * The cutoff 320000..1536000 equals the first and last listed bitrates, so nothing below 320
     * kbps falls inside it.
     */
    val audio_codec_dts = Codec(
        name = "DCA (DTS Coherent Acoustics)",
        value = 0x15004,  // 86020
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf(
            8000, 11025, 12000, 16000,
            22050, 24000, 32000, 44100,
            48000
        ),
        channels = listOf(1, 2), // 支持立体声
        bitrateRange = IntRange(320000, 1536000)
    )

    /**
     * This uses the same tables as audio_codec_pcm_s16le under its own name and id.
     */
    val audio_codec_wav_pack = Codec(
        name = "WavPack (Lossless)",
        value = 0x15019,  // 86041
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf(
            1000, 2000, 3000, 4000, 6000, // 一些特殊采样率
            7350, 8000, 11025, 12000, 16000, 22050, 24000, // 常见较低采样率
            32000, 44100, 48000, 64000, 88200, 96000       // 高保真采样率
        ),
        channels = channels,
        bitrateRange = IntRange(4000, 4096000)
    )

    /**
     * This uses the same tables as audio_codec_pcm_s16le under its own name and id.
     */
    val audio_codec_tta = Codec(
        name = "TTA (True Audio Lossless)",
        value = 0x15016,  // 86038
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf(
            1000, 2000, 3000, 4000, 6000, // 一些特殊采样率
            7350, 8000, 11025, 12000, 16000, 22050, 24000, // 常见较低采样率
            32000, 44100, 48000, 64000, 88200, 96000       // 高保真采样率
        ),
        channels = channels,
        bitrateRange = IntRange(4000, 4096000)
    )

    /**
     * This has the same name and id 0x15004 as audio_codec_dts, so the two can only be told apart
     * by reference, not by id or name. This one offers the 32–320 kbps set with cutoff
     * 8000..320000, where audio_codec_dts offers 320–1536 kbps.
     */
    val audio_codec_dca = Codec(
        name = "DCA (DTS Coherent Acoustics)",
        value = 0x15004,  // 86020
        bitrates = listOf(
            32000,   // 32 kbps (低质量语音)
            64000,   // 64 kbps (普通语音)
            128000,  // 128 kbps (中等质量音乐)
            256000,  // 256 kbps (高质量音乐)
            320000   // 320 kbps (CD 级别高质量音乐)
        ),
        sampleRates = listOf(
            8000, 11025, 12000, 16000, 22050,
            24000, 32000, 44100, 48000
        ),
        channels = listOf(1, 2),
        bitrateRange = IntRange(8000, 320000)
    )

    /**
     * Only one sample rate, 22050, and mono are offered. The cutoff starts at 4000, below the
     * lowest listed bitrate of 32000.
     */
    val audio_codec_amv = Codec(
        name = "AMV",
        value = 0x11013,  // 69651
        bitrates = listOf(
            32000,   // 32 kbps (低质量语音)
            64000,   // 64 kbps (普通语音)
            128000,  // 128 kbps (中等质量音乐)
            256000,  // 256 kbps (高质量音乐)
            320000   // 320 kbps (CD 级别高质量音乐)
        ),
        sampleRates = listOf(22050),
        channels = listOf(1),
        bitrateRange = IntRange(4000, 320000)
    )

    /**
     * This takes the PCM bitrate table with only three sample rates, each double the previous:
     * 11025 × 2 = 22050, and 22050 × 2 = 44100.
     */
    val audio_codec_swf = Codec(
        name = "SWF(ADPCM)",
        value = 0x1100D,  // 69645
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf(     // 支持离散采样率，无连续范围
            11025, 22050, 44100
        ),
        channels = channels,
        bitrateRange = IntRange(4000, 4096000)
    )

    /**
     * Only 8000 Hz mono is offered. The bitrate table and cutoff are those of the PCM entries.
     */
    val audio_codec_real_audio = Codec(
        name = "RealAudio 1.0(14.4K)",
        value = 0x13000,  // 77824
        bitrates = listOf(
            320000,  // 320 kbps (高品质立体声)
            448000,  // 448 kbps (标准多声道)
            640000,  // 640 kbps (高品质多声道)
            768000,  // 768 kbps (蓝光级别音频)
            1536000  // 1.5 Mbps (极高质量音频)
        ),
        sampleRates = listOf( 8000),
        channels = listOf(1),
        bitrateRange = IntRange(4000, 4096000)
    )

    // 封装格式到可选音频编码器列表的映射
    val audioFormatMap = linkedMapOf(
        "mp3" to mutableListOf(audio_codec_mp3),
        "wav" to mutableListOf(audio_codec_pcm_s16le, audio_codec_pcm_s24le, audio_codec_pcm_s32le, audio_codec_pcm_alaw, audio_codec_pcm_mulaw),
        "flac" to mutableListOf(audio_codec_flac),
        "aac" to mutableListOf(audio_codec_aac),
        "m4a" to mutableListOf(audio_codec_aac),
        "ogg" to mutableListOf(audio_codec_ogg, audio_codec_flac, audio_codec_opus, audio_codec_speex),
        "ac3" to mutableListOf(audio_codec_ac3, audio_codec_eac3),
        "wma" to mutableListOf(audio_codec_wma_v2, audio_codec_wma_v1),
        "amr" to mutableListOf(audio_codec_amr),
        "opus" to mutableListOf(audio_codec_opus),
        "aiff" to mutableListOf(audio_codec_pcm_s16be,audio_codec_pcm_s16le,audio_codec_pcm_alaw,audio_codec_pcm_mulaw),
        "mp2" to mutableListOf(audio_codec_mp2),
        "gsm" to mutableListOf(audio_codec_gsm),
        "dts" to mutableListOf(audio_codec_dts),
        "au" to mutableListOf(audio_codec_pcm_s16be),
        "caf" to mutableListOf(audio_codec_pcm_s16be, audio_codec_ac3, audio_codec_mp2, audio_codec_mp3, audio_codec_pcm_s16le, audio_codec_pcm_s24le, audio_codec_pcm_s32le, audio_codec_pcm_s32le, audio_codec_pcm_alaw, audio_codec_pcm_mulaw),
        "wv" to  mutableListOf(audio_codec_wav_pack),
        "oga" to  mutableListOf(audio_codec_flac, audio_codec_opus, audio_codec_speex, audio_codec_ogg),
        "w64" to mutableListOf(audio_codec_pcm_s16le, audio_codec_pcm_s24le, audio_codec_pcm_s32le, audio_codec_pcm_alaw, audio_codec_pcm_mulaw),
        "voc" to mutableListOf(audio_codec_pcm_s16le, audio_codec_pcm_alaw, audio_codec_pcm_mulaw),
        "spx" to mutableListOf(audio_codec_speex),
        "ircam" to mutableListOf(audio_codec_pcm_s16le, audio_codec_tta),
    )

    // 更换 format 时，可以用以下代码动态的获取新的 formats 列表
    val audioFormatList = audioFormatMap.keys.toList()
}
