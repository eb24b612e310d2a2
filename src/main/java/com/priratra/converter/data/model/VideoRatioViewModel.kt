/*
 * Holds the chosen ratio, screen index and background colour. The ratio starts at the first entry
 * of FormatModel.ratioList, and the background starts at the first recommended colour.
 */
package com.priratra.converter.data.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priratra.globallibs.AppStorage

class VideoRatioViewModel : ViewModel() {
    val ratioList: List<Pair<Int, Int>> = FormatModel.ratioList

    val ratioLiveData = MutableLiveData(ratioList.first())
    val screenLiveData = MutableLiveData(0)
    val recommendedColorList: MutableLiveData<List<String>>
    val backgroundColor = MutableLiveData<String>()

    init {
        // 从 AppStorage 获取 recommendedColorJson 对应的值
        // 如果没有则默认是 4 种颜色：#000000、#FFFFFF、#F5F5F5、#DCDCDC
        var json = AppStorage.getString("recommendedColorJson")
        var colorList: List<String>
        if (json == null) {
            // 默认 4 种颜色
            colorList = listOf<String>("#000000", "#FFFFFF", "#F5F5F5", "#DCDCDC")
        } else {
            // 解析 json
            colorList = Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
        }
        recommendedColorList = MutableLiveData<List<String>>(colorList)
        backgroundColor.setValue(colorList.first())
    }
}
