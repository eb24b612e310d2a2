/*
 * Static UI helpers shared by screens. They build a language-dependent help page link and wire the
 * ICP filing and membership agreement labels to H5Dialog pages. They also dismiss dialogs without
 * letting errors escape and check whether a fragment or activity is gone. The rest resolve strings
 * and drawable URIs through AppInfo.appContext and focus an input with the soft keyboard shown.
 */
package com.priratra.globallibs.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.dialog.H5Dialog;

public abstract class UIUtil {
    // 帮助文件
    public static String HELP_FILE = "help2.html";
    public static String HELP_FILE_EN = "help_en.html";
    /**
     * Passed unchanged as the type query parameter in getHelpLink.
     */
    public static int HELP_FILE_TYPE = 0;

    /**
     * 获取帮助菜单链接
     */
    public static String getHelpLink(String desc, int tab) {
        // The app name and description are URI-encoded before being joined into the query string,
        // so spaces or ampersands in them cannot split the parameters.
        String appname = AppClient.encodeURIComponent(AppInfo.appName);
        String disc = AppClient.encodeURIComponent(desc);
        String helpfile;
        // Chinese-language devices get HELP_FILE and every other language gets HELP_FILE_EN.
        // Because both are mutable statics, reassigning them before this call changes the page
        // requested.
        if (AppUtil.isZhLanguage()) {
            helpfile = HELP_FILE;
        } else {
            helpfile = HELP_FILE_EN;
        }

        return "http://help.vendor.example/http_res/editor_help/" +
                helpfile +
                "?appid=" + AppInfo.appID +
                "&appname=" + appname +
                "&desc=" + disc +
                "&tab=" + tab +
                "&type=" + HELP_FILE_TYPE;
    }

    public static void initBeian(Activity act, TextView btnBeian) {
        btnBeian.setOnClickListener(v -> openBeianPage(act, v));
        // Html.fromHtml renders the filing number underlined so it reads as a link, and a click
        // opens the filing page through openBeianPage.
        btnBeian.setText(Html.fromHtml("ICP备案号：<u>" + AppInfo.beian + "</u>"));
    }

    /**
     * 点击备案
     */
    private static void openBeianPage(Activity act, View v) {
        H5Dialog.openBeian(act);
    }

    /**
     * 开启服务协议
     *
     * @param textColor 服务协议前字体颜色
     * @param linkColor 服务协议字体颜色
     */
    public static void setCustomServiceLabel(Activity act, TextView btnService, String textColor, String linkColor) {

        // The two color strings are spliced into font tags as-is, so they must be values
        // Html.fromHtml accepts as colors, such as #RRGGBB.
        String text = "<font color=\"" + textColor + "\">开通会员即代表同意</font>" + "<font color=\"" + linkColor + "\">《<u>会员服务协议</u>》</font>";
        btnService.setText(Html.fromHtml(text));
        btnService.setOnClickListener(v -> openServicePage(act, v));
    }

    /**
     * 关闭对话框。
     */
    public static void closeDialog(DialogInterface d) {
        if (d == null) {
            return;
        }

        // Any exception from dismiss is logged through AppUtil.e and swallowed, so closing a
        // dialog never throws to the caller.
        try {
            d.dismiss();
        } catch (Exception err) {
            AppUtil.e(err);
        }
    }

    private static void openServicePage(Activity act, View v) {
        H5Dialog.getInstance().showService(act);
    }

    /**
     * 判断fragment是否被销毁。
     */
    public static boolean isDestoryed(Fragment act) {
        // A null fragment, or one not currently added to an activity, counts as destroyed.
        if (act == null) {
            return true;
        }

        if (!act.isAdded()) {
            // 有可能已被取消
            return true;
        }
        return false;
    }

    /**
     * An activity counts as destroyed when it is null, already destroyed or finishing, so callers
     * can stop before touching its views.
     */
    public static boolean isDestoryed(Activity act) {
        if (act == null) {
            return true;
        }

        if (act.isDestroyed()) {
            return true;
        }

        if (act.isFinishing()) {
            return true;
        }

        return false;
    }

    public static String getString(int id) {
        return AppInfo.appContext.getResources().getString(id);
    }

    /**
     * 将焦点设置到输入框，并弹出输入键盘。
     */
    private static void focusAndShowKeyboard(EditText et) {
        et.requestFocus();
        // The input method service comes from the application context, and SHOW_IMPLICIT requests
        // the keyboard without forcing it.
        InputMethodManager imm = (InputMethodManager) AppInfo.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public static Uri drawable2Uri(int drawableId) {
        Resources resources = AppInfo.appContext.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(drawableId) + "/"
                + resources.getResourceTypeName(drawableId) + "/"
                + resources.getResourceEntryName(drawableId));
    }

    public static void focusText(EditText input) {
        focusAndShowKeyboard(input);
    }

    public static void focusEditText(EditText input) {
        // Unlike focusText, which acts immediately, this focuses and shows the keyboard 200 ms
        // later on the delayed runner.
        AppUtil.runDelay(200, () -> focusAndShowKeyboard(input));
    }

}
