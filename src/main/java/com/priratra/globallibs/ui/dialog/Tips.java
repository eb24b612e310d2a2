/*
 * Shows short toast messages and turns error values into a readable message. Every message shown
 * goes through showToast, which cancels the previous toast and posts creation and display of the
 * new one to the main looper with the application context. The tipErr family picks the text from
 * its tipres argument: a number becomes an error-code label, and a String or a ServiceErr with a
 * message is shown directly. Anything else is mapped to a ServiceCode whose message is shown, with
 * the errcode resource as fallback and authentication errors kept silent.
 */
package com.priratra.globallibs.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.ServiceCode;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.langlibs.R;

public abstract class Tips {
    /**
     * Latest toast, kept so the next call can cancel it and toasts never queue up.
     */
    private static Toast mToast;

    public static void showToast(String msg, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        // Posting lets callers on any thread show a toast, since the Toast is built and shown on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            mToast = Toast.makeText(AppInfo.appContext, msg, duration);
            mToast.show();
        });
    }

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void tip(String msg) {
        showToast(msg);
    }

    public static void tip(Context c, String msg) {
        showToast(msg);
    }

    public static void tipSysOK(Context c) {
        tipErr(c, R.string.lb_operation_successful);
    }

    public static void tipSysErr(Object errcode) {
        tipErr(errcode, R.string.lb_operation_failed);
    }

    public static void tipSysErr(Context c, Object errcode) {
        tipErr(c, errcode, R.string.lb_operation_failed);
    }

    public static void tipFiledsEmpty() {
        tip(R.string.msg_field_empty);
    }

    public static void tipMemberLimit() {
        tipErr(R.string.msg_member_limit_tip);
    }

    public static void tipAuthErr() {
        tipErr(R.string.lb_auth_failed);
    }

    public static void tipErr(int errcode) {
        tipErr(null, errcode);
    }

    public static void tipErr(Context c, int errcode) {
        tipErr(c, null, errcode);
    }

    public static void tipErr(Object tipres, int errcode) {
        tipErr(null, tipres, errcode);
    }

    public static void tipErr(Context c, Object tipres, int errcode) {
        // An Integer such as 5 is rewritten as the string "errcode:5", which re-enters through
        // tipErr(Object, int) and is shown as is.
        if (tipres instanceof Integer) {
            tipErr("errcode:" + tipres, errcode);
            return;
        }

        if (tipres instanceof String) {
            tip((String) tipres);
            return;
        }

        if (tipres instanceof ServiceErr) {
            ServiceErr err = (ServiceErr) tipres;
            if (!StringUtil.isEmpty(err.msg)) {
                tip(err.msg);
                return;
            }
        }

        // Reached for a ServiceErr with an empty message and for other types; an unmapped value
        // shows the errcode resource instead.
        ServiceCode sc = ServiceErr.getErrCode(tipres);
        if (sc == null) {
            tip(errcode);
            return;
        }

        // 验证错误不提示
        if (sc == ServiceCode.AUTH_ERR) {
            return;
        }

        tip(sc.getMsg());
    }

    public static void tip(Context c, int resid) {
        tip(c, UIUtil.getString(resid));
    }

    public static void tip(int resid) {
        tip(UIUtil.getString(resid));
    }
}
