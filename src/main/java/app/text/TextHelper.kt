/*
 * Small top-level helpers that build strings with StringBuilder, write warning and error log
 * lines, fill a HashMap, restore a Canvas, and throw ClassCastException for any non-null value.
 * The functions share no state and can be called in any order. The JvmName annotation makes Java
 * callers see them as static methods of TextHelper. The StringBuilder extensions write into the
 * caller's builder, so the text they add stays in that builder after they return.
 */
@file:JvmName("TextHelper")

package app.text

import android.graphics.Canvas
import androidx.fragment.app.Fragment
import androidx.media3.common.util.Log
import java.util.HashMap
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.InlineMarker

/**
 * Prefix and message are joined with no separator before the warning is logged, so "Load: " and
 * "timeout" become "Load: timeout".
 */
fun warnTagged(prefix: String, message: String, tag: String) {
    Log.w(tag, "$prefix$message")
}

/**
 * Appends in argument order onto the receiver and returns nothing, so the caller reads the result
 * from its own builder.
 */
fun StringBuilder.appendThree(first: String, second: String, third: String) {
    append(first)
    append(second)
    append(third)
}

// Any present element fails the cast, so only null passes.
fun CoroutineContext.Element?.checkElementCast() {
    if (this != null) {
        throw ClassCastException()
    }
}

fun joinThree(prefix: String, first: String, second: String): String {
    return StringBuilder(prefix).append(first).append(second).toString()
}

fun sumOfFour(first: Int, second: Int, third: Int, fourth: Int): Int {
    return first + second + third + fourth
}

/**
 * Int arithmetic wraps silently on overflow; for example, "a" (hashCode 97), classHash 1 and
 * multiplier 31 give (97 + 1) * 31 = 3038.
 */
fun hashMix(value: String, classHash: Int, multiplier: Int): Int {
    return (value.hashCode() + classHash) * multiplier
}

fun concatInt(prefix: String, value: Int): String {
    return StringBuilder(prefix).append(value).toString()
}

/**
 * The end index is the text's current length plus oldLength, so "abcdef" with oldLength -2 and
 * startIndex 1 gives substring(1, 4) = "bcd"; an end out of range, or a start past the end, throws
 * StringIndexOutOfBoundsException.
 */
fun substringTail(text: String, oldLength: Int, startIndex: Int): String {
    return text.substring(startIndex, text.length + oldLength)
}

fun concatIntText(prefix: String, value: Int, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun concatIntTextIntText(
    prefix0: String,
    value0: Int,
    prefix1: String,
    value1: Int,
    suffix: String,
): String {
    return StringBuilder(prefix0).append(value0).append(prefix1).append(value1).append(suffix).toString()
}

fun concatLong(prefix: String, value: Long): String {
    return StringBuilder(prefix).append(value).toString()
}

/**
 * The fragment is appended through its toString().
 */
fun concatFragment(prefix: String, value: Fragment, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun concatClass(prefix: String, value: Class<*>): String {
    return StringBuilder(prefix).append(value).toString()
}

fun concatClassText(prefix: String, value: Class<*>, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun concatTwo(first: String, second: String): String {
    return first + second
}

fun concatThree(first: String, second: String, third: String): String {
    return first + second + third
}

/**
 * The receiver keeps the appended text after the snapshot string is returned.
 */
fun StringBuilder.appendLongToString(value: Long, suffix: String): String {
    append(value)
    append(suffix)
    return toString()
}

fun StringBuilder.appendThreeToString(first: String, second: String, third: String): String {
    append(first)
    append(second)
    append(third)
    return toString()
}

fun StringBuilder.appendFourToString(
    first: String,
    second: String,
    third: String,
    fourth: String,
): String {
    append(first)
    append(second)
    append(third)
    append(fourth)
    return toString()
}

/**
 * Returns the builder rather than a String so the caller can keep appending.
 */
fun builderWithIntText(prefix: String, value: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

fun builderWithIntTextIntText(
    prefix0: String,
    value0: Int,
    prefix1: String,
    value1: Int,
    suffix: String,
): StringBuilder {
    return StringBuilder(prefix0).append(value0).append(prefix1).append(value1).append(suffix)
}

fun builderWithLongText(prefix: String, value: Long, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

fun builderThree(first: String, second: String, third: String): StringBuilder {
    return StringBuilder(first).append(second).append(third)
}

// Restores the canvas inside the finally block of inlined drawing code.
fun restoreCanvas(startMarker: Int, canvas: Canvas, saveCount: Int, endMarker: Int) {
    InlineMarker.finallyStart(startMarker)
    canvas.restoreToCount(saveCount)
    InlineMarker.finallyEnd(endMarker)
}

/**
 * Each value comes before its key in the parameter list; if two keys are equal, the later put
 * replaces the earlier value.
 */
fun putFourEntries(
    first: Int,
    session: HashMap<String, Int>,
    firstKey: String,
    second: Int,
    secondKey: String,
    third: Int,
    thirdKey: String,
    fourth: Int,
    fourthKey: String,
) {
    session.put(firstKey, first)
    session.put(secondKey, second)
    session.put(thirdKey, third)
    session.put(fourthKey, fourth)
}

/**
 * A null exception message is appended as "null". This uses the SDK's Log class, not the media3
 * Log that the other functions use.
 */
fun logError(e: Exception, builder: StringBuilder, tag: String) {
    builder.append(e.message)
    com.tencent.mm.opensdk.utils.Log.e(tag, builder.toString())
}

// Any present value fails the cast, so only null passes.
fun Any?.checkObjectCast() {
    if (this != null) {
        throw ClassCastException()
    }
}

fun warnWithInt(prefix: String, value: Int, tag: String) {
    Log.w(tag, "$prefix$value")
}
