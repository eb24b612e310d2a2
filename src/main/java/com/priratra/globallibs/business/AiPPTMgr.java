/*
 * Holds two mutable static debug API-type switches, both defaulting to "-1".
 */
package com.priratra.globallibs.business;

public abstract class AiPPTMgr {
    public static String debugApiType = "-1";
    public static String debugApiType2 = "-1";
}
