package com.priratra.globallibs.listener;

/**
 * 第三方登录和支付的结果
 */
public interface IPayLoginListener
{
    void onSuccess(Object data);

    void onFailure(Object err);
}
