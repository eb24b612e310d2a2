/*
 * Keeps one process-wide cache of bitmaps by key. sizeOf counts in KB to match the limit, so a 256
 * MB heap gives a budget of 32768 KB.
 */
package com.priratra.converter.utils

import android.graphics.Bitmap
import android.util.LruCache

// Rendered page bitmaps, at most an eighth of the heap (sizes in KB).
object BitmapLruCache : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024

    fun clearCache() {
        evictAll()
    }
}
