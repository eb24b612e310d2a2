/*
 * Answers requests to a fixed set of font hosts from app assets or from a disk cache. getCache
 * first checks isSpecialHost, then rewrites URLs with a known prefix onto an asset folder.
 * Otherwise it downloads into webviewfontcache_inapp through HttpUtil.syncDownload on first use
 * and returns the stream as a WebResourceResponse with CORS headers. hasLocalFont separately
 * checks whether a font exists in the global or cn folder, picked by AppUtil.isGoogle.
 */
package com.priratra.globallibs.doceditor;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.webkit.WebResourceResponse;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.misc.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public abstract class InAppCache {
    /**
     * Maps a URL prefix to an asset folder, so prefix + "/a.ttf" is read from
     * office_editor/fonts/global/a.ttf.
     */
    final static private Map<String, String> ASSETS_MAP = Map.ofEntries(
            Map.entry("http://3.global.vendor.example/onlyoffice_res/v2/fonts_global2", "office_editor/fonts/global")
    );

    public static InputStream getAssetFile(String url) {
        for (Map.Entry<String, String> item : ASSETS_MAP.entrySet()) {
            String from = item.getKey();

            // A key counts only when the URL starts with it.
            if (url.indexOf(from) != 0) {
                continue;
            }

            String to = item.getValue();

            String asset_path = url.replace(from, to);
            try {
                InputStream in = AppInfo.appContext.getAssets().open(asset_path);
                AppUtil.d("found local asset:" + asset_path);
                return in;
            } catch (IOException e) {
                AppUtil.d("local asset has not : " + e.getMessage());
            }
        }

        return null;
    }

    public static WebResourceResponse getCache(String url) {
        if (!isSpecialHost(url)) {
            return null;
        }

        InputStream in = getAssetFile(url);
        if (in == null) {
            in = getCacheFile(url);
        }
        if (in == null) {
            return null;
        }

        String type = HttpUtil.getMimeType(url);

        WebResourceResponse response = new WebResourceResponse(type, "UTF-8", in);

        // 需要增加一个响应头: "Access-Control-Allow-Origin"
        Map<String, String> headers = response.getResponseHeaders();

        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Access-Control-Allow-Origin", "*");
        headers.put("Access-Control-Allow-Methods", "GET,POST");
        response.setResponseHeaders(headers);
        return response;
    }

    public static InputStream getCacheFile(String url) {
        String fontname = null;
        try {
            fontname = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppUtil.e(e);
            return null;
        }

        if (fontname == null) {
            return null;
        }

        // The cache file is named by the percent-encoded full URL, inside a fixed subfolder of the
        // cache directory.
        String dir = AppInfo.appContext.getCacheDir() + "/webviewfontcache_inapp/";
        String fullpath = dir + fontname;
        File file_dir = new File(dir);
        if ( !file_dir.exists()) {
            file_dir.mkdir();
        }

        File file = new File(fullpath);
        if (!file.exists()) {
            // Downloads blocking on a miss; if no file results, opening it below fails and null is
            // returned.
            HttpUtil.syncDownload(url, fullpath);
        }
        AppUtil.d("use local cache:" + fullpath + ", size:" + file.length());

        try {
            FileInputStream fin = new FileInputStream(fullpath);
            return fin;
        } catch (FileNotFoundException e) {
            AppUtil.e(e);
            return null;
        }
    }

    public static boolean isSpecialHost(String url) {
        for (int i = 0; i < url_match.length; i++) {
            int index = url.indexOf(url_match[i]);
            if (index > 0 && index < 10) {
                return true;
            }
        }
        return false;
    }
    public static boolean hasLocalFont(String font_full_path) {
        // The stream is opened only to test that the asset exists and is closed at once.
        String dir = AppUtil.isGoogle() ? "office_editor/fonts/global" : "office_editor/fonts/cn";

        String asset_path = dir + "/" + font_full_path;
        AssetManager assetManager = AppInfo.appContext.getAssets();
        try {
            InputStream in = assetManager.open(asset_path);
            if (null != in) {
                in.close();
            }
            return true;
        } catch (IOException ignored) {}
        return false;
    }

    /**
     * Hosts accepted by isSpecialHost, matched by their position in the URL rather than by exact
     * host comparison.
     */
    private static final String[] url_match =
    {
            "3.vendor.example",
            "3.global.vendor.example",
            "fonts.gstatic.com",
            "fonts.googleapis.com",
    };
}
