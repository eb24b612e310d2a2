/*
 * Keeps per-feature free-use counts in AppStorage under each feature's key. hasFreeTimes passes
 * the feature's allowance to AppStorage.initFree before checking that the stored count is above
 * zero, and useFreeTimes lowers the stored count by one.
 */
package com.priratra.converter.utils

import com.priratra.converter.data.bean.FuncFlowBean
import com.priratra.globallibs.AppStorage

object StorageUtils {
    /**
     * 初始化免费次数
     */
    private fun initFreeTimes(key: String, times: Int) {
        AppStorage.initFree(key, times)
    }

    /**
     * 检查是否有可用的次数
     */
    fun hasFreeTimes(funcInfo: FuncFlowBean): Boolean {
        initFreeTimes(funcInfo.key, funcInfo.freeTimes)

        return AppStorage.getInt(funcInfo.key) > 0
    }

    /**
     * 使用免费次数
     */
    fun useFreeTimes(key: String) {
        AppStorage.putInt(key, AppStorage.getInt(key) - 1)
    }
}
