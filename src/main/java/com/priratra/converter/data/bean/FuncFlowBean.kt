package com.priratra.converter.data.bean

/***
 * 用于存储功能流信息
 */
data class FuncFlowBean @JvmOverloads constructor(
    val key: String,
    val freeTimes: Int = 1,
    val needLogin: Boolean = true,
    val needVip: Boolean = true,
    val needShowVip: Boolean = false,
    private val permissions: MutableList<String> = mutableListOf(),
)
