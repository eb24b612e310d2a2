/*
 * Static switches that other library classes read at run time; the only logic is the OAID check.
 */
package com.priratra.globallibs.constant;

import com.priratra.globallibs.AppUtil;

/**
 * App-wide switches. The app sets them in its Application before the libraries start.
 */
public abstract class AppConfig {
    // 注册登录后自动上报广告转化(动作4)
    public static boolean autoAdUpload_Register = false;
    // 编辑器版本, sent with the user info request
    public static int editorVer = 0;
    // 1: 编辑器使用editormode=1
    public static int editorMode = 0;
    // 已登录时绑定手机/微信, 是否重置旧账号
    public static boolean resetOldAccount = false;
    // 编辑器会话的有效期, in seconds (AppStorage TTL)
    public static long SESSION_EXPIRE = 60 * 60 * 24;

    /**
     * OAID is the ad id of mainland devices: used outside the global builds, once an OAID helper
     * is set.
     */
    public static boolean enableOAID() {
        // Both conditions must hold: with an OAID helper set on a Google build, the result is
        // false.
        return AppUtil.appOAID != null && !AppUtil.isGoogle();
    }
}
