package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppStorage;

/**
 * 本地登录凭证, kept in AppStorage so a login survives restarts. A uid of 0 means none.
 */
public final class LocalCredential {
    public int uid;
    public String token;

    public LocalCredential() {
        uid = AppStorage.getInt("credential_uid");
        token = AppStorage.getString("credential_token");
    }

    public void update(int uid, String token) {
        this.uid = uid;
        this.token = token;
        AppStorage.putInt("credential_uid", uid);
        AppStorage.putString("credential_token", token);
    }

    public void clear() {
        uid = 0;
        token = null;
        AppStorage.remove("credential_uid");
        AppStorage.remove("credential_token");
    }
}
