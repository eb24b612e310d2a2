package com.priratra.converter

import com.palmmoblibs.oaid.OAIDHelper
import com.priratra.AnalyticsSDK
import com.priratra.cnlibs.CNSDK
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.business.MainMgr

/**
 * The application named in the manifest: the part that BaseApplication leaves to its subclass.
 */
class ConverterApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        // AppInfo.init reads the analytics backend (preInit), so the SDK objects are set first.
        AppUtil.appAnalytics = AnalyticsSDK()
        AppUtil.CNSDK = CNSDK()
        AppUtil.appOAID = OAIDHelper()
        AppInfo.init(this)
        // Waits for the privacy consent, then loads the config and user info and fires event 100.
        MainMgr.getInstance().init()
        MainMgr.getInstance().execOnInited { AppUtil.initSDK() }
    }
}
