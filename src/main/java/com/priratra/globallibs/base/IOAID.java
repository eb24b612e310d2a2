/*
 * Contract for reading a device ad identifier. Each get method answers through an
 * IExecListener<String> instead of returning a value, while getVer returns its String at once.
 */
package com.priratra.globallibs.base;

import com.priratra.globallibs.listener.IExecListener;

/**
 * 设备广告标识(OAID)的获取, set in AppUtil.appOAID.
 */
public interface IOAID
{
    void loadLibs();

    void getOAID(IExecListener<String> listener);

    void getHONOROAID(IExecListener<String> listener);

    void getHWOAID(IExecListener<String> listener);

    String getVer();
}
