/*
 * Contract for an analytics back end: two setup calls, the user's uid, and named events that carry
 * string values.
 */
package com.priratra.globallibs.base;

import java.util.Map;

/**
 * 统计分析接口, set in AppUtil.appAnalytics.
 */
public interface IAppAnalytics
{
    void init();

    void preInit();

    void setUID(int uid);

    void event(String name, Map<String, String> values);
}
