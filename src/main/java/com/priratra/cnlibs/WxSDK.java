/*
 * Wraps the WeChat open SDK. init creates the API object, registers the app id and re-registers
 * whenever WeChat sends its refresh broadcast. login and pay check that WeChat is installed, park
 * the caller's listener in a public static field and send the request. The result comes back later
 * through WXEntryActivity or WXPayEntryActivity, which read and clear those fields. The other
 * methods need init to have run first, since wxApi is null until then.
 */
package com.priratra.cnlibs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.priratra.globallibs.AppInfo;
import com.priratra.langlibs.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public abstract class WxSDK
{
    /**
     * Kept so registerApp can re-register with the same id from the broadcast receiver.
     */
    private static String AppID = "";
    public static IWXAPI wxApi;
    public static IPayListener payListener;
    public static ILoginListener loginListener;

    public static void init(String AppID, Context context) {
        WxSDK.AppID = AppID;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(context, AppID, false);
        // 将应用的appId注册到微信
        registerApp();

        //建议动态监听微信启动广播进行注册到微信
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the overload taking flags is used to mark the receiver as exported, so a
            // broadcast from the WeChat app can reach it; older versions use the two-argument
            // call.
            context.registerReceiver(new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent) {
                    //将该app注册到微信
                    registerApp();
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent) {
                    //将该app注册到微信
                    registerApp();
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    public static boolean isWXInstalled() {
        return wxApi.isWXAppInstalled();
    }

    public static void login(ILoginListener listener) {
        boolean isOK = wxApi.isWXAppInstalled();
        // On this path the listener is called directly and not stored, so loginListener keeps any
        // earlier value.
        if (!isOK) {
            //提示用户未安装微信
            listener.loginFailed(AppInfo.appContext.getString(R.string.msg_un_install_wx));
            return;
        }
        loginListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        // WeChat echoes state back in the response, and WXEntryActivity does not check it.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_example";
        //调起微信授权界面,需要调起微信客户端
        wxApi.sendReq(req);
    }

    public static void pay(JSONObject json, IPayListener listener) {
        boolean isOK = wxApi.isWXAppInstalled();
        if (!isOK) {
            // 未安装微信
            listener.failed(-1);
            return;
        }
        // A later pay replaces this listener, so only the most recent request's result reaches a
        // caller.
        payListener = listener;
        // 构造微信支付请求
        PayReq req = new PayReq();
        // optString gives an empty string for a missing key, so an incomplete order still sends a
        // request instead of throwing.
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.packageValue = json.optString("package");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");
        wxApi.sendReq(req);
    }

    /**
     * 将该app注册到微信
     */
    public static void registerApp() {
        wxApi.registerApp(AppID);
    }

}
