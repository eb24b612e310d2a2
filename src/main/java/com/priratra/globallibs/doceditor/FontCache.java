/*
 * Serves editor fonts to a WebView from bundled assets under office_editor, keyed by URL path, or
 * from a disk cache that is filled by downloading the URL the first time. getCache tries the asset
 * first and falls back to the disk cache only for URLs containing a url_match fragment. The stream
 * it finds is wrapped in a WebResourceResponse with open CORS headers. A cache miss downloads
 * synchronously on the calling thread.
 */
package com.priratra.globallibs.doceditor;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.misc.HttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class FontCache {
    private static String fontdir = "webviewfontcache_oo64_gloabl";

    public static void download(String url, String fullpath) {
        try {
            // For editorVer 6 or lower, the first host match is rewritten to its -cache form
            // before fetching.
            if (AppConfig.editorVer <= 6) {
                url = url.replaceFirst(".vendor.example/", "-cache.vendor.example/");
            }

            AppUtil.d("download url:" + url);

            InputStream in = new URL(url).openConnection().getInputStream();

            int bytesRead = -1;
            byte[] buffer = new byte[4096];

            // Bytes go to a sibling _downloading file, which is renamed to fullpath only after the
            // copy finishes. An interrupted download therefore leaves nothing at fullpath, and the
            // next preloadAsset call downloads again.
            String newFileName = fullpath + "_downloading";
            File file = new File(newFileName);
            if (file.exists())
            {
                file.delete();
            }

            OutputStream out = new FileOutputStream(newFileName);
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.close();
            in.close();

            file.renameTo(new File(fullpath));

            AppUtil.d("move sucessed : " + fullpath + ", size:" + new File(fullpath).length());
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    private static String[] url_match =
            {
                    "/6.3.1-32/fonts/",
                    "/6.3.0-111/fonts/",
                    "/fonts_global/",
            };

    public static String getLocalFilePath(String raw_url) {
        URL url = null;
        try {
            url = new URL(raw_url);
        } catch (MalformedURLException e) {
            AppUtil.e(e);
            return null;
        }

        String str = url.getPath();
        return str;
    }

    public static boolean isMatchCDN(String url) {
        for (int i = 0; i < url_match.length; i++) {
            if (url.indexOf(url_match[i]) > 0) {
                return true;
            }
        }
        return false;
    }

    public static InputStream getLocalAsset(Context context, String url) {
        String asset_path = getLocalFilePath(url);
        if (asset_path == null) {
            return null;
        }

        // The path already begins with a slash, so /fonts_global/a.ttf becomes
        // office_editor/fonts_global/a.ttf.
        asset_path = "office_editor" + asset_path;

        try {
            InputStream in = context.getAssets().open(asset_path);
            if (in == null)
                return null;

            AppUtil.d("found local asset:" + asset_path);
            return in;
        } catch (IOException e) {
            // A missing asset arrives as an IOException; returning null lets getCache try the disk
            // cache.
            AppUtil.d("local asset has not : " + e.getMessage());
        }
        return null;
    }

    public static InputStream preloadAsset(Context context, String url) {
        String fontname = null;
        try {
            // The whole percent-encoded URL is the file name, so URLs that differ only in their
            // query get separate cache entries.
            fontname = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AppUtil.e(e);
            return null;
        }

        if (fontname == null) {
            return null;
        }

        String dir = context.getCacheDir() + "/" + fontdir + "/";
        String fullpath = dir + fontname;
        File file_dir = new File(dir);
        if ( !file_dir.exists()) {
            file_dir.mkdir();
        }

        File file = new File(fullpath);
        if (!file.exists()) {
            // If the download fails, no file exists, the FileInputStream below throws, and the
            // method returns null.
            download(url, fullpath);
        } else {
            AppUtil.d("use local cache:" + fullpath + ", size:" + file.length());
        }

        try {
            FileInputStream fin = new FileInputStream(fullpath);
            return fin;
        } catch (FileNotFoundException e) {
            AppUtil.e(e);
            return null;
        }
    }

    public static WebResourceResponse getCache
            (Context context, String url) {

        InputStream in = getLocalAsset(context, url);
        if (in == null) {
            // Disk caching is attempted only for URLs matching url_match; other asset misses end
            // in null.
            if (isMatchCDN(url)) {
                in = preloadAsset(context, url);
            }
        }

        if (in == null) {
            AppUtil.e("local not found:" + url);
            return null;
        }

        try {
            String type = HttpUtil.getMimeType(url);

            WebResourceResponse response = new WebResourceResponse(type, "UTF-8", in);

            // 需要增加一个响应头: "Access-Control-Allow-Origin"
            Map<String, String> headers = response.getResponseHeaders();

            if (headers == null) {
                headers = new HashMap<>();
            }
            // The wildcard origin lets pages on any origin read the font; headers already on the
            // response are kept.
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Access-Control-Allow-Methods", "GET,POST");
            response.setResponseHeaders(headers);
            return response;
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return null;
    }
}
