/*
 * Static helpers for timestamp IDs, a reversible Base64-plus-substitution encoding, device maker
 * checks, parsing of debug strings, lookups keyed by channel, clipboard read and write, WebView
 * settings, and date and array formatting. Apart from the two substitution tables, which the
 * encode and decode methods both index into, the helpers share no state.
 */
package com.priratra.globallibs.misc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class HelperFunc {
    /**
     * 获取一个能保持唯一的玩意
     */
    public static String getSpecialUUID() {
        // The result is a seconds timestamp, a hyphen and a six-digit number; two calls in the
        // same second collide with a chance of 1 in 900000.
        final int min = 100000;
        final int max = 999999;
        // Math.random() times 900000, cast to int, gives 0 to 899999, and adding min gives 100000
        // to 999999.
        long random = (int) (Math.random() * (max - min + 1)) + min;
        return getTimestamp() + "-" + random;
    }

    /**
     * 获取一个时间
     */
    public static String getTimestamp() {
        // This is in seconds, not milliseconds, so the value changes once per second.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 自定义编码：Base64后再替换字符
     */
    public static String e2ecr1yt_2(String tab) {
        // getBytes uses the platform default charset; NO_WRAP keeps line breaks out of the text
        // that gets substituted.
        byte[] bytes = android.util.Base64.encode(tab.getBytes(), android.util.Base64.NO_WRAP);
        String base64 = new String(bytes);
        char[] input = base64.toCharArray();
        char[] output = new char[input.length];
        for (int i = 0; i < input.length; i++) {
            // Base64 characters not in the source table ('+', '/', '=') pass through unchanged.
            output[i] = search_dst(input[i]);
        }
        return new String(output);
    }

    /**
     * 自定义解码：还原替换的字符后再Base64解码
     */
    public static String d2ecr1yt_2(String tab) {
        char[] input = tab.toCharArray();
        char[] output = new char[input.length];
        for (int i = 0; i < input.length; i++) {
            // This reverses each character by finding it in the destination table and taking the
            // source character at the same index.
            output[i] = search_src(input[i]);
        }
        String _tab = new String(output);
        // The decoded bytes are turned into a String with the platform default charset, matching
        // the encoder.
        return new String(android.util.Base64.decode(_tab.getBytes(), android.util.Base64.NO_WRAP));
    }

    /**
     * The tables pair by index: encoding replaces SRC[i] with DST[i] and decoding reverses it, so
     * both must keep the same order and length for round trips.
     */
    static char[] ENCRYP_RULES_SRC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
    static char[] ENCRYP_RULES_DST = "STUefghijkVWXYZaABCDEKLMHIJ34567NOPQ829Rbcdlmnopqrstuvwxyz01FG".toCharArray();

    private static char search_src(char c) {
        // This is a linear scan of 62 entries for each character; unmatched characters are
        // returned as they are.
        for (int i = 0; i < ENCRYP_RULES_DST.length; i++) {
            if (c == ENCRYP_RULES_DST[i]) {
                return ENCRYP_RULES_SRC[i];
            }
        }
        return c;
    }

    private static char search_dst(char c) {
        for (int i = 0; i < ENCRYP_RULES_SRC.length; i++) {
            if (c == ENCRYP_RULES_SRC[i]) {
                return ENCRYP_RULES_DST[i];
            }
        }
        return c;
    }

    /**
     * 是否为华为
     */
    public static boolean isHuawei() {
        // Compares Build.MANUFACTURER with a fixed name, ignoring case.
        return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");
    }

    /**
     * 是否为荣耀
     */
    public static boolean isHonor() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    /**
     * 解析调试用的token信息
     */
    public static String[] getTokenInfo4Debug(String str) {
        // Only strings with the fixed prefix and suffix are accepted; anything else gives null.
        if (!str.startsWith("UID0AUTHSTRO")) {
            return null;
        }

        if (!str.endsWith("@appvendor.example")) {
            return null;
        }

        // replace strips every occurrence, not only the ends, and split then cuts on "O0",
        // dropping trailing empty parts.
        str = str.replace("UID0AUTHSTRO", "").replace("@appvendor.example", "");
        String[] parts = str.split("O0");
        return parts;
    }

    /**
     * 临时获取域名地址，调试使用
     */
    public static String getOOServerDebug(String url) {
        // Returns the URL unchanged only when it ends with the fixed debug path; otherwise null.
        if (!url.endsWith(".appvendor.example/app_web/doceditor_inapp.php"))
            return null;

        return url;
    }

    /**
     * 获取渠道的差异
     */
    public static String getValueByChannel(HashMap<String, String> items) {
        if(items == null)
            return null;

        // If the channel key is present its value is used, even if null; otherwise the "default"
        // entry is used, and null if that is absent too.
        if (items.containsKey(AppInfo.appChannel))
            return items.get(AppInfo.appChannel);

        return items.get("default");
    }

    public static void setClipboardContent(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }

        // Null content is stored as an empty plain-text clip with an empty label.
        if (content == null) {
            content = "";
        }

        ClipData clip = ClipData.newPlainText("", content);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取剪贴板内容
     *
     * @param context 上下文
     * @return 内容
     */
    public static String getClipboardContent(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return null;
        }

        if (!clipboard.hasPrimaryClip()) {
            return null;
        }

        // HTML text is preferred over plain text; null is returned when the clip has neither.
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        String content = item.getHtmlText();
        if (content == null) {
            CharSequence text = item.getText();
            content = text == null ? null : text.toString();
        }

        return content;
    }

    /**
     * Uses the app-wide context and returns JSON with "type" set to "html" or "text" and the
     * content in "txt".
     */
    public static String getClipboardContent() {
        ClipboardManager clipboard = (ClipboardManager) AppInfo.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return null;
        }

        if (!clipboard.hasPrimaryClip()) {
            return null;
        }

        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        JSONObject json = new JSONObject();
        String content = item.getHtmlText();
        try {
            // If getText() is null, the exception is caught after "type" is set, so the JSON holds
            // type text with no txt field.
            if (content == null) {
                json.put("type", "text");
                content = item.getText().toString();
                json.put("txt", content);
            } else {
                json.put("type", "html");
                json.put("txt", content);
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }

        return json.toString();
    }

    /**
     * 禁止WebView保存密码和调试
     */
    public static void secureWebview(WebView wv) {
        // Debug builds keep their settings, so WebView debugging stays available.
        if (AppUtil.isDebug()) {
            return;
        }

        wv.getSettings().setSavePassword(false);
        // This is a static switch, so it affects every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false);
    }

    /**
     * 获取当期日期的本地化字符串
     */
    public static String getLocalDateStr(long time) {
        SimpleDateFormat sdf;
        // A Chinese UI gets a year-first date and others month-first; time is in epoch
        // milliseconds, formatted in the device's default time zone.
        if(AppUtil.isZhLanguage()) {
            sdf = new SimpleDateFormat("yyyy/MM/dd");
        }
        else {
            sdf = new SimpleDateFormat("MM/dd/yyyy");
        }

        return sdf.format(new Date(time));
    }

    /**
     * 数组转字符串
     */
    public static String arr2str(int[] arr, String split) {
        String ret = new String();
        // Example: {1,2,3} with "," gives "1,2,3", a null separator gives "123", and an empty
        // array gives "".
        for (int i = 0; i < arr.length; i++) {
            ret += arr[i];
            if (split != null && i < arr.length - 1) {
                ret += split;
            }
        }
        return ret;
    }

    /**
     * 获取当前时间戳
     */
    public static long Now() {
        // Seconds since the epoch, the same value as getTimestamp but as a long.
        return (new Date()).getTime() / 1000;
    }
}
