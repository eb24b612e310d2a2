/*
 * Holds the Google sign-in entry points as a lazily created singleton. login never starts a
 * sign-in and always reports failure with the localized login-failed text. handleLoginResult
 * filters activity results down to RC_SIGN_IN on builds where AppUtil.isGoogle is true.
 */
package com.priratra.globallibs.business;

import android.app.Activity;
import android.content.Intent;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IGetDataListener;

/**
 * Google sign-in of the global builds. No Google SDK is part of this app, so no sign-in is ever
 * started here: login answers that no account was signed in, and a result with its request code
 * is only logged.
 */
public class GoogleMgr {
    // 谷歌登录页面的请求码
    public static final int RC_SIGN_IN = 9001;
    private static GoogleMgr _instance;

    public static GoogleMgr getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (_instance == null) {
            _instance = new GoogleMgr();
        }
        return _instance;
    }

    public void login(Activity activity, IGetDataListener<Boolean> listener) {
        // onSuccess is never called here, so callers always get the failure branch.
        listener.onFailure(activity.getString(com.priratra.langlibs.R.string.lb_login_failed));
    }

    /**
     * Every activity result passes here; all but the Google sign-in's are left alone.
     */
    public void handleLoginResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN || !AppUtil.isGoogle()) {
            return;
        }
        AppUtil.d("google login result:" + (resultCode == Activity.RESULT_OK));
    }
}
