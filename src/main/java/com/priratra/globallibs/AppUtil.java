/*
 * Collects static helpers shared across the app: logging gated by the debuggable flag or
 * LOG_ENABLE, manifest metadata lookups, locale and country detection, main-thread posting, and
 * thin calls into analytics, OAID and SDK objects held in static fields. Those objects are
 * assigned elsewhere and must be set before the methods that use them; only CNSDK is checked for
 * null. Many helpers read AppInfo.appContext, so they depend on AppInfo.init having run.
 */
package com.priratra.globallibs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import compat.LocaleHelper;

import com.priratra.globallibs.base.IAppAnalytics;
import com.priratra.globallibs.base.ICNSDK;
import com.priratra.globallibs.base.IOAID;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IOpenAdCompleteListener;

import java.util.Locale;

public abstract class AppUtil {
    public static ICNSDK CNSDK;
    public static IAppAnalytics appAnalytics;
    public static boolean LOG_ENABLE = false;
    public static IOAID appOAID;

    /**
     * Prints the stack trace only in debug builds but always logs one line, using toString when
     * the exception has no message.
     */
    public static void e(Exception e) {
        if (isDebug()) {
            e.printStackTrace();
        }
        String msg = e.getMessage();
        if (msg == null) {
            msg = e.toString();
        }
        Log.e("applib_log_err", msg);
    }

    public static void e(String format, Object... arg) {
        if (format == null) {
            return;
        }

        // With no arguments the text is logged as is, so a stray percent sign cannot make
        // String.format throw.
        if (arg.length == 0) {
            Log.e("applib_log", format);
        } else {
            Log.e("applib_log", String.format(format, arg));
        }
    }

    public static void d(String format, Object... arg) {
        d2(null, format, arg);
    }

    /**
     * Suppressed unless debuggable or LOG_ENABLE; a tag adds a prefix, so d2("Net", "code=%d", 5)
     * logs "Net : code=5".
     */
    public static void d2(String tag, String format, Object... arg) {
        if (!isDebug() && !LOG_ENABLE) {
            return;
        }
        String prefix = "";
        if (tag != null) {
            prefix = tag + " : ";
        }
        if (arg.length <= 0) {
            Log.d("applib_log", prefix + format);
        } else {
            Log.d("applib_log", prefix + String.format(format, arg));
        }
    }

    /**
     * Rethrows a checked exception as unchecked, keeping it as the cause.
     */
    public static void t(Exception e) {
        throw new RuntimeException(e);
    }

