/*
 * Wraps a configuration JSON object, keeping the raw object and parsing a production flag and
 * nested version and storage-config objects from it.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

public final class AppCfgEntity extends BaseEntity {
    public JSONObject jsonobj;

    //是否提交生产环境
    public boolean isProduction;
    public VersionInfoEntity version;
    public OSSCfgEntity osscfg;

    public AppCfgEntity(JSONObject jo) {
        jsonobj = jo;
        // Fields parse in order inside one try: getInt and getJSONObject throw on a missing key,
        // so later fields stay false or null and the error is only logged.
        try {
            // A value of 1 or more sets production; 0 or a negative value clears it.
            isProduction = jo.getInt("production") > 0;
            version = new VersionInfoEntity(jo.getJSONObject("new_version"));
            osscfg = new OSSCfgEntity(jo.getJSONObject("osscfg"));
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }
}
