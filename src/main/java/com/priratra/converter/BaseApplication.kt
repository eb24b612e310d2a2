/*
 * Application base that sets up PDF resources, FFmpeg logging, click debouncing and the IJK video
 * player at startup, then holds a screen-bright wake lock while any activity is started. A
 * lifecycle callback counts started activities. The first start acquires the lock and the last
 * stop releases it, and configuration changes are skipped so that a rotation does not drop and
 * re-take the lock.
 */
package com.priratra.converter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.PowerManager
import com.drake.brv.utils.BRV
import com.priratra.globallibs.constant.AppConfig
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import org.bytedeco.javacv.FFmpegLogCallback

abstract class BaseApplication : Application() {
    private lateinit var wakeLock: PowerManager.WakeLock
    /**
     * Counts activities that are started but not yet stopped; only the callbacks below change it.
     */
    private var activityReferences = 0
    private var isActivityChangingConfigurations = false

    override fun onCreate() {
        super.onCreate()

        AppConfig.autoAdUpload_Register = false
        AppConfig.editorVer = 9

        PDFBoxResourceLoader.init(applicationContext);
        FFmpegLogCallback.set()

        BRV.setDebounceClickInterval(300)

        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        IjkPlayerManager.setLogLevel(8)

        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // The lateinit wake lock is assigned before the callbacks are registered, so no callback
        // reads it unset.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyApp:WakeLock")

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // The pre-increment makes the first started activity move the count from 0 to 1;
                // the isHeld check prevents a second acquire, which a reference-counted lock would
                // need matched by a second release.
                if (++activityReferences == 1 && !isActivityChangingConfigurations) {
                    if (!wakeLock.isHeld) {
                        wakeLock.acquire()
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // When the stopping activity is being recreated, the count reaching 0 does not
                // release the lock. The next start still sees the flag set and skips acquiring a
                // lock that is already held.
                isActivityChangingConfigurations = activity.isChangingConfigurations
                if (--activityReferences == 0 && !isActivityChangingConfigurations) {
                    if (wakeLock.isHeld) {
                        wakeLock.release()
                    }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
