package com.priratra.langlibs;

import com.priratra.globallibs.AppInfo;

import java.util.Map;

/**
 * Only static members, so callers use StringFunc.getString directly.
 */
public abstract class StringFunc {
    /**
     * Escaped bold tags in resource text are turned back into real tags, e.g.
     * "&lt;b&gt;Pro&lt;/b&gt;" becomes "<b>Pro</b>". The two keys do not overlap, so the
     * unspecified iteration order of Map.ofEntries does not change the result.
     */
    public static final Map<String, String> HTML_SYMBOL_MAP = Map.ofEntries(
            Map.entry("&lt;b&gt;", "<b>"),
            Map.entry("&lt;/b&gt;", "</b>")
    );

    /**
     * Resolves resId and fills format arguments from args. An Integer argument is always treated
     * as a resource id, so a number meant to be printed must be passed as another type (Long,
     * String).
     */
    public static String getString(int resId, Object... args) {
        // Depends on AppInfo.appContext being non-null at call time. Otherwise this line throws
        // NullPointerException.
        String str = AppInfo.appContext.getString(resId);
        // 转换 HTML 实体符号
        for (Map.Entry<String, String> entry : HTML_SYMBOL_MAP.entrySet()) {
            String symbol = entry.getKey();
            // Skips the regex replace when the entity is absent.
            if (!str.contains(symbol)) {
                continue;
            }
            // replaceAll treats the key as a regex and the value as a replacement pattern. The
            // current keys and values have no metacharacters, but a new entry with '.', '(' or '$'
            // would not match or replace literally.
            str = str.replaceAll(symbol, entry.getValue());
        }

        // Without args, String.format is never called, so a literal '%' in the resource text stays
        // as it is instead of raising a format error.
        if (args.length == 0) {
            return str;
        }

        // 转换参数中的资源ID为字符串
        String[] processedArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Integer) {
                // A non-resource int such as 5 throws Resources.NotFoundException. getString(id,
                // R.string.btn_ok, 5L) passes the btn_ok text and "5".
                processedArgs[i] = AppInfo.appContext.getString((Integer) arg);
            } else {
                // A null element throws NullPointerException here.
                processedArgs[i] = arg.toString();
            }
        }
        // Every argument is now a String, so the resource must use %s (or %1$s). A %d placeholder
        // throws IllegalFormatConversionException.
        return String.format(str, (Object[]) processedArgs);
    }
}
