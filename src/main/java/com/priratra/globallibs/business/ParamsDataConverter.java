/*
 * Replaces Uri values in a parameter map with uploaded URLs, using shared state across three
 * calls. addParams records every Uri, single or in an array, in uriMap with a null URL. process
 * uploads each still-null entry one at a time through FileUploader and stores the returned URL.
 * convert then builds a JSONObject in which each Uri is swapped for its stored URL, so it is meant
 * to run after process reports success. useTmpFile chooses between the temporary and the normal
 * upload method.
 */
package com.priratra.globallibs.business;

import android.net.Uri;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.langlibs.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParamsDataConverter {
    private static ParamsDataConverter _instance;
    /**
     * Maps a Uri to its uploaded URL, where null means not uploaded yet; entries are never
     * removed, and addParams resets a repeated Uri to null so it is uploaded again.
     */
    HashMap<Uri, String> uriMap = new HashMap<>();
    IExecListener<Boolean> listener;

    public boolean useTmpFile = false;

    public static ParamsDataConverter getInstance() {
        if (_instance == null) {
            _instance = new ParamsDataConverter();
        }
        return _instance;
    }

    public void addParams(HashMap<String, Object> params) {
        if (params == null) return;
        // Dropping the old listener means process has to be called again before any upload outcome
        // is reported.
        listener = null;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object o = entry.getValue();

            // Only Uri and Uri[] values are recorded; other value types are ignored.
            if (o instanceof Uri) {
                Uri uri = (Uri) o;
                uriMap.put(uri, null);
            } else if (o instanceof Uri[]) {
                Uri[] uris = (Uri[]) o;
                for (Uri uri : uris) {
                    uriMap.put(uri, null);
                }
            }
        }
    }

    public JSONObject convert(HashMap<String, Object> params) {
        if (params == null) return null;
        JSONObject jo = new JSONObject();

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object o = entry.getValue();

            try {
                if (o instanceof Uri) {
                    // A single Uri with no stored URL gives null, which JSONObject.put treats as
                    // removing the key, so the key is left out; inside arrays a missing URL stays
                    // as a JSON null entry.
                    Uri uri0 = (Uri) entry.getValue();
                    String url = uriMap.get(uri0);
                    jo.put(key, url);
                } else if (o instanceof Uri[]) {
                    Uri[] uris = (Uri[]) entry.getValue();
                    JSONArray arr = new JSONArray();
                    for (Uri uri : uris) {
                        String url = uriMap.get(uri);
                        arr.put(url);
                    }
                    jo.put(key, arr);
                } else if (o instanceof String[]) {
                    String[] urls = (String[]) entry.getValue();
                    JSONArray arr = new JSONArray();
                    for (String url : urls) {
                        arr.put(url);
                    }
                    jo.put(key, arr);
                } else {
                    // Other values go straight to put; a value put rejects, such as a NaN double,
                    // throws, is logged, and its key is skipped.
                    jo.put(key, entry.getValue());
                }
            } catch (Exception e) {
                AppUtil.t(e);
            }
        }

        return jo;
    }

    /**
     * Uploads at most one pending Uri per call and returns; the success callback stores the URL
     * and calls processNext again, which rescans from the start and ends with onSuccess(true) once
     * no null is left. A failure stops the chain, sends the localized upload-failed text, and
     * leaves the remaining Uris null. With an empty map, success is reported at once.
     */
    private void processNext() {
        for (Map.Entry<Uri, String> entry : uriMap.entrySet()) {
            Uri uri = entry.getKey();
            String url = entry.getValue();
            if (url == null) {
                if (useTmpFile) {
                    FileUploader.getInstance().uploadTempFile(uri, new IUploadListener() {
                        @Override
                        public void onFailure(Object res) {
                            listener.onFailure(AppInfo.appContext.getString(R.string.lb_upload_failed));
                        }

                        @Override
                        public void onSuccess(String url) {
                            uriMap.put(uri, url);
                            processNext();
                        }
                    });
                } else {
                    FileUploader.getInstance().uploadFile(uri, new IUploadListener() {
                        @Override
                        public void onFailure(Object res) {
                            listener.onFailure(AppInfo.appContext.getString(R.string.lb_upload_failed));
                        }

                        @Override
                        public void onSuccess(String url) {
                            uriMap.put(uri, url);
                            processNext();
                        }
                    });
                }

                return;
            }
        }

        listener.onSuccess(true);
    }


    public void process(IExecListener<Boolean> listener) {
        // Must follow addParams, which cleared the previous listener; with no Uris recorded the
        // call succeeds immediately.
        this.listener = listener;
        processNext();
    }
}
