package com.priratra.converter.data

import android.net.Uri
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.utils.GsonUtil
import com.priratra.converter.utils.getUri

class Converters {
    // 将 List<ConvertParam> 转换为 String
    @TypeConverter
    // Tasks without params (the document tools) store a database NULL.
    fun fromConvertParam(convertParams: List<ConvertParam>?): String? {
        return convertParams?.let { GsonUtil.gson.toJson(it) }
    }

    // 将 List<Uri> 转换为 String
    @TypeConverter
    fun fromUriList(uris: List<Uri>?): String? {
        // A null list maps to null, which Gson writes as the JSON text null rather than a database
        // NULL.
        val uriStrings = uris?.map { it.toString() }
        return GsonUtil.gson.toJson(uriStrings)
    }

    // 将 String 转换回 List<ConvertParam>
    @TypeConverter
    fun toConvertParam(data: String?): List<ConvertParam>? {
        if (data == null) {
            return null
        }
        // The value is parsed as an array because the Array class keeps the element type, which
        // List<ConvertParam>::class would lose to erasure.
        return GsonUtil.gson.fromJson(data, Array<ConvertParam>::class.java).toList()
    }

    // 将 String 转换回 List<Uri>
    @TypeConverter
    fun toUriList(data: String?): List<Uri>? {
        if (data == null) {
            return null
        }
        val uriStrings = Gson().fromJson(data, Array<String>::class.java)?.toList() ?: return null
        // Each stored string becomes a Uri again through getUri.
        return uriStrings.map { it.getUri() }
    }
}
