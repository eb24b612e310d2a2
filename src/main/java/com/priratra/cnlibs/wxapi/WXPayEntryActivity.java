/*
 * Receives WeChat's payment callback and passes the result to the listener saved by WxSDK.pay.
 * onResp treats every response as a payment result. ERR_OK becomes success with an empty string,
 * and any other value is passed on as its code. The listener is cleared so it fires once, and the
 * activity finishes on every path.
 */
package com.priratra.cnlibs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.AppUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信被调起时的Activity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent intent = getIntent();
            // A null wxApi throws here, and the exception is caught and logged below.
            WxSDK.wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        if (WxSDK.wxApi != null) {
            WxSDK.wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int code = resp.errCode;
        // With no pending payment, as after a repeated callback, the activity just closes.
        if (WxSDK.payListener == null) {
            finish();
            return;
        }
        if (code == BaseResp.ErrCode.ERR_OK) {
            WxSDK.payListener.success("");
            WxSDK.payListener = null;
            finish();
            return;
        }
        WxSDK.payListener.failed(code);
        WxSDK.payListener = null;
        finish();
    }
}
