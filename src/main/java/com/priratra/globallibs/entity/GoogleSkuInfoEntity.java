/*
 * Holds price details for one SKU as public fields that callers fill in.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

public final class GoogleSkuInfoEntity extends BaseEntity {

    public long Price;
    public String CurrencyCode;
    public String PriceDesc;
    public String FreeTrialPeriod;
    /**
     * Prints Price, CurrencyCode and PriceDesc without quotes, and leaves FreeTrialPeriod out.
     */
    @Override
    public String toString() {
        return "GoogleOrderInfoEntity{" +
                "Price=" + Price +
                ", CurrencyCode=" + CurrencyCode +
                ", PriceDesc=" + PriceDesc +
                '}';
    }
}
