/*
 * A full-screen WebView that reports every key and touch event to an optional activity listener,
 * and tells the page when the soft keyboard closes. Scripts reach the page either straight through
 * evaluateJavascript, via the static runJavascript helper, or as a CallbackRunnable posted to the
 * owning activity's UI thread.
 */
package com.priratra.globallibs.doceditor;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.dispatch.CallbackRunnable;

import com.priratra.globallibs.AppUtil;

public class DocEditorView extends WebView implements ActivityTouchListener.OnUserEventListener {

    private boolean isDocLoaded = false;
    private boolean isDocChanged = false;
    private AppCompatActivity mCurrentActivity;
    private ActivityTouchListener activityTouchListener;

    public DocEditorView(Context context) {
        super(context);

        // The context must be an AppCompatActivity, or this cast throws ClassCastException; the
        // activity is kept only so work can be posted to its UI thread.
        mCurrentActivity = ((AppCompatActivity)context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void runJavascript(DocEditorView view, String str) {
        view.runScript(str);
    }

    private void execJavascript(String script) {
        AppUtil.d(script);
        // The script travels inside the CallbackRunnable, so callers on any thread can use this.
        mCurrentActivity.runOnUiThread(new CallbackRunnable(18, this, script));
    }

    private void js_inputHide()
    {
        execJavascript("js_inputHide()");
    }

    private void runScript(String str)
    {
        // No result callback is given, so any value the script returns is dropped.
        evaluateJavascript(str, null);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key and touch events count as user activity before normal dispatch; with no listener set
        // they pass straight through.
        if (activityTouchListener != null) {
            activityTouchListener.userActive();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (activityTouchListener != null) {
            activityTouchListener.userActive();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onUserLeave() {

    }
    @Override
    public void onKeyboardVisibilityChanged(boolean isOpen) {
        // Only a closing keyboard sends js_inputHide to the page; opening it does nothing.
        if (!isOpen) {
            js_inputHide();
        }
    }
}
