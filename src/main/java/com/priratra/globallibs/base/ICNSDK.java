/*
 * Contract for WeChat login and payment and for Alipay payment. Each result comes back
 * asynchronously through an IPayLoginListener rather than as a return value.
 */
package com.priratra.globallibs.base;

import android.app.Activity;

import com.priratra.globallibs.listener.IPayLoginListener;

import org.json.JSONObject;

/**
 * 国内版的微信登录、微信支付和支付宝支付, set in AppUtil.CNSDK.
 */
public interface ICNSDK
{
    void init();

    boolean hasWx();

    void wxlogin(IPayLoginListener listener);

    void wxpay(JSONObject wxPayInfo, IPayLoginListener listener);

    void alipay(Activity act, String orderString, IPayLoginListener listener);
}
