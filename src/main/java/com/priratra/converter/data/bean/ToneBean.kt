/*
 * Holds a name, voice, Int description and icon; audio defaults to R.raw.abby and type to -1.
 */
package com.priratra.converter.data.bean

import com.priratra.converter.R

data class ToneBean(
    val name: String,
    val voice: String,
    val description: Int,
    val icon: Int,
    val audio: Int = R.raw.abby,
    val type: Int = -1
)
