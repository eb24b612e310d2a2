/*
 * Describes a codec by name and Int value, listing the resolutions, bitrates, frame rates, sample
 * rates, pixel formats and channel counts it allows. Empty lists and a null bitrateRange mean
 * nothing was given. Tags are private but still count in equals.
 */
package com.priratra.converter.data.bean

data class Codec(
    val name: String,
    val value: Int,
    val stringValue: String = "",
    private val tags: List<String> = emptyList(),
    val resolutions: List<Pair<Int, Int>> = emptyList(),
    val bitrates: List<Int> = emptyList(),
    val frameRates: List<Double> = emptyList(),
    val sampleRates: List<Int> = emptyList(),
    val pixelFormats: List<PixelFormat> = emptyList(),
    val channels: List<Int> = emptyList(),
    val bitrateRange: IntRange? = null,
)
