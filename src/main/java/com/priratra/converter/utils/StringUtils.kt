/*
 * Extension helpers that turn stored numbers and flags into display text, mostly through localized
 * strings from the app context, plus a String-to-Uri conversion.
 */
package com.priratra.converter.utils

import android.net.Uri

import com.priratra.converter.R
import com.priratra.globallibs.AppInfo

import java.io.File
import java.util.Locale

fun String.getUri() = Uri.parse(this).run {
    if (scheme == null) {
        Uri.fromFile(File(this@getUri))
    } else {
        this
    }
}!!


/**
 * Channel counts 0 to 8 map to labels; any other count throws RuntimeException.
 */
fun Int.toChannels() = when (this) {
    0 -> "0"
    1 -> "${AppInfo.appContext.getString(R.string.lb_mono)} (1.0)"
    2 -> "${AppInfo.appContext.getString(R.string.lb_stereo)} (2.0)"
    3 -> "2.1"
    4 -> "${AppInfo.appContext.getString(R.string.lb_four_channel)} (4.0)"
    5 -> "5.0"
    6 -> "5.1"
    7 -> "7.0"
    8 -> "7.1"
    else -> throw RuntimeException()
}

fun Int.toFadeTime() = if (this == 0) {
    AppInfo.appContext.getString(R.string.btn_off)
} else {
    AppInfo.appContext.getString(R.string.lb_s_second, this.toString())
}

/**
 * Below 1048576 bytes (1 MiB) the size prints in KB, so 1536 gives 1.50KB; larger sizes print in
 * MB, so 3145728 gives 3.00MB, both with the default locale's separator.
 */
fun Long.toFileSize() = if (this < 1048576) {
    "%.2fKB".format(this / 1024.toDouble())
} else {
    "%.2fMB".format(this / 1024.toDouble() / 1024.toDouble())
}

/**
 * Three decimals, then trailing zeros and a bare point are removed: with a point separator, 29.97
 * gives "29.97 fps" and 30.0 gives "30 fps".
 */
fun Double.toFps(): String {
    val s = String.format(Locale.getDefault(), "%.3f", this)
    return "${s.trimEnd('0').trimEnd('.')} fps"
}

fun Int.toHz() = "$this Hz"

/**
 * 0 shows the default label; other values are bits per second shown in whole kbps, so 128000 gives
 * "128 kbps".
 */
fun Int.toKbps() = if (this == 0) {
    AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_default)
} else {
    "${this / 1000} kbps"
}

fun Int.toLoop() = if (this == 0) {
    AppInfo.appContext.getString(R.string.lb_infinite_Loop)
} else {
    this.toString()
}

/**
 * Only 90, -90 and 0 have labels; any other angle throws with the angle as the message.
 */
fun Int.toRotate() = when (this) {
    90 -> AppInfo.appContext.getString(R.string.btn_cw_90)
    -90 -> AppInfo.appContext.getString(R.string.btn_ccw_90)
    0 -> AppInfo.appContext.getString(R.string.btn_no)
    else -> throw RuntimeException(this.toString())
}

/**
 * VBR level -1 shows the "no" label, levels 0 to 9 show fixed ranges, and any other level throws.
 */
fun Int.toVbr() = when (this) {
    -1 -> AppInfo.appContext.getString(R.string.btn_no)
    0 -> "220..260"
    1 -> "190..250"
    2 -> "170..210"
    3 -> "150..195"
    4 -> "140..185"
    5 -> "120..150"
    6 -> "100..130"
    7 -> "80..120"
    8 -> "70..105"
    9 -> "45..85"
    else -> throw RuntimeException()
}

fun Boolean.toYesNo() = if (this) {
    AppInfo.appContext.getString(R.string.btn_yes)
} else {
    AppInfo.appContext.getString(R.string.btn_no)
}
