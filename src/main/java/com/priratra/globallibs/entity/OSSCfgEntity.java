package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

/**
 * 网盘(OSS)配置. keyPrefix starts every object key, domain is the address of uploaded objects.
 */
public final class OSSCfgEntity extends BaseEntity {
    public String bucket;
    public String endpoint;
    public String domain;
    public String assetDomain;
    public String keyPrefix;
    public int maxSize;

    public OSSCfgEntity() {
    }

    public OSSCfgEntity(JSONObject jo) {
        bucket = jo.optString("bucket");
        endpoint = jo.optString("endpoint");
        domain = jo.optString("domain");
        assetDomain = jo.optString("assetdomain");
        keyPrefix = jo.optString("keyprefix");
        maxSize = jo.optInt("maxsize");
    }
}
