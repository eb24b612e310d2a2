/*
 * Implements the app's analytics interface on top of the Umeng SDK. preInit reads the UM_APPKEY
 * meta value, pre-initializes Umeng and enables OAID. init does the full initialization once per
 * process with the app key and channel. event logs every event and forwards it to MobclickAgent.
 * In debug builds no Umeng call is made, though the log line and the init flag are still handled.
 */
package com.priratra;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.IAppAnalytics;
import com.priratra.globallibs.constant.AppConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class AnalyticsSDK implements IAppAnalytics
{
    // 是否初始化了友盟
    static boolean hasUMInit = false;

    @Override
    public void init()
    {
        // A second call returns here, so the meta value and channel are read only once; the flag
        // is static and is set even in debug builds, where no Umeng init ran.
        if (hasUMInit) {
            return;
        }
        // 获取友盟的appkey
        String appkey = AppUtil.getMetaVal(AppInfo.appContext, "UM_APPKEY");
        // 获取当前渠道
        String appchannel = AppUtil.getAppChannel(AppInfo.appContext);
        if (!AppUtil.isDebug()) {
            // 正式版才初始化这些sdk, debug版本主动屏蔽调用.
            UMConfigure.init(AppInfo.appContext, appkey, appchannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        // 初始化结束置标志位
        hasUMInit = true;
    }

    @Override
    // 预初始化友盟
    public void preInit()
    {
        // 获取友盟的appkey
        String appkey = AppUtil.getMetaVal(AppInfo.appContext, "UM_APPKEY");
        // Unlike init, the channel comes from AppInfo.appChannel, and enableOAID runs in debug
        // builds too.
        if (!AppUtil.isDebug()) {
            // 正式版才初始化这些sdk, debug版本主动屏蔽调用.
            UMConfigure.preInit(AppInfo.appContext, appkey, AppInfo.appChannel);
        }
        // 启用oaid
        AppConfig.enableOAID();
    }

    @Override
    public void setUID(int uid)
    {
    }

    @Override
    public void event(String event_name, Map<String, String> event_values)
    {
        // event_values must be non-null, since it is printed before the debug check.
        AppUtil.d("AnalyticsSDK event=" + event_name + ";" + event_values.toString());
        if (!AppUtil.isDebug()) {
            MobclickAgent.onEvent(AppInfo.appContext, event_name, event_values);
        }
    }
}
