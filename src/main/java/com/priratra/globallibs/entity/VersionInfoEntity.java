package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

/**
 * 最新版本信息; newver is compared with the build number.
 */
public final class VersionInfoEntity extends BaseEntity {
    public int newver;
    public String title;
    public String content;

    public VersionInfoEntity(JSONObject jo) {
        newver = jo.optInt("newver");
        title = jo.optString("title");
        content = jo.optString("content");
    }
}
