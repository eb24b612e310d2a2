/*
 * Holds the fixed choice lists that the conversion dialogs offer: resolutions as width-height
 * pairs, frame rates, bitrates in bits per second, quality levels, size fractions, step lengths,
 * crop ratios and colours. Several lists exist per kind because codecs accept different sets, and
 * one object lets every catalogue share the same instances. Only the ratio lists depend on the
 * device, through the system display metrics.
 */
package com.priratra.converter.data.model

import android.content.res.Resources
import com.priratra.converter.R

/**
 * Option tables shared by the codec catalogues and the parameter dialogs. -1 stands for "no"/"off"
 * in the dialog lists, and (-1, -1) for a free or original ratio.
 */
object FormatModel {
    /**
     * Landscape 16:9 sizes come first, then the same sizes in portrait, then 4:3 sizes.
     */
    val Resolutions1: List<Pair<Int, Int>> = listOf(
        3840 to 2160, 2560 to 1440, 1920 to 1080, 1280 to 720, 854 to 480, 640 to 360, 426 to 240,
        2160 to 3840, 1440 to 2560, 1080 to 1920, 720 to 1280, 480 to 854, 360 to 640,
        1440 to 1080, 1024 to 768, 800 to 600, 640 to 480, 320 to 240,
    )
    /**
     * A smaller set for codecs that stop at 1280 x 720, ending with QCIF 176 x 144.
     */
    val Resolutions2: List<Pair<Int, Int>> = listOf(
        1280 to 720, 854 to 480, 640 to 480, 640 to 360, 480 to 360, 320 to 240, 176 to 144,
    )

    // H.261: QCIF and CIF
    val Resolutions3: List<Pair<Int, Int>> = listOf(176 to 144, 352 to 288)

    // H.263: sub-QCIF to 16CIF
    val Resolutions4: List<Pair<Int, Int>> = listOf(
        128 to 96, 176 to 144, 352 to 288, 704 to 576, 1408 to 1152,
    )

    /**
     * The fractional rates 23.976, 29.97 and 59.94 sit next to their whole-number neighbours, so
     * both forms can be picked.
     */
    val frameRate1: List<Double> = listOf(10.0, 12.0, 15.0, 20.0, 23.976, 24.0, 25.0, 29.97, 30.0, 50.0, 59.94, 60.0)

    // MPEG-1 accepts only the standard rates
    val frameRate2: List<Double> = listOf(23.976, 24.0, 25.0, 29.97, 30.0, 50.0, 59.94, 60.0)
    /**
     * Whole rates only, including 16, which the other two lists lack.
     */
    val frameRate3: List<Double> = listOf(10.0, 12.0, 15.0, 16.0, 20.0, 24.0, 25.0, 30.0)

    val videoBitrate1: List<Int> = listOf(
        500_000, 1_000_000, 2_000_000, 4_000_000, 6_000_000, 8_000_000, 12_000_000, 16_000_000,
    )

    // H.261 runs at multiples of 64 kbps
    val videoBitrate2: List<Int> = listOf(64_000, 128_000, 256_000, 384_000, 768_000, 1_024_000, 1_536_000, 2_048_000)

    /**
     * After -1, the levels run from 0 to 9.
     */
    val vbr: List<Int> = listOf(-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
    val crf: List<Int> = listOf(-1, 18, 23, 27, 30, 33, 40)
    val keyFrameInterval: List<Int> = listOf(-1, 10, 25, 30, 50, 60, 120, 250)
    /**
     * Fractions from 0.9 down to 0.1 in steps of 0.1. This list holds Doubles and stepLength holds
     * Longs, unlike the Int lists, so a caller reading them must use the matching type.
     */
    val sizeLimit: List<Double> = listOf(-1.0, 0.9, 0.8, 0.7, 0.6, 0.5, 0.4, 0.3, 0.2, 0.1)
    val stepLength: List<Long> = listOf(10L, 50L, 100L, 300L, 500L, 1000L, 2000L, 5000L)

    // String resource ids of the filters
    val colorFilter: List<Int> = listOf(-1, R.string.btn_grey)

    // After (-1, -1) and the phone screen, in the order of RatioAdapter's icons
    private val fixedRatios = listOf(9 to 16, 16 to 9, 1 to 1, 3 to 4, 4 to 3, 6 to 7, 21 to 9, 9 to 21)

    /**
     * Puts the smaller screen side first, so a 2400 x 1080 reading in landscape and 1080 x 2400 in
     * portrait both give 1080 to 2400, a portrait pair.
     */
    private fun phoneRatio(): Pair<Int, Int> {
        // Uses the system Resources, so the values are the whole display's metrics rather than one
        // app window's.
        val metrics = Resources.getSystem().displayMetrics
        return minOf(metrics.widthPixels, metrics.heightPixels) to maxOf(metrics.widthPixels, metrics.heightPixels)
    }

    // Original size, phone screen, fixed ratios
    val ratioList: List<Pair<Int, Int>> = listOf(-1 to -1, phoneRatio()) + fixedRatios

    // Free crop, the source's own ratio, phone screen, fixed ratios
    fun getRatioList(width: Int, height: Int): List<Pair<Int, Int>> =
        listOf(-1 to -1, width to height, phoneRatio()) + fixedRatios

    /**
     * Colours as #RRGGBB strings, built as a new list on every call.
     */
    fun getColorList(): List<String> = listOf(
        "#000000", "#FFFFFF", "#F5F5F5", "#DCDCDC", "#808080", "#FF0000", "#FFA500", "#FFFF00",
        "#008000", "#00FFFF", "#0000FF", "#800080", "#FFC0CB", "#A52A2A",
    )
}
