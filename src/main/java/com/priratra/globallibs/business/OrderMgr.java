/*
 * Caches SKU entries from the service in a map keyed by SKU id. initSku requests a set of ids and
 * adds every returned object to the map, and getSkuInfo reads from it. Entries loaded earlier are
 * never removed, and a repeated id replaces the older entry.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton holding the SKUs (会员套餐) loaded from the service, by id.
 */
public class OrderMgr {
    private static OrderMgr _instance;
    /**
     * Every read and write of the map goes through synchronized(skuMap).
     */
    private final HashMap<Integer, SkuInfoEntity> skuMap = new HashMap<>();

    public static OrderMgr getInstance() {
        if (_instance == null) {
            _instance = new OrderMgr();
        }
        return _instance;
    }

    /**
     * Loads the given SKUs. onSuccess(false) when the service knows none of them.
     */
    public void initSku(int[] skuIds, IGetDataListener<Boolean> listener) {
        MainService.getInstance().getSkuList(skuIds, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The list arrives as an array, which AppClient puts under "data".
                JSONArray list = data.optJSONArray("data");
                boolean found = false;
                // A missing "data" array and entries that are not objects are skipped, and found
                // stays false if nothing is stored. For example, asking for ids 1 and 2 and
                // receiving only id 2 still gives onSuccess(true).
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject jo = list.optJSONObject(i);
                    if (jo == null) {
                        continue;
                    }
                    SkuInfoEntity sku = new SkuInfoEntity(jo);
                    synchronized (skuMap) {
                        skuMap.put(sku.id, sku);
                    }
                    found = true;
                }
                listener.onSuccess(found);
            }

            @Override
            public void onFailure(Object err) {
                listener.onFailure(err);
            }
        });
    }

    /**
     * Null until initSku has loaded that id.
     */
    public SkuInfoEntity getSkuInfo(int id) {
        synchronized (skuMap) {
            return skuMap.get(id);
        }
    }
}
