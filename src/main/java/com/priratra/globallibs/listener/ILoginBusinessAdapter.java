package com.priratra.globallibs.listener;

/**
 * 登录界面交给业务处理的动作
 */
public interface ILoginBusinessAdapter
{
    // 不同意协议
    void disagreeClick();
}
