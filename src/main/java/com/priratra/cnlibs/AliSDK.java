/*
 * Starts an Alipay payment on a new thread and delivers its result to one static listener through
 * a Handler. pay stores the listener and starts a thread running a CallbackRunnable. payNow calls
 * PayTask.payV2 and posts the result map as message 1001, which PayHandler turns into a success or
 * failed call. A later pay call replaces the listener that a pending result will reach.
 */
package com.priratra.cnlibs;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import app.dispatch.CallbackRunnable;

public abstract class AliSDK
{
    private static IPayListener payListener = null;

    /**
     * Built with Handler's no-argument constructor when the class is initialized, so handleMessage
     * runs on the Looper of the thread that first loaded AliSDK.
     */
    private static PayHandler myHandler = new PayHandler();

    /**
     * 支付宝的支付Handler
     */
    public static class PayHandler extends Handler
    {
        private PayHandler()
        {
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case 1001:   //支付宝返回码
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // resultStatus arrives as a string; only 9000 counts as success, and any other
                    // parsed code is passed to failed.
                    int code = Integer.parseInt(payResult.get("resultStatus"));
                    if (code == 9000) {
                        payListener.success("");
                    } else {
                        payListener.failed(code);
                    }
                    break;
            }
        }
    }

    /**
     * @param payInfo 订单信息
     */
    public static void pay(Activity activity, String payInfo, IPayListener listener) {
        AliSDK.payListener = listener;
        Runnable run = new CallbackRunnable(15, activity, payInfo);
        // 在子线程中发起支付
        Thread payThread = new Thread(run);
        payThread.start();
    }

    public static void payNow(Activity activity, String payInfo) {
        // 创建支付宝支付对象
        PayTask alipay = new PayTask(activity);
        // 获取支付宝支付结果
        // 参数: 1. 订单信息 2. 是否显示动画 
        Map<String, String> result = alipay.payV2(payInfo, true);
        // 创建Message对象
        Message msg = new Message();
        // This what value must match the case in PayHandler, or the result is ignored.
        msg.what = 1001;
        msg.obj = result;
        // 交给Handler处理支付结果
        myHandler.sendMessage(msg);
    }
}
