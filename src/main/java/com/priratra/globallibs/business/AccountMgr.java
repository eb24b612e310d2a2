/*
 * Routes phone and WeChat sign-in to MainMgr. When a session already exists, the new credential is
 * bound to it; otherwise a fresh login is made. Each login method first stores the calling
 * activity in the shared currentLoginActivity field, where it stays until the next login call.
 * Also builds a version string for display and tells whether the user holds a non-visitor account.
 */
package com.priratra.globallibs.business;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPayLoginListener;

public class AccountMgr {
    private static AccountMgr _instance;
    // 正在调起登录的界面
    public AppCompatActivity currentLoginActivity;

    public static AccountMgr getInstance() {
        if (_instance == null) {
            _instance = new AccountMgr();
        }
        return _instance;
    }

    /**
     * 手机绑定登录 新版本方法
     */
    public void PhoneLoginV2(AppCompatActivity ac, String phone, String code, IGetDataListener<Boolean> listener) {
        this.currentLoginActivity = ac;
        // With a session, the phone is bound to it and AppConfig.resetOldAccount is passed through
        // as the bind option. Without one, phoneLogin creates the session.
        if (MainMgr.getInstance().isLogin()) {
            MainMgr.getInstance().phoneBindLogin(phone, code, AppConfig.resetOldAccount, listener);
        } else {
            MainMgr.getInstance().phoneLogin(phone, code, listener);
        }
    }

    /**
     * 微信绑定登录 新版本方法
     */
    public void WXLoginV2(AppCompatActivity ac, IGetDataListener<Boolean> listener) {
        this.currentLoginActivity = ac;
        // Without WeChat installed, the listener fails at once with a localized message and no SDK
        // call is made.
        if (AppUtil.CNSDK.hasWx() == false) {
            listener.onFailure(AppInfo.appContext.getString(R.string.wechat_not_installed));
            return;
        }

        AppUtil.CNSDK.wxlogin(new IPayLoginListener() {
            @Override
            public void onFailure(Object err_msg) {
                if (err_msg instanceof String) {
                    String s = (String) err_msg;
                    // SDK error text holding errcode -4 or -2 is shown as one localized
                    // authorization-failed message. Any other error, String or not, is passed
                    // through unchanged.
                    if (s.contains("errcode=-4") || s.contains("errcode=-2")) {
                        listener.onFailure(AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_authorization_failed));
                        return;
                    }
                }
                listener.onFailure(err_msg);
            }

            @Override
            public void onSuccess(Object code) {
                // The SDK's success value is cast to String as the auth code; a non-String value
                // would throw ClassCastException here.
                String code_str = (String) code;
                if (MainMgr.getInstance().isLogin()) {
                    MainMgr.getInstance().wxBindLogin(code_str, AppConfig.resetOldAccount, listener);
                } else {
                    MainMgr.getInstance().wxLogin(code_str, listener);
                }
            }
        });
    }

    public String getBottomVersion() {
        // The result has the shape V<version>.<build>.<uid>, two spaces, then <channel>.<OAID
        // ver>.<Android release>.<SDK int>, a newline, and the build display ID.
        String ver = "V" + AppInfo.appVersion + "." +
                AppInfo.appBuildNumber + "." +
                AppInfo.getUID() + "  " +
                AppInfo.appChannel + "." +
                AppUtil.appOAID.getVer() + "." +
                android.os.Build.VERSION.RELEASE + "." +
                android.os.Build.VERSION.SDK_INT + "\n" +
                Build.DISPLAY;

        if (AppUtil.isDebug()) {
            return "DEBUG." + ver;
        } else {
            return ver;
        }
    }

    /**
     * True only for a logged-in, non-visitor user. The login check runs first, so getUserinfo is
     * reached only when a session exists.
     */
    public boolean isRegistered() {
        if (MainMgr.getInstance().isLogin() == false) return false;

        if (MainMgr.getInstance().getUserinfo().isVisitor()) return false;

        return true;
    }

}
