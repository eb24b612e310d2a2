/*
 * Holds a name, a duration, an optional url or uri, and a mutable isPlaying flag.
 */
package com.priratra.converter.data.bean

import android.net.Uri

data class BgmBean(
    val name: String, val duration: Long, val url: String? = null,
    val uri: Uri? = null,
    var isPlaying: Boolean = false
)
