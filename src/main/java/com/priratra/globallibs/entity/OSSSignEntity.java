package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

/**
 * 网盘上传签名. A failed request (null) leaves signature null.
 */
public final class OSSSignEntity extends BaseEntity {
    public String signature;

    public OSSSignEntity(JSONObject jo) {
        if (jo != null) {
            signature = jo.optString("signature", null);
        }
    }
}
