/*
 * Adapts the WeChat and Alipay helpers to the app's ICNSDK interface, turning their callbacks into
 * IPayLoginListener success and failure calls. Each payment first records app_prepay and records
 * app_payed only on success. Failures become readable messages carrying the numeric error code.
 * init must run before the WeChat methods, because WxSDK creates its API object there.
 */
package com.priratra.cnlibs;

import android.app.Activity;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.ICNSDK;
import com.priratra.globallibs.listener.IPayLoginListener;

import org.json.JSONObject;

public class CNSDK implements ICNSDK
{
    @Override
    public void wxlogin(IPayLoginListener listener) {
        WxSDK.login(new ILoginListener() {
            @Override
            public void loginSuccess(String code) {
                listener.onSuccess(code);
            }

            @Override
            public void loginFailed(String err) {
                listener.onFailure(err);
            }
        });
    }

    @Override
    public void wxpay(JSONObject wxPayInfo, IPayLoginListener listener) {
        // Recorded before the request, so a WeChat-not-installed failure still counts as a prepay.
        AppEventRecorder.appPrepay();
        WxSDK.pay(wxPayInfo, new IPayListener() {
            @Override
            public void success(String info) {
                AppEventRecorder.appPayed();
                listener.onSuccess(info);
            }

            @Override
            public void failed(int errcode) {
                // The code is either WxSDK's own -1 for a missing WeChat app or the errCode of the
                // WeChat response.
                listener.onFailure("微信支付失败，错误码" + errcode);
            }
        });
    }

    @Override
    public void alipay(Activity act, String orderString, IPayLoginListener listener) {
        AppEventRecorder.appPrepay();
        AppUtil.run(() -> {
            AliSDK.pay(act, orderString, new IPayListener() {
                @Override
                public void success(String info) {
                    AppEventRecorder.appPayed();
                    listener.onSuccess(info);
                }

                @Override
                public void failed(int errcode) {
                    listener.onFailure("支付宝支付失败，错误码" + errcode);
                }
            });
        });
    }

    @Override
    public boolean hasWx() {
        return WxSDK.isWXInstalled();
    }

    @Override
    public void init() {
        WxSDK.init(AppUtil.getWXID(), AppInfo.appContext);
    }
}
