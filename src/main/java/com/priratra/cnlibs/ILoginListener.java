/*
 * Callback pair for a login attempt: a code on success, an error text otherwise.
 */
package com.priratra.cnlibs;

/**
 * 微信登录结果; code is the authorization code WeChat returned.
 */
public interface ILoginListener
{
    void loginSuccess(String code);

    void loginFailed(String err);
}
