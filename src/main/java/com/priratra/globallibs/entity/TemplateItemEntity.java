/*
 * Reads one template entry from JSON with opt getters, so a missing key becomes 0 or an empty
 * string instead of throwing. That is why no try block is needed.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

public final class TemplateItemEntity extends BaseEntity {
    public int id;
    public int type;
    public int tpl_type;
    public String title;
    public String thumb_url;
    public String file_url;
    public TemplateItemEntity(JSONObject jo) {
        id = jo.optInt("id");
        title = jo.optString("title");
        file_url = jo.optString("file_url");
        thumb_url = jo.optString("thumb_url");
        tpl_type = jo.optInt("tpl_type");
        type = jo.optInt("type");
    }
}
