package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;
import com.priratra.globallibs.service.ServiceCode;

/**
 * A failed request: the service's code and message, or a local ServiceCode failure.
 */
public final class ServiceErr extends BaseEntity {
    public int code;
    public String msg;

    public ServiceErr(int code) {
        this.code = code;
    }

    public ServiceErr(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * The ServiceCode of a ServiceErr's code; null for any other reason or an unlisted code.
     */
    public static ServiceCode getErrCode(Object reason) {
        if (!(reason instanceof ServiceErr)) {
            return null;
        }
        int code = ((ServiceErr) reason).code;
        for (ServiceCode sc : ServiceCode.values()) {
            if (sc.getCode() == code) {
                return sc;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "ServiceErr{code=" + code + ", msg=" + msg + "}";
    }
}