    public static boolean isDebug() {
        // With no context yet, logging behaves as in a debug build.
        if (AppInfo.appContext == null) {
            return true;
        }
        if (AppInfo.appContext.getApplicationInfo() != null
                && (0 != (AppInfo.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            return true;
        }
        return false;
    }

    /**
     * The context is ignored; analytics init runs before the OAID libraries load.
     */
    public static void initUM(Context context) {
        appAnalytics.init();
        appOAID.loadLibs();
    }

    public static void preInitUM(Context context) {
        appAnalytics.preInit();
    }

    public static void initSDK() {
        initUM(null);
        // CNSDK is optional and skipped when unset.
        if (CNSDK != null) {
            CNSDK.init();
        }
    }

    public static void getOAID(IExecListener<String> listener) {
        appOAID.getOAID(listener);
    }

    public static void getHonorOAID(IExecListener<String> listener) {
        appOAID.getHONOROAID(listener);
    }

    public static void getHuaweiOAID(IExecListener<String> listener) {
        appOAID.getHWOAID(listener);
    }

    /**
     * Returns "" when lookup fails or there is no metadata bundle; a missing key yields the text
     * "null" through String.valueOf, and non-string values become their text form.
     */
    public static String getMetaVal(Context context, String key) {
        String result = "";

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                result = String.valueOf(appInfo.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void callAdComplete(IOpenAdCompleteListener listener) {
        listener.onAdComplete();
    }

    public static void notifyAdComplete(IOpenAdCompleteListener listener) {
        callAdComplete(listener);
    }

    /**
     * There is no open ad in this app, so the listener is called at once.
     */
    public static void execAfterOpenAdComplete(IOpenAdCompleteListener listener) {
        listener.onAdComplete();
    }

    /**
     * Always posts, so even a call from the main thread runs the task later, after the current
     * message.
     */
    public static void run(Runnable runable) {
        new Handler(Looper.getMainLooper()).post(runable);
    }

    public static void runDelay(int delay, Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    /**
     * runOnUiThread runs at once when already on the UI thread and posts otherwise; a null or
     * destroyed activity is skipped.
     */
    public static void run(Activity activity, Runnable runable) {
        if (activity == null) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(runable);
    }

    public static void runDelay(Activity activity, int delay, Runnable runnable) {
        // Only the activity's main looper is used; the activity must be non-null and its state is
        // not checked.
        new Handler(activity.getMainLooper()).postDelayed(runnable, delay);
    }

    public static boolean isGoogle() {
        final String key = "APP_NATION";
        return AppUtil.getMetaVal(AppInfo.appContext, key).equals("global");
    }

    /**
     * Matches "zh" anywhere in the lowercased locale string, e.g. "zh_CN" or "zh_TW".
     */
    public static boolean isZhLanguage() {
        return getLanguage(AppInfo.appContext).toLowerCase().indexOf("zh") >= 0;
    }

    public static boolean isGoogle(Context context) {
        final String key = "APP_NATION";
        return AppUtil.getMetaVal(context, key).equals("global");
    }

    public static String getCountry(Context context) {
        String country = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // SIM country comes first; failures are logged and the locale country is used instead,
            // and "" is returned if both are empty, so the result is never null.
            country = telephonyManager.getSimCountryIso();
        } catch (Exception e) {
            AppUtil.e(e);
        }
        if (TextUtils.isEmpty(country)) {
            country = getLocale(context).getCountry();
        }
        if (TextUtils.isEmpty(country)) {
            country = "";
        }
        return country;
    }

    public static String getLanguage(Context context) {
        // Locale.toString gives forms like "en_US".
        return getLocale(context).toString();
    }

    public static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = null;
        // LocaleList is only available from API 24 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locale = configuration.locale;
        } else {
            LocaleList localeList = configuration.getLocales();
            locale = LocaleHelper.firstLocale(localeList);
        }
        return locale;
    }

    public static String getAppID(Context context) {
        return AppUtil.getMetaVal(context, "APP_ID");
    }

    public static String getAppChannel(Context context) {
        // The first call stores the manifest channel under user_channel; later calls return the
        // stored value even if the manifest changes.
        if (AppStorage.contains("user_channel")) {
            return AppStorage.getString("user_channel");
        } else {
            String channel = getMetaVal(context, "APP_CHANNEL");
            AppStorage.putString("user_channel", channel);
            return channel;
        }
    }

    public static String getWXID() {
        return AppUtil.getMetaVal(AppInfo.appContext, "WX_APPID");
    }

    public static String getBeian() {
        return AppUtil.getMetaVal(AppInfo.appContext, "APP_BEIAN");
    }

    public static String getFileProviderAuthority() {
        // Built from AppInfo.pkgName, which stays "unknown" until AppInfo.init succeeds.
        return AppInfo.pkgName + ".palmmob3libs.fileprovider";
    }

    public static String getAppName() {
        final Context context = AppInfo.appContext;
        // Requires AppInfo.application, which only AppInfo.init(Application) sets; a failure from
        // loadLabel yields an empty string.
        final ApplicationInfo applicationInfo = AppInfo.application.getApplicationInfo();
        try {
            final PackageManager packageManager = context.getPackageManager();
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (final Throwable ignored) {
        }
        return "";
    }
}
