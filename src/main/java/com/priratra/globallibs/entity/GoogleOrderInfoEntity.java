/*
 * Holds one purchase record as public fields set by callers: its state, acknowledgement flag,
 * purchase time, order id, token and SKU list. The class does no parsing of its own, and toString
 * prints every field, quoting the two strings.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import java.util.List;

public final class GoogleOrderInfoEntity extends BaseEntity {
    public int state;
    public boolean isAcknowledged;
    public long purchaseTime;
    public String orderid;
    public String token;
    public List<String> skus;

    @Override
    public String toString() {
        return "GoogleOrderInfoEntity{" +
                "state=" + state +
                ", isAcknowledged=" + isAcknowledged +
                ", purchaseTime=" + purchaseTime +
                ", orderid='" + orderid + '\'' +
                ", token='" + token + '\'' +
                ", skus=" + skus +
                '}';
    }
}
