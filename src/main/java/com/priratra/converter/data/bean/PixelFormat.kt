package com.priratra.converter.data.bean

/**
 * One FFmpeg pixel format: its name and its AV_PIX_FMT code.
 */
data class PixelFormat(val name: String, val value: Int)
