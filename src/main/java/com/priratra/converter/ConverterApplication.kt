/*
 * Sets up the app's shared services when the process starts. It runs the base class setup,
 * installs the analytics, CNSDK and OAID helper objects into AppUtil, initialises AppInfo, and
 * registers the default legal-page links. It then starts MainMgr and hands AppUtil.initSDK to it
 * as a callback instead of calling it directly.
 */
package com.priratra.converter

import com.palmmoblibs.oaid.OAIDHelper
import com.priratra.AnalyticsSDK
import com.priratra.cnlibs.CNSDK
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.service.AppClient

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
        // The legal pages live on the service's host: <host>/h5/<page>.
        val h5 = AppClient.HOST.substringBeforeLast('/') + "/h5/"
        // If HOST ends in a path segment such as /api, substringBeforeLast('/') drops that
        // segment, so the links become <host>/h5/privacy and so on; a HOST with no slash is kept
        // whole.
        AppInfo.addPrivacyLink("default", h5 + "privacy")
        AppInfo.addAgreementLink("default", h5 + "agreement")
        AppInfo.addServiceLink("default", h5 + "service")
        // Waits for the privacy consent, then loads the config and user info and fires event 100.
        MainMgr.getInstance().init()
        // execOnInited is given the SDK start as a lambda, so MainMgr.init must be called first,
        // as it is on the line above.
        MainMgr.getInstance().execOnInited { AppUtil.initSDK() }
    }
}
