package com.priratra.globallibs.listener;

/**
 * 开屏广告结束后执行
 */
public interface IOpenAdCompleteListener
{
    void onAdComplete();
}
