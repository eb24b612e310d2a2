/*
 * Pairs a language key with a display name, read by default from the nameId string resource.
 */
package com.priratra.converter.data.bean

import androidx.annotation.StringRes
import com.priratra.globallibs.AppInfo

data class AsrLanguageBean @JvmOverloads constructor(
    @StringRes private val nameId: Int,
    val key: String,
    val name: String = AppInfo.appContext.getString(nameId),
)
