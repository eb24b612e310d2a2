/*
 * Abstract activity base that keeps the app-event callbacks it registers in evtlist and removes
 * them all in onDestroy, sends every activity result to its FileSelector and to GoogleMgr, and
 * wraps loading, tip and ImmersionBar status-bar helpers. File picking runs from openAllFile
 * through the FileSelector, whose result comes in through onActivityResult, and then to
 * runOpenFileAfterAd, which hands delivery of the list to AppUtil.execAfterOpenAdComplete.
 */
package com.priratra.globallibs.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.event.EventMessage;
import com.priratra.globallibs.file.FilePickListener;
import com.priratra.globallibs.file.FileSelector;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Within this class it is set only in onActivityResult, so it stays null until the first
     * result arrives.
     */
    protected AppCompatActivity context;
    private final FileSelector filetool = new FileSelector();
    /**
     * Maps each event id to the one callback registered for it through addListener. It is set to
     * null in onDestroy, so nothing may use it after that.
     */
    public HashMap<Integer, AppEventCallback> evtlist = new HashMap();

    /**
     * Registered for event 105 in onCreate; it ignores the message and shows the auth-error tip
     * only when AccountMgr reports a registered account.
     */
    public static void tipAuthErrIfRegistered(EventMessage event) {
        if (AccountMgr.getInstance().isRegistered())
            Tips.tipAuthErr();
    }

    private static void deliverOpenedFiles(FilePickListener listener, List files) {
        listener.onOpenFile(files);
    }

    public static void runOpenFileAfterAd(FilePickListener listener, List files) {
        AppUtil.execAfterOpenAdComplete(() -> deliverOpenedFiles(listener, files));
    }

    /**
     * Keeps one callback per event id: a repeated id is ignored even with a different callback, so
     * the first one stays registered. The pair is stored only after AppEvent registration, which
     * keeps evtlist equal to what onDestroy must remove.
     */
    public void addListener(Integer evt, AppEventCallback callback) {
        if (UIUtil.isDestoryed(this))
            return;

        if (this.evtlist.containsKey(evt))
            return;

        AppEvent.getInstance().addListener(evt, callback);
        this.evtlist.put(evt, callback);
    }

    public void hideLoading() {
        Loading.hide(this);
    }

    public void initStatusBar(boolean darkTheme) {
        ImmersionBar.with(this).statusBarDarkFont(darkTheme).init();
    }

    public void initStatusBar(boolean darkTheme, View statusBar) {
        ImmersionBar.with(this).statusBarDarkFont(darkTheme).statusBarView(statusBar).init();
    }

    public void initStatusBar(boolean darkTheme, int statusBar) {
        this.initStatusBar(darkTheme, this.findViewById(statusBar));
    }

    public void initStatusBar(boolean darkTheme, View statusBar, String color) {
        // Color.parseColor takes strings such as "#RRGGBB" and throws IllegalArgumentException on
        // one it can't read, before the status bar is set up.
        statusBar.setBackgroundColor(Color.parseColor(color));
        ImmersionBar.with(this).statusBarDarkFont(darkTheme).statusBarView(statusBar).init();
    }

    /**
     * The id must name a view in the current layout, because the result of findViewById gets
     * setBackgroundColor with no null check.
     */
    public void initStatusBar(boolean darkTheme, int statusBar, String color) {
        this.initStatusBar(darkTheme, this.findViewById(statusBar), color);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtil.d("onActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        this.context = this;
        FileSelector filetool = this.filetool;
        if (filetool != null)
            filetool.onResult(requestCode, resultCode, data);
        // Both handlers see every result whatever its request code, so file picking and Google
        // login need distinct codes.
        GoogleMgr.getInstance().handleLoginResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // event 105: show the auth error tip for registered accounts
        addListener(105, BaseActivity::tipAuthErrIfRegistered);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unboxes each key to int for AppEvent.removeListener and passes the same callback object
        // that addListener registered.
        Iterator<Map.Entry<Integer, AppEventCallback>> iterator = this.evtlist.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, AppEventCallback> entry = iterator.next();
            AppEvent.getInstance().removeListener((int) entry.getKey(), entry.getValue());
        }
        this.evtlist.clear();
        this.evtlist = null;
    }

    public void openAllFile(FilePickListener listener) {
        this.filetool.openAllFile(this, files -> runOpenFileAfterAd(listener, files));
    }

    public void showLoading() {
        Loading.show(this);
    }

    public void tip(int resid) {
        Tips.tip(this, resid);
    }

    public void tipSysOK() {
        Tips.tipSysOK(this);
    }
}
