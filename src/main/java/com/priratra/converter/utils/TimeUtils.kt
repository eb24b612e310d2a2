/*
 * Turns millisecond durations into clock-style strings or short "1.2s"/"500ms" labels, and turns
 * epoch times or Dates into strings with a caller-given SimpleDateFormat pattern. Each method is
 * stateless and independent of the others, and all of them format with the default locale.
 */
package com.priratra.converter.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * Hours are not wrapped, so 90000000 ms gives 25:00:00; the sub-second remainder is dropped by
     * integer division.
     */
    fun formatToHourMinSec(time: Long, ms: Boolean = false): String {
        val long = time / 1000
        val sec = long % 60
        val min = long / 60 % 60
        val hour = long / 60 / 60
        return String.format(
            Locale.getDefault(),
            "%02d:%02d:" + (if (ms) "%02d" else "%02d"),
            hour,
            min,
            sec
        )
    }


    /**
     * 时间转分秒格式 如 02:11
     */
    fun formatToMinSec(time: Long): String {
        // Hours are lost and minutes wrap at 60.
        val body = time / 1000
        return String.format(Locale.getDefault(), "%02d:%02d", body / 60 % 60, body % 60)
    }

    /**
     * 时间转分秒 毫秒格式 如 02:11:122
     */
    fun formatToMinSecMs(time: Long, simple: Boolean = false): String {
        // Minutes are not wrapped at 60. For 131122 ms, body is 131, ms is 122, sec is 11 and min
        // is 2, giving 02:11:122, or 02:11:12 when simple cuts ms to hundredths.
        val body = time / 1000
        var ms = time % 1000
        if (simple) {
            ms /= 10
        }
        val sec = body % 60
        val min = body / 60
        return String.format(
            Locale.getDefault(),
            "%02d:%02d:" + (if (simple) "%02d" else "%03d"),
            min,
            sec,
            ms
        )
    }

    /**
     * 时间转分秒格式 或 秒
     * 如 02:11 或 1.2s
     */
    fun formatToMinSecOrSec(time: Long): String {
        // Only values strictly above 60000 ms use the 02:11 form, so 60000 gives 60.0s and 1234
        // gives 1.2s; the decimal separator follows the locale.
        return if (time > 1 * 60 * 1000) {
            formatToMinSec(time)
        } else {
            val time = time.toFloat() / 1000f
            String.format(Locale.getDefault(), "%.1f", time) + "s"
        }
    }

    /**
     * 时间转 毫秒或秒
     * 如 500ms 或 1s
     */
    fun formatToMsOrSec(time: Long): String {
        // Integer division truncates, so 1999 gives 1s.
        return if (time < 1000) {
            "${time}ms"
        } else {
            val time = time / 1000
            "${time}s"
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun getTimeString(time: Long, dateFormat: String): String {
        return getTimeString(Date(time), dateFormat)
    }

    @SuppressLint("SimpleDateFormat")
    fun getTimeString(date: Date, dateFormat: String): String {
        // A new formatter is built on each call, so no instance is shared between calls; an
        // invalid pattern makes the constructor throw IllegalArgumentException.
        val format = SimpleDateFormat(dateFormat, Locale.getDefault())
        return format.format(date)
    }
}
