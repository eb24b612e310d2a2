/*
 * Caches speech-recognition settings fetched once from MainService and picks a per-language app ID
 * from them. loadCfg must succeed before getAliAppID is called, because languageCfg stays null
 * until the first successful fetch. Once a fetch succeeds, later loadCfg calls answer true at once
 * without asking the service again.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIAudioMgr {
    private static AIAudioMgr _instance;

    public static AIAudioMgr getInstance() {
        if (_instance == null) {
            _instance = new AIAudioMgr();
        }
        return _instance;
    }

    private int freeTimes;
    private String aliToken;
    private JSONArray asrCfg;
    private JSONObject languageCfg; // {"EN": "xxxx", "ZH": "yyyy"}

    /**
     * A key matches when the lowercased key appears inside language, so "en-us" picks key "EN".
     * The caller's language text must already be lowercase for any key to match.
     */
    public String getAliAppID(String language) {
        Iterator<String> keys = languageCfg.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (language.contains(key.toLowerCase())) {
                return languageCfg.optString(key);
            }
        }

        // When no key matched, Google builds fall back to the EN entry and all others to ZH.
        // optString gives an empty string if that entry is absent.
        if (AppUtil.isGoogle()) {
            return languageCfg.optString(EN_KEY);
        } else {
            return languageCfg.optString(ZH_KEY);
        }
    }

    final String ZH_KEY = "ZH";
    final String EN_KEY = "EN";

    public void loadCfg(IGetDataListener<Boolean> listener) {
        if (aliToken != null) {
            listener.onSuccess(true);
            return;
        }

        MainService.getInstance().getTencentAsrCfg(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The opt getters return 0 or an empty string for missing fields, so aliToken is
                // non-null after any success and the early return above then applies.
                freeTimes = data.optInt("freetimes");
                aliToken = data.optString("ali_token");
                asrCfg = data.optJSONArray("voice_cfg");
                languageCfg = data.optJSONObject("language_cfg");
                listener.onSuccess(true);
            }

            @Override
            public void onFailure(Object err_msg) {
                // Failure is reported as false; the server's error value is not passed on.
                listener.onFailure(false);
            }
        });
    }
}
