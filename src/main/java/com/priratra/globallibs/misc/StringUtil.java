package com.priratra.globallibs.misc;

import com.priratra.globallibs.AppUtil;

import java.net.URL;
import java.util.regex.Pattern;

public abstract class StringUtil {
    public static String filterFileName(String in) {
        Pattern pattern = Pattern.compile("[/\\\\:*?\"<>|\\p{Cc}\\u0000\\s#%&{}^~\\[\\]]");
        String out = pattern.matcher(in).replaceAll("");
        if (out.length() > 200) {
            out = out.substring(0, 200);
        }

        return out;
    }

    public static boolean isEqual(String first, String second) {
        if (first == null && second == null) {
            return true;
        }
        else if (first == null || second == null) {
            return false;
        }
        else {
            return first.equals(second);
        }
    }

    public static String getHost(String url) {
        try {
            return new URL(url).getHost();
        }
        catch (Exception e) {
            AppUtil.e(e);
            return "";
        }
    }

    public static boolean isURL(String url) {
        if (isEmpty(url)) {
            return false;
        }

        return url.startsWith("http");
    }

    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }

        return str.length() == 0;
    }

    public static int str2int(String str) {
        return Integer.valueOf(Double.valueOf(str).intValue());
    }
}
