package com.priratra.converter

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import com.priratra.converter.ui.activity.MainActivity
import com.priratra.converter.ui.activity.MineActivity
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.listener.IGetDataListener
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A user's way to the account screens, and WeChat's part (a host that isn't here) in the account and VIP tests. */
object Account {
    /** The personal centre, opened from the home screen (signed in by SMS code unless [phone] is null). */
    fun mine(phone: String? = null): MineActivity {
        Host.startApp(phone)
        val main = Host.launch(MainActivity::class.java)
        Host.tap(main, "@mine")
        return Host.next(MineActivity::class.java, main)
    }

    /** Signed in as a guest (the device's UUID), as the VIP offer's Alipay path does. */
    fun guest() {
        var done = false
        MainMgr.getInstance().uuidLogin(object : IGetDataListener<Boolean> {
            override fun onSuccess(data: Boolean) { done = true }
            override fun onFailure(err: Any?) = fail("guest login failed: $err")
        })
        Host.waitFor("the guest login") { done }
    }

    /** WeChat is installed on this device (its metadata names its pay entry, which the SDK asks for). */
    fun installWeChat() = shadowOf(Host.app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.tencent.mm"
        applicationInfo = ApplicationInfo().apply {
            packageName = "com.tencent.mm"
            metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry") }
        }
    })

    /**
     * WeChat's answer to the app's last request, sent as WeChat sends it (the SDK's own channel, to
     * <package>.wxapi.<entry>, which the system resolves to the app's entry activity).
     */
    fun <T : Activity> weChatReplies(resp: BaseResp, entry: Class<T>): T {
        val req = shadowOf(Host.app).nextStartedActivity ?: fail("nothing sent to WeChat").let { throw AssertionError() }
        if (req.component?.packageName != "com.tencent.mm") fail("not sent to WeChat: $req")
        val bundle = Bundle().also { resp.toBundle(it) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(Host.app, MMessageActV2.Args().apply {
            targetPkgName = Host.app.packageName
            targetClassName = "${Host.app.packageName}.wxapi.${entry.simpleName}"
            this.bundle = bundle
        })
        val reply = shadowOf(Host.app).nextStartedActivity.setClassName(Host.app, entry.name)
        return Robolectric.buildActivity(entry, reply).setup().get()
    }
}
