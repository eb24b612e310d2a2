package com.priratra.converter

import android.view.View
import appserver.AppServer
import com.priratra.cnlibs.wxapi.WXEntryActivity
import com.priratra.converter.ui.activity.MainActivity
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.business.AccountMgr
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.ui.activities.DeleteAccountActivity
import com.priratra.globallibs.ui.activities.RevokePrivacyPolicyActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The account jobs, each from the screen the app opens it on. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private fun shownUser(screen: android.app.Activity) = Host.texts(screen).contains("user" + AppInfo.getUID())

    /** Phone and code typed into the app's phone login form (converter PhoneLoginDialog); a wrong code first. */
    private fun phoneForm(screen: android.app.Activity, phone: String) {
        Host.type(screen, phone, "@edit_phone")
        Host.tap(screen, "@btn_getvcode")
        Host.tap(screen, "Agree")
        Host.waitFor("the SMS code") { AppServer.smsCode(phone) != null }
        val code = AppServer.smsCode(phone)!!
        Host.type(screen, code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""), "@edit_vcode")
        Host.tap(screen, "@btn_login")
        Host.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "wrong verification code" }
        Host.type(screen, code, "@edit_vcode")
        Host.tap(screen, "@btn_login")
    }

    @Test
    fun weChatLogin() {
        Account.installWeChat()
        val mine = Account.mine()
        Host.tap(mine, "@head")
        Host.tap(mine, "@btnMainLogin")
        Host.tap(mine, "Agree")
        Account.weChatReplies(SendAuth.Resp().apply { code = "wx-code-58" }, WXEntryActivity::class.java)
        Host.waitFor("the user shown") { shownUser(mine) }
        assertTrue(MainMgr.getInstance().userinfo.hasBindWx())
    }

    @Test
    fun phoneLogin() {
        val mine = Account.mine()
        Host.tap(mine, "@head")
        Host.tap(mine, "@btnOtherLogin")
        phoneForm(mine, "13800000059")
        Host.waitFor("the user shown") { shownUser(mine) }
        assertEquals("13800000059", MainMgr.getInstance().userinfo.phone)
    }

    @Test
    fun bindPhoneToGuest() {
        Host.startApp(phone = null)
        Account.guest()
        val guest = AppInfo.getUID()
        // the main screen asks a guest to bind an account
        val main = Host.launch(MainActivity::class.java)
        Host.tap(main, "@btnOtherLogin")
        phoneForm(main, "13800000061")
        Host.waitFor("the binding") { AccountMgr.getInstance().isRegistered }
        assertEquals(guest, AppInfo.getUID())
        assertEquals("13800000061", MainMgr.getInstance().userinfo.phone)
    }

    @Test
    fun googleOrEmailLogin() {
        // a Google build
        shadowOf(Host.app.packageManager).getInternalMutablePackageInfo(Host.app.packageName)
            .applicationInfo.metaData.putString("APP_NATION", "global")
        val mine = Account.mine()
        Host.tap(mine, "@head")
        Host.tap(mine, "Log in") // with Google: no Google sign-in in this app
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast())
        Host.tap(mine, "Log in with email")
        val email = "user62@mail.example"
        Host.type(mine, email, "@edit_email")
        Host.tap(mine, "@btn_getvcode")
        Host.waitFor("the code by mail") { AppServer.smsCode(email) != null }
        Host.type(mine, AppServer.smsCode(email)!!, "@edit_vcode")
        Host.tap(mine, "Log in")
        Host.waitFor("the user shown") { shownUser(mine) }
    }

    @Test
    fun logout() {
        val mine = Account.mine(phone = "13800000063")
        Host.tap(mine, "Logout")
        Host.tap(mine, "@determine")
        assertFalse(MainMgr.getInstance().isLogin)
        Host.idle(200)
        assertEquals(View.GONE, mine.findViewById<View>(R.id.logout).visibility)
    }

    @Test
    fun deleteAccount() {
        val mine = Account.mine(phone = "13800000064")
        Host.tap(mine, "Delete account")
        val delete = Host.next(DeleteAccountActivity::class.java, mine)
        Host.tap(delete, "@btnDeleteAccount") // consent box not ticked: refused
        assertTrue(MainMgr.getInstance().isLogin)
        Host.tap(delete, "@checkbox")
        Host.tap(delete, "@btnDeleteAccount")
        Host.tap(delete, "@determine")
        assertTrue(delete.isFinishing)
        assertFalse(MainMgr.getInstance().isLogin)
    }

    @Test
    fun withdrawConsent() {
        val mine = Account.mine(phone = "13800000065")
        Host.tap(mine, "Revoke consent")
        val revoke = Host.next(RevokePrivacyPolicyActivity::class.java, mine)
        Host.tap(revoke, "@confirm")
        // logged out and consent withdrawn; the app ends its process 1.5 s later
        assertFalse(MainMgr.getInstance().isLogin)
        assertFalse(MainMgr.getInstance().hasAgreePrivacy())
    }
}
