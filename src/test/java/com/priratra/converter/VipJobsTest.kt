/*
 * Walks the VIP flows against AppServer: a first-run guest paying with Alipay from the guide, a
 * phone user binding WeChat and buying the lifetime membership with a coupon, and a tool whose
 * free use is spent, so that the file picker shows the VIP offer. Every payment tried here fails;
 * VIP comes only from AppServer.markPaid, which marks the user's latest unpaid order paid, and the
 * screens are then checked for the new state.
 */
package com.priratra.converter

import appserver.AppServer
import com.priratra.cnlibs.wxapi.WXEntryActivity
import com.priratra.cnlibs.wxapi.WXPayEntryActivity
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.ui.activity.AudioConvertActivity
import com.priratra.converter.utils.StorageUtils
import com.priratra.converter.ui.activity.GuideActivity
import com.priratra.converter.ui.activity.LauncherActivity
import com.priratra.converter.ui.activity.MainActivity
import com.priratra.converter.ui.activity.SelectFileActivity
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.business.MainMgr
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Buying VIP, the guest account the Alipay path signs in, and the VIP gate before the tools. */
@RunWith(RobolectricTestRunner::class)
class VipJobsTest {

    private fun toast(text: String) {
        Host.waitFor("\"$text\"") { ShadowToast.getTextOfLatestToast() == text }
    }

    /**
     * The offer counts as shown once the lifetime SKU's title, from AppServer's SKU list, appears
     * on screen.
     */
    private fun offered(screen: android.app.Activity) =
        Host.waitFor("the VIP offer") { Host.texts(screen).contains("永久会员") }

    @Test
    fun guestLogin() {
        Host.startApp(phone = null)
        val launcher = Host.launch(LauncherActivity::class.java)
        val guide = Host.next(GuideActivity::class.java, launcher)
        repeat(3) { Host.tap(guide, "Next") }
        Host.tap(guide, "@zfb")
        Host.tap(guide, "@pay")
        Host.waitFor("the guest login") { MainMgr.getInstance().isLogin }
        // A visitor account: AppServer creates one only on /user/UUIDLogin, so that is the sign-in
        // this path takes.
        assertTrue(MainMgr.getInstance().userinfo.isVisitor)
        // Alipay can't complete the payment here: refused, no VIP
        toast("Payment failed")
        assertFalse(MainMgr.getInstance().isVIP)
    }

    @Test
    fun buyVip() {
        Account.installWeChat()
        val mine = Account.mine(phone = "13800000066")
        Host.tap(mine, "VIP center")
        assertTrue(Host.texts(mine).containsAll(listOf("月度会员", "年度会员", "永久会员")))
        Host.tap(mine, "@lifetimeVip")
        Host.tap(mine, "@get") // the coupon: 100 off at 100 or more
        // The lifetime SKU's realprice of 168, less the coupon's 100, gives 68.
        assertEquals("68", (Host.find(mine, "@bottomPrice") as android.widget.TextView).text)
        // WeChat pay: the account is bound to WeChat first, then WeChat is asked to pay
        Host.tap(mine, "@wx")
        Host.tap(mine, "@pay")
        Account.weChatReplies(SendAuth.Resp().apply { code = "wx-code-66" }, WXEntryActivity::class.java)
        // AppServer takes any non-empty WeChat code and binds the one WeChat id behind every code,
        // so this reply is enough for hasBindWx.
        Host.waitFor("the WeChat binding") { MainMgr.getInstance().userinfo?.hasBindWx() == true }
        Host.waitFor("the pay request") { shadowOf(Host.app).peekNextStartedActivity() != null }
        // WeChat can't complete the payment here
        Account.weChatReplies(PayResp().apply { errCode = BaseResp.ErrCode.ERR_COMM }, WXPayEntryActivity::class.java)
        toast("Purchase failed")
        assertFalse(MainMgr.getInstance().isVIP)
        // paid on the billing side: closing the offer syncs the VIP state
        AppServer.markPaid(AppInfo.getUID())
        Host.tap(mine, "@close")
        // markPaid grants the order recorded at the pay tap: 36500 days of 86400 s is
        // 3,153,600,000 s, already past Integer.MAX_VALUE, so the expiry is capped there.
        Host.waitFor("the VIP state") { MainMgr.getInstance().isVIP }
        Host.idle(200)
        assertTrue(Host.texts(mine).contains("永久会员"))
    }

    @Test
    fun toolLockedPastFreeUse() {
        Jobs.wav("tone.wav", seconds = 1.0, rate = 44100)
        Host.startApp(phone = "13800000660") // a user of its own: the stand-in outlives each test
        val main = Host.launch(MainActivity::class.java)
        val tool = Jobs.openTool(main, "Audio converter", AudioConvertActivity::class.java, "tone.wav")
        Host.tap(tool, "Format")
        Host.tap(tool, ".MP3")
        Host.tap(tool, "Done")
        Host.tap(tool, "Next")
        val free = ToolsViewModel.getToolById(401).funcFlowBean
        Host.waitFor("the free use, spent at queue time") { !StorageUtils.hasFreeTimes(free) }
        Host.tap(main, "Audio converter")
        val select = Host.next(SelectFileActivity::class.java, main)
        Host.tap(select, "tone.wav")
        Host.tap(select, "Next")
        offered(select)
        Host.tap(select, "@close") // the VIP offer, declined
        toast(select.getString(com.priratra.langlibs.R.string.msg_free_exhausted_tip))
        // Declining the offer leaves the picker where it was: a toast, and no activity started.
        assertNull(shadowOf(Host.app).nextStartedActivity)
        Host.tap(select, "Next")
        offered(select)
        Host.tap(select, "@pay") // Alipay can't complete the payment here
        toast("Payment failed")
        assertNull(shadowOf(Host.app).nextStartedActivity)
        AppServer.markPaid(AppInfo.getUID())
        Host.tap(select, "@close")
        // With the order paid, closing the offer is enough for the tool to open.
        Host.waitFor("the tool") { shadowOf(Host.app).peekNextStartedActivity() != null }
        Host.next(AudioConvertActivity::class.java, select)
    }
}
