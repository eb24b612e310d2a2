/*
 * Holds process-wide app metadata and the signed-in credential in static fields, filled by init
 * from the manifest, stored preferences, locale and package info. init must run first, because
 * AppStorage reads appContext and the credential accessors use the LocalCredential created there.
 * Links are registered under a lang key through the add methods and resolved later by
 * HelperFunc.getValueByChannel. The device UUID is loaded or generated once and then cached.
 */
package com.priratra.globallibs;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.priratra.globallibs.entity.LocalCredential;
import com.priratra.globallibs.misc.HelperFunc;

import java.util.HashMap;

public abstract class AppInfo {
    public static String appUUID;
    public static String beian;
    public static Context appContext;
    public static Application application;
    public static String appID = "unknown";
    public static String appName = "unknown";
    public static String appVersion = "unknown";
    public static String appChannel = "unknown";
    public static String appLanguage = "unknown";
    public static String appCountry = "unknown";
    public static int appBuildNumber;
    public static String pkgName = "unknown";
    public static HashMap<String, String> privacyLink = new HashMap<>();
    public static HashMap<String, String> agreementLink = new HashMap<>();
    public static HashMap<String, String> serviceLink = new HashMap<>();
    public static String ISSUES_JSON_FILE = "docs";
    public static String APP_DESC = "";
    private static LocalCredential localCredential;
    /**
     * Keeps the Application for code that needs it, such as AppUtil.getAppName, then runs the
     * Context setup.
     */
    public static void init(Application app) {
        application = app;
        init(app.getApplicationContext());
    }

    private static void preinitSDK(Context context) {
        AppUtil.preInitUM(context);
    }

    public static void init(Context context) {
        // Assigned first because AppUtil.getAppChannel and AppStorage.contains below read
        // preferences through appContext.
        appContext = context;
        appID = AppUtil.getAppID(context);
        appChannel = AppUtil.getAppChannel(context);
        // Only filled while still "unknown", so a language set before init is kept.
        if (appLanguage.equals("unknown")) {
            appLanguage = AppUtil.getLanguage(context);
        }
        appCountry = AppUtil.getCountry(context);
        beian = AppUtil.getBeian();
        AppUtil.LOG_ENABLE = AppStorage.contains("LOG_ENABLE");
        localCredential = new LocalCredential();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            appBuildNumber = packageInfo.versionCode;
            appName = context.getApplicationInfo().loadLabel(packageManager).toString();
            pkgName = appContext.getPackageName();
        } catch (Exception e) {
            AppUtil.e(e);
        }
        // Calls analytics pre-init, so AppUtil.appAnalytics must be set before init.
        preinitSDK(context);
    }

    public static String getAppVerStr() {
        // Joins version name, build number and channel with dots, e.g. "2.1", 37 and "web" give
        // "2.1.37.web".
        return appVersion + "." + appBuildNumber + "." + appChannel;
    }

    public static String getUUID() {
        if (appUUID != null) {
            return appUUID;
        }

        String uuid = AppStorage.getString("uuid");

        // A missing or empty stored value is replaced by a new id saved without expiry, so later
        // launches reuse it.
        if (uuid == null || uuid.isEmpty()) {
            uuid = HelperFunc.getSpecialUUID();
            AppStorage.putString("uuid", uuid);
        }

        appUUID = uuid;
        return appUUID;
    }

    public static int getUID() {
        return localCredential.uid;
    }

    public static String getLocalToken() {
        return localCredential.token;
    }

    /**
     * Also passes the new uid to analytics, so AppUtil.appAnalytics must be set.
     */
    public static void updateCredential(int uid, String token) {
        localCredential.update(uid, token);
        AppUtil.appAnalytics.setUID(uid);
    }

    public static Boolean hasCredential() {
        // Only a positive uid counts; 0 or a negative uid means no credential.
        return localCredential.uid > 0;
    }

    public static void addPrivacyLink(String lang, String url) {
        privacyLink.put(lang, url);
    }

    public static String getPrivacyLink() {
        return HelperFunc.getValueByChannel(privacyLink);
    }

    public static void addAgreementLink(String lang, String url) {
        agreementLink.put(lang, url);
    }

    public static String getAgreementLink() {
        return HelperFunc.getValueByChannel(agreementLink);
    }

    public static void addServiceLink(String lang, String url) {
        serviceLink.put(lang, url);
    }

    public static String getServiceLink() {
        return HelperFunc.getValueByChannel(serviceLink);
    }

    public static void clearCredential() {
        localCredential.clear();
    }
}
