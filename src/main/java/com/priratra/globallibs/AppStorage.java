/*
 * Wraps one private SharedPreferences file with typed getters and setters, and adds optional
 * expiry for strings. An expiring string stores a companion key holding its absolute expiry time,
 * and getString checks it and deletes both entries once that time has passed. Every write commits
 * synchronously.
 */
package com.priratra.globallibs;

import app.text.TextHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.priratra.globallibs.misc.HelperFunc;

public abstract class AppStorage {
    public static void putLong(String key, Long val) {
        Editor editor = getEditor();
        editor.putLong(key, val);
        editor.commit();
    }

    public static void putInt(String key, int val) {
        Editor editor = getEditor();
        editor.putInt(key, val);
        editor.commit();
    }

    public static void putBoolean(String key, boolean val) {
        Editor editor = getEditor();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * Ignores expiry, so an expired string is still reported present until getString or remove
     * deletes it.
     */
    public static boolean contains(String key) {
        return getPreference().contains(key);
    }

    public static void putString(String key, String val) {
        Editor editor = getEditor();
        editor.putString(key, val);
        // Drops any earlier expiry, so a plain putString makes the value permanent.
        editor.remove(getExpireKey(key));
        editor.commit();
    }

    private static Editor getEditor() {
        return getPreference().edit();
    }

    /**
     * Reads AppInfo.appContext, so AppInfo.init must have run.
     */
    private static SharedPreferences getPreference() {
        return AppInfo.appContext.getSharedPreferences("priratra_storage", Context.MODE_PRIVATE);
    }


    public static String getString(String key) {
        String expireKey = getExpireKey(key);
        if (contains(expireKey)) {
            long expireTime = getLong(expireKey);
            // Expiry is checked lazily: with Now at 1500 and a stored expiry of 1400, both keys
            // are removed and null returned; an expiry equal to Now still counts as valid.
            if (expireTime < HelperFunc.Now()) {
                remove(expireKey);
                remove(key);
                return null;
            }
        }
        return getPreference().getString(key, null);
    }

    public static String getExpireKey(String key) {
        return TextHelper.concatTwo(key, "_$%$_expireTime");
    }

    public static boolean getBoolean(String key) {
        return getPreference().getBoolean(key, false);
    }

    public static int getInt(String key) {
        return getPreference().getInt(key, 0);
    }

    public static long getLong(String key) {
        return getPreference().getLong(key, (long) 0);
    }

    public static void putString(String key, String val, long tll) {
        Editor editor = getEditor();
        editor.putString(key, val);
        // Stores Now plus tll, so tll must use the same unit as HelperFunc.Now.
        editor.putLong(getExpireKey(key), HelperFunc.Now() + tll);
        editor.commit();
    }

    public static void initFree(String key, int val) {
        // Writes the value only when the key is absent, so an existing value, even 0, is kept.
        if (getPreference().contains(key)) {
            return;
        }
        Editor editor = getEditor();
        editor.putInt(key, val);
        editor.commit();
    }

    public static void remove(String key) {
        Editor editor = getEditor();
        editor.remove(key);
        editor.remove(getExpireKey(key));
        editor.commit();
    }
}
