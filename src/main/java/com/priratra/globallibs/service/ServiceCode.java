package com.priratra.globallibs.service;

import com.priratra.langlibs.R;
import com.priratra.langlibs.StringFunc;

/**
 * Result codes of the app service: "code" of each response, and the local failures AppClient
 * reports in their place. Each failure shows the errcode_ text of the same number.
 */
public enum ServiceCode {
    OK(0, 0),
    AUTH_ERR(403, R.string.errcode_403),
    NETWORK_ERR(503, R.string.errcode_503),
    JSON_ERR(505, R.string.errcode_505),
    IO_ERR(506, R.string.errcode_506);

    private final int code;
    private final int msgRes;

    ServiceCode(int code, int msgRes) {
        this.code = code;
        this.msgRes = msgRes;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        if (msgRes == 0) {
            return "";
        }
        return StringFunc.getString(msgRes);
    }
}
