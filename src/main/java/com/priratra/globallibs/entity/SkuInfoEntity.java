package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

/**
 * 商品(会员套餐). price is the list price, realprice the price charged, ownday the days of VIP
 * it gives.
 */
public final class SkuInfoEntity extends BaseEntity {
    public JSONObject jsonobj;
    public int id;
    public String title;
    public double price;
    public double realprice;
    public int ownday;

    public SkuInfoEntity(JSONObject jo) {
        jsonobj = jo;
        id = jo.optInt("id");
        title = jo.optString("title");
        price = jo.optDouble("price", 0);
        realprice = jo.optDouble("realprice", 0);
        ownday = jo.optInt("ownday");
    }
}
