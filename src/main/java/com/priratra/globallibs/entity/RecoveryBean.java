/*
 * Describes one stored file for restoring: its names, URL, document type, extension, size, time,
 * restore info and storage class. It also holds constants for two storage-class names and three
 * cold-archive restore stages.
 */
package com.priratra.globallibs.entity;

import org.json.JSONObject;

public class RecoveryBean {

    private String name;
    private String fullName;
    private String url;
    private int doctype;
    public String fileExt;
    private JSONObject restoreInfo;
    private long time;
    private long size;
    public String storageClass;
    public static final String STANDARD = "Standard";
    public static final String COLDARCHIVE = "ColdArchive";

    /**
     * 冷归档恢复阶段
     */
    //普通
    public static final int COLDARCHIVE_NORMAL = 0;
    //恢复中
    public static final int COLDARCHIVE_RECOVERING = 1;
    //恢复完成
    public static final int COLDARCHIVE_RECOVERED = 2;


}
