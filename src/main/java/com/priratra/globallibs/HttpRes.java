/*
 * Fetches remote resources by appending a relative path to the HOST base URL and handing the full
 * URL and listener to HttpUtil, as plain text or as parsed JSON.
 */
package com.priratra.globallibs;

import androidx.lifecycle.MutableLiveData;

import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HttpUtil;

import org.json.JSONObject;

public abstract class HttpRes {

    static MutableLiveData<JSONObject> jsonCfgLiveData = new MutableLiveData<>();
    public static String HOST = "https://res.example/http_res/";

    public static void getTxt(String path, IGetDataListener<String> listener) {
        final String url = HOST + path;
        // Logs the URL only when debug logging is on.
        AppUtil.d(url);
        HttpUtil.getURLTxt(url, listener);
    }

    public static void getJson(String path, IGetDataListener<JSONObject> listener) {
        final String url = HOST + path;
        HttpUtil.getURLJson(url, listener);
    }

}
