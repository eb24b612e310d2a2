/*
 * Callback pair for a payment: an info string on success, a numeric error code otherwise.
 */
package com.priratra.cnlibs;

/**
 * 微信、支付宝支付结果
 */
public interface IPayListener
{
    void success(String info);

    void failed(int errcode);
}
