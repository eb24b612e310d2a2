/*
 * HTTP client for the app's backend built on OkHttp. Each URL builder first adds authentication
 * fields from AppInfo, then either appends the parameters as a URL-encoded query string or
 * serializes them to JSON, passes that through HelperFunc.e2ecr1yt_2 and sends the result as the
 * single e parameter. Responses are JSON envelopes with code, msg and data; getData unwraps data,
 * running it through HelperFunc.d2ecr1yt_2 when an encypt key is present, and returns an object
 * with arrays and strings wrapped under a data key. The async path reports through
 * IGetDataListener; the blocking path returns null on failure.
 */
package com.priratra.globallibs.service;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.MD5Util;
import com.priratra.globallibs.misc.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppClient {
    /**
     * Prefix for service URLs; builders append AppInfo.appID and the endpoint path directly after
     * it.
     */
    public static String HOST = "https://service.example/app3_";
    /**
     * Shared by every call made through this instance, with the 10 s connect and 60 s read
     * timeouts set in initClient.
     */
    private OkHttpClient client;

    public AppClient() {
        initClient();
    }

    /**
     * Adds app, device and locale fields plus a timestamp to params in place, overwriting caller
     * values with the same keys. Signed-in users (uid above 0) also get u and an MD5 value x over
     * uid, local token, the same timestamp and a fixed suffix joined with underscores.
     */
    private void authParams(HashMap<String, String> params) {
        String time = HelperFunc.getTimestamp();
        params.put("a", AppInfo.appID);
        params.put("c", AppInfo.appChannel);
        params.put("v", Integer.toString(AppInfo.appBuildNumber));
        params.put("l", AppInfo.appLanguage);
        params.put("n", AppInfo.appCountry);
        params.put("d", AppInfo.getUUID());
        params.put("t", time);
        params.put("z", "2002");

        int uid = AppInfo.getUID();
        if (uid > 0) {
            String data = uid +
                    "_" +
                    AppInfo.getLocalToken() +
                    "_" +
                    time +
                    "_YOUR_SIGN_SALT";
            params.put("u", Integer.toString(uid));
            params.put("x", MD5Util.md5(data));
        }
    }

    /**
     * A pair whose put fails is logged and skipped; the plain JSON text is written to the debug
     * log before being transformed.
     */
    private String buildEncyptParamsStr(HashMap<String, String> params) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                AppUtil.e(e);
            }
        }
        String str = json.toString();
        AppUtil.d(str);

        return HelperFunc.e2ecr1yt_2(str);
    }

    /**
     * Every pair ends with "&", so the result has a trailing separator; null values are logged and
     * sent as empty strings, and HashMap order means the parameter order is not fixed.
     */
    private String buildParamsStr(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                AppUtil.e(entry.getKey() + " is null ");
            }

            String encodeValue = encodeField(entry.getValue());
            sb.append(entry.getKey()).append("=").append(encodeValue).append("&");
        }
        return sb.toString();
    }

    /**
     * Form-style encoding, so a space becomes "+"; null gives an empty string, and if the charset
     * lookup fails the raw text is returned.
     */
    public static String encodeField(String src) {
        if (src == null) return "";

        try {
            return URLEncoder.encode(src, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppUtil.e(e);
        }

        return src;
    }

    /**
     * Converts form encoding to JavaScript encodeURIComponent style: "+" becomes %20 and ! ' ( ) ~
     * stay literal. Example: "a b(c)" encodes to a+b%28c%29 and ends as a%20b(c).
     */
    public static String encodeURIComponent(String s) {
        String result;

        try {
            result = URLEncoder.encode(s, "UTF-8")
                    .replaceAll("\\+", "%20")
                    .replaceAll("\\%21", "!")
                    .replaceAll("\\%27", "'")
                    .replaceAll("\\%28", "(")
                    .replaceAll("\\%29", ")")
                    .replaceAll("\\%7E", "~");
        }
        // This exception should never occur.
        catch (UnsupportedEncodingException e) {
            result = s;
        }

        return result;
    }

    private void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * Only a code equal to ServiceCode.OK reaches onSuccess with the unwrapped data. AUTH_ERR
     * first clears stored credentials and sends app event 105, then fails like any other code; a
     * missing code field throws JSONException to the caller.
     */
    private void onJsonResult(String json, final IGetDataListener<Object> listener) throws JSONException {
        JSONObject obj = new JSONObject(json);
        int code = obj.getInt("code");
        if (code == ServiceCode.OK.getCode()) {
            listener.onSuccess(getData(obj));
        } else {
            if (code == ServiceCode.AUTH_ERR.getCode()) { // 权限不足
                // 清空登录信息和配置信息
                AppInfo.clearCredential();
                // 发出事件
                AppEvent.getInstance().send(105);
            }

            String msg = obj.optString("msg");
            listener.onFailure(new ServiceErr(code, msg));
        }
    }


    /**
     * An object data field is returned as is and an array is wrapped as {data: array}; anything
     * else falls back to getString, which turns numbers and booleans into text, and an absent
     * field yields an empty object.
     */
    public JSONObject __getData(JSONObject obj) {
        JSONObject dataObj = null;

        try {
            Object data = obj.get("data");
            if (data instanceof JSONObject) {
                dataObj = obj.getJSONObject("data");
            } else if (data instanceof JSONArray) {
                dataObj = new JSONObject();
                JSONArray array = (JSONArray) data;
                dataObj.put("data", array);
            }
        } catch (JSONException e) {
            AppUtil.e(e);
        }

        if (dataObj == null) {
            // 有可能data字段返回的是字符串
            dataObj = new JSONObject();
            try {
                String str = obj.getString("data");
                dataObj.put("data", str);
            } catch (JSONException e) {
                AppUtil.e(e);
            }
        }
        return dataObj;
    }

    public String buildEncyptURL(String url, HashMap<String, String> params) {
        // 参数为空也需要初始化，因为要设置认证信息
        if (params == null) {
            params = new HashMap<>();
        }

        authParams(params);
        String encyptParams = buildEncyptParamsStr(params);
        // The transformed text is URL-encoded once more because it travels as a query value.
        return HOST + AppInfo.appID + url + "?e=" + encodeField(encyptParams);
    }

    /**
     * Unlike buildURL, takes a complete URL and does not prepend HOST or the app ID.
     */
    public String buildHttp(String url, HashMap<String, String> params) {
        // 参数为空也需要初始化，因为要设置认证信息
        if (params == null) {
            params = new HashMap<>();
        }

        authParams(params);
        return url + "?" + buildParamsStr(params);
    }

    public String buildURL(String url, HashMap<String, String> params) {
        // 参数为空也需要初始化，因为要设置认证信息
        if (params == null) {
            params = new HashMap<>();
        }

        authParams(params);
        String s = buildParamsStr(params);
        return HOST + AppInfo.appID + url + "?" + s;
    }

    /**
     * Fire-and-forget variant whose success and failure are only written to the debug log.
     */
    public void get(String url, HashMap<String, String> params) {
        get(url, params, new IGetDataListener() {
            @Override
            public void onFailure(Object data) {
                AppUtil.d(String.valueOf(data));
            }

            @Override
            public void onSuccess(Object data) {
                AppUtil.d(String.valueOf(data));
            }
        });
    }

    /**
     * With an encypt key, data is run through HelperFunc.d2ecr1yt_2 and parsed as an object, else
     * wrapped as an array, else wrapped as plain text; an empty result gives an empty object.
     * Without the key __getData handles it, so the result is never null.
     */
    public JSONObject getData(JSONObject obj) {
        if (obj.has("encypt")) {
            String dataStr = obj.optString("data");
            String txt = HelperFunc.d2ecr1yt_2(dataStr);
            if (AppUtil.isDebug()) {
                AppUtil.d("decrpt:%s", txt);
            }

            if (StringUtil.isEmpty(txt)) {
                // 如果内容解密为空返回空内容
                JSONObject data = new JSONObject();
                return data;
            }

            try {
                // JSONObject格式
                JSONObject dataObj = new JSONObject(txt);
                return dataObj;
            } catch (JSONException e) {
                AppUtil.d("not JSONObject");
            }

            //  JSONArray 格式
            JSONObject dataObj = new JSONObject();
            try {
                JSONArray array = new JSONArray(txt);
                dataObj.put("data", array);
            } catch (JSONException e) {
                AppUtil.d("not JSONArray");

                // 服务器有可能返回字符串
                try {
                    dataObj.put("data", txt);
                } catch (JSONException ex) {
                    AppUtil.e(ex);
                }
            }

            return dataObj;
        }
        return __getData(obj);
    }

    /**
     * Blocking, so it must run off the main thread. Returns the unwrapped data without checking
     * the envelope code, or null after logging any IO or JSON error.
     */
    public JSONObject httpGet(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        AppUtil.d(url);

        try {
            String json = client.newCall(request).execute().body().string();
            AppUtil.d(json);
            JSONObject obj = new JSONObject(json);

            return getData(obj);
        } catch (JSONException | IOException e) {
            // 记录网络错误
            AppEventRecorder.appErr("网络连接", e.getMessage());
            AppUtil.e(e);
        }

        return null;
    }

    /**
     * Uses the transformed-parameter URL, unlike the async get, which sends the plain query
     * string.
     */
    public JSONObject syncGet(String url, HashMap<String, String> params) {
        url = buildEncyptURL(url, params);
        return httpGet(url);
    }

    public void get(String url, HashMap<String, String> params, final IGetDataListener listener) {
        String httpURL = buildURL(url, params);
        httpGet(httpURL, listener);
    }

    /**
     * 异步请求功能
     */
    public void httpGet(String url, final IGetDataListener listener) {
        // Callbacks run on an OkHttp worker thread, not the main thread. Transport failures and
        // non-2xx statuses both report NETWORK_ERR; body parse errors report JSON_ERR and read
        // errors IO_ERR.
        Request request = new Request.Builder()
                .url(url)
                .build();
        AppUtil.d(url);

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppEventRecorder.appErr("网络连接", e.getMessage());
                listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    listener.onFailure(new ServiceErr(ServiceCode.NETWORK_ERR.getCode()));
                    return;
                }

                try {
                    String json = response.body().string();
                    AppUtil.d(json);
                    onJsonResult(json, listener);
                } catch (JSONException e) {
                    // 记录Json错误
                    AppEventRecorder.appErr("网络连接", e.getMessage());
                    AppUtil.e(e);
                    listener.onFailure(new ServiceErr(ServiceCode.JSON_ERR.getCode()));
                } catch (IOException e) {
                    // 记录网络错误
                    AppEventRecorder.appErr("网络连接", e.getMessage());
                    AppUtil.e(e);
                    listener.onFailure(new ServiceErr(ServiceCode.IO_ERR.getCode()));
                }
            }
        });
    }
}
