package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

/**
 * 会员信息; a user with one is VIP (UserInfoEntity.isVIP).
 */
public final class MemberInfoEntity extends BaseEntity {
    public JSONObject jsonobj;

    public MemberInfoEntity(JSONObject jo) {
        jsonobj = jo;
    }
}
