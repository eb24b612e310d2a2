/*
 * Pairs a name and an emo string with an Int preview.
 */
package com.priratra.converter.data.bean

data class EmoBean(
    val name: String,
    val emo: String,
    val preview: Int,
)
