/*
 * Builds a personal-center screen. onCreate inflates the view binding, sets up the status bar and
 * the beian view, gives each row a click listener and observes login and VIP state. Each row gets
 * a MineClickListener built with an integer code. The companion object holds static handlers that
 * take the activity and the clicked view, and they open account, VIP, feedback, agreement,
 * complaint and privacy screens or dialogs. AppModel's login and VIP LiveData decide which rows
 * show and how the upgrade button reads, and several handlers branch on AppUtil.isGoogle().
 */
package com.priratra.converter.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.MineClickListener
import com.priratra.analysis.AppEventRecorder
import com.priratra.converter.data.model.AppModel
import com.priratra.converter.databinding.ActivityMineBinding
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.ui.dialog.LoginDialog
import com.priratra.converter.utils.ViewUtils
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.base.BaseActivity
import com.priratra.globallibs.business.AccountMgr
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.ui.UIUtil
import com.priratra.globallibs.ui.activities.ComplaintActivity
import com.priratra.globallibs.ui.activities.CustomerServiceActivity
import com.priratra.globallibs.ui.activities.DeleteAccountActivity
import com.priratra.globallibs.ui.activities.FeedbackActivity
import com.priratra.globallibs.ui.activities.RevokePrivacyPolicyActivity
import com.priratra.globallibs.ui.dialog.H5Dialog
import com.priratra.globallibs.ui.dialog.TipDialog
import com.priratra.langlibs.R
import kotlinx.coroutines.launch

class MineActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView, setClick and setListener run. Reading it any earlier
     * throws, because the property is lateinit.
     */
    private lateinit var binding: ActivityMineBinding

    private fun initView() {
        this.initStatusBar(true, this.binding.statusBar)
        UIUtil.initBeian(this, this.binding.beian)
    }

    private fun setClick() {
        // Every listener gets its own code from 0 to 10. Logout holds code 1 even though it is
        // wired last.
        this.binding.back.setOnClickListener(MineClickListener(this, 0))
        // Google builds hide the beian view that initView filled in, so this call must stay after
        // initView.
        if (AppUtil.isGoogle()) {
            this.binding.beian.visibility = View.GONE
        }

        this.binding.head.setOnClickListener(MineClickListener(this, 2))
        this.binding.toUp.setOnClickListener(MineClickListener(this, 3))
        this.binding.vipCenter.setOnClickListener(MineClickListener(this, 4))
        this.binding.feedback.setOnClickListener(MineClickListener(this, 5))
        this.binding.userAgreement.setOnClickListener(MineClickListener(this, 6))
        this.binding.privacyPolicy.setOnClickListener(MineClickListener(this, 7))
        this.binding.complaint.setOnClickListener(MineClickListener(this, 8))
        this.binding.revoke.setOnClickListener(MineClickListener(this, 9))
        this.binding.deleteAccount.setOnClickListener(MineClickListener(this, 10))
        this.binding.logout.setOnClickListener(MineClickListener(this, 1))

    }

    private fun setListener() {
        // The observer is tied to this activity's lifecycle. LiveData delivers the current value
        // when the activity starts, so the rows are set correctly on first display and again
        // whenever login state changes.
        AppModel.isLogin.observe(this) { isLogin: Boolean? ->
            ViewUtils.setUserInfo(
                this.binding.userHead, this.binding.username
            )
            // Delete-account and logout are offered only while logged in. The user info above is
            // refreshed for both states.
            if (isLogin!!) {
                this.binding.deleteAccount.visibility = View.VISIBLE
                this.binding.logout.visibility = View.VISIBLE
            } else {
                this.binding.deleteAccount.visibility = View.GONE
                this.binding.logout.visibility = View.GONE
            }
        }

        // A VIP sees the VIP info and name and a renew label. A non-VIP gets the upgrade label
        // with the VIP views hidden.
        AppModel.isVip.observe(this) { isVip: Boolean? ->
            if (isVip!!) {
                this.binding.vipInfo.visibility = View.VISIBLE
                this.binding.vipName.visibility = View.VISIBLE
                ViewUtils.setVipInfo(
                    this.binding.vipInfo, this.binding.vipName
                )
                this.binding.toUpText.setText(R.string.btn_to_renew)
            } else {
                this.binding.vipInfo.visibility = View.GONE
                this.binding.vipName.visibility = View.GONE
                this.binding.toUpText.setText(R.string.btn_to_upgrade)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityMineBinding.inflate(
            this.layoutInflater
        )
        this.setContentView(this.binding.root)
        // The order matters: binding must already be inflated, since all three methods read its
        // views.
        this.initView()
        this.setClick()
        this.setListener()
    }

    companion object {
        @JvmStatic
        fun handleBackClick(activity: MineActivity, view: View?) {
            activity.onBackPressed()
        }

        @JvmStatic
        fun handleLoginClick(activity: MineActivity, view: View?) {
            // Registered accounts get no login dialog at all, so a tap on the head does nothing
            // once signed in.
            if (AccountMgr.getInstance().isRegistered) {
                return
            }
            // Google builds log in with Google or email (the global login screen).
            if (AppUtil.isGoogle()) {
                // This is fully qualified because the imported LoginDialog name already refers to
                // the converter package's own dialog.
                com.priratra.globallibs.ui.dialog.LoginDialog.newInstance(3).pop(activity)
                return
            }
            // Builds other than Google use the converter package's LoginDialog.
            LoginDialog.newInstance().pop(activity)
        }

        @JvmStatic
        fun deleteAccountClick(activity: MineActivity, view: View?) {
            // After the delete-account screen reports back through this callback, the app logs
            // out. Whatever value the callback passes is ignored.
            DeleteAccountActivity.open(activity) { onDeleteAccountDone(it) }
        }

        fun onDeleteAccountDone(unused: Any?) {
            MainMgr.getInstance().logout()
        }

        @JvmStatic
        fun confirmLogoutClick(activity: MineActivity, view: View?) {
            // The tap only shows a prompt with a title and a confirmation message. The logout
            // itself runs only inside the callback passed to TipDialog.
            TipDialog.show(
                activity.getString(R.string.lb_system_prompt), activity.getString(
                    R.string.btn_confirm_logo
                ), activity
            ) {
                onLogoutConfirmed()
            }
        }

        fun onLogoutConfirmed() {
            MainMgr.getInstance().logout()
        }

        @JvmStatic
        fun vipBannerClick(activity: MineActivity, view: View?) {
            // The event label differs from vipClick's, which keeps banner taps and button taps
            // apart in analytics, even though the navigation that follows is the same.
            AppEventRecorder.uiEvent("个人中心-vipBanner")
            // This runs in lifecycleScope, so it is cancelled if the activity is destroyed while
            // login is in progress. The VIP page opens only when toLogin returns true.
            activity.lifecycleScope.launch {
                // 个人中心的会员入口先登录
                if (AppNav.toLogin(activity.supportFragmentManager)) {
                    AppNav.toVip(activity.supportFragmentManager, true)
                }
            }
        }

        @JvmStatic
        fun vipClick(activity: MineActivity, view: View?) {
            // Recorded before any login check, so it counts taps even when the user never reaches
            // the VIP page.
            AppEventRecorder.uiEvent("个人中心-vip")
            activity.lifecycleScope.launch {
                // 个人中心的会员入口先登录
                if (AppNav.toLogin(activity.supportFragmentManager)) {
                    AppNav.toVip(activity.supportFragmentManager, true)
                }
            }
        }

        @JvmStatic
        fun feedbackClick(activity: MineActivity, view: View?) {
            // Google builds open the feedback form, and all other builds go to customer service.
            if (AppUtil.isGoogle()) {
                FeedbackActivity.open(activity)
            } else {
                CustomerServiceActivity.open(activity)
            }
        }

        @JvmStatic
        fun showAgreementClick(activity: MineActivity, view: View?) {
            H5Dialog.getInstance().showAgreement(activity)
        }

        @JvmStatic
        fun privacyPolicyClick(activity: MineActivity, view: View?) {
            H5Dialog.getInstance().showPrivacy(activity)
        }

        @JvmStatic
        fun complaintClick(activity: MineActivity, view: View?) {
            ComplaintActivity.open(activity)
        }

        @JvmStatic
        fun revokePrivacyClick(activity: MineActivity, view: View?) {
            // LauncherActivity's class is passed along with the activity to the revoke screen.
            RevokePrivacyPolicyActivity.open(
                activity, LauncherActivity::class.java
            )
        }
    }
}
