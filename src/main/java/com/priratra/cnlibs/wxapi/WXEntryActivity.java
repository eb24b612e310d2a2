/*
 * Receives WeChat's callback intents and completes a login started by WxSDK.login. The intent is
 * passed to wxApi.handleIntent, which calls onResp. Only authorization responses are acted on: the
 * stored login listener is taken, cleared and then given the code or the error.
 */
package com.priratra.cnlibs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priratra.cnlibs.ILoginListener;
import com.priratra.cnlibs.WxSDK;
import com.priratra.globallibs.AppUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信被调起时的Activity
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before WxSDK.init has run there is no API object, so the intent is left unhandled.
        if (WxSDK.wxApi == null) {
            return;
        }
        try {
            Intent intent = getIntent();
            WxSDK.wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (WxSDK.wxApi == null) {
            return;
        }
        setIntent(intent);
        WxSDK.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are ignored and leave the activity open.
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        ILoginListener listener = WxSDK.loginListener;
        if (listener == null) {
            return;
        }
        // Cleared before the callback, so a repeated response cannot deliver a second result to
        // the same listener.
        WxSDK.loginListener = null;
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            // Any non-OK errCode is reported together with its code and text.
            listener.loginFailed("errcode=" + resp.errCode + " " + resp.errStr);
            return;
        }
        // 获取授权code
        String code = ((SendAuth.Resp) resp).code;
        finish();
        listener.loginSuccess(code);
    }
}
