/*
 * Entry activity that shows the splash screen and a privacy confirmation dialog before routing
 * onward. The privacy dialog lists the camera, phone and storage permission items and receives a
 * LauncherExecListener with argument 0. The static onPrivacyConfirmed callback calls goMain, which
 * passes MainMgr a LauncherExecListener with argument 1. The static navigateToMain callback then
 * starts GuideActivity on the very first launch and MainActivity on every launch after that.
 */
package com.priratra.converter.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.ui.listeners.LauncherExecListener
import com.priratra.converter.R
import com.priratra.globallibs.AppStorage
import com.priratra.globallibs.base.BaseActivity
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.ui.dialog.PrivacyConfirm
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem

class LauncherActivity : BaseActivity() {
    private lateinit var splashScreen: SplashScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to be called before super.onCreate, or the splash screen theme
        // is not applied correctly.
        splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)

        initStatusBar(true, null)

        init()
    }

    private fun init() {
        // Ensure this is the root task
        if (!isTaskRoot) {
            // An instance that is not the root of its task closes at once and never shows the
            // privacy dialog.
            finish()
            return
        }

        initChina()
    }

    private fun initChina() {
        PrivacyConfirm.show(
            this,
            arrayOf(
                PermissionTextItem.camera,
                PermissionTextItem.phone,
                PermissionTextItem.sdcard
            ),
            R.mipmap.ic_launcher,
            splashScreen,
            LauncherExecListener(this, 0)
        )
    }

    private fun goMain() {
        // goMain is private and is reached only through onPrivacyConfirmed.
        MainMgr.getInstance().execOnInited(LauncherExecListener(this, 1))
    }

    companion object {
        @JvmStatic
        fun onPrivacyConfirmed(a: LauncherActivity, data: Any?) {
            a.goMain()
        }

        @JvmStatic
        fun navigateToMain(a: LauncherActivity, data: Any?) {
            // Navigate based on whether this is the first launch
            if (AppStorage.getBoolean("notFirst")) {
                a.startActivity(
                    Intent(a, MainActivity::class.java)
                )
            } else {
                // The flag is written before the guide starts, so every later launch opens
                // MainActivity directly.
                AppStorage.putBoolean("notFirst", true)
                a.startActivity(
                    Intent(a, GuideActivity::class.java)
                )
            }
            // Finishing here keeps the back button from returning to the launcher screen.
            a.finish()
        }
    }
}
