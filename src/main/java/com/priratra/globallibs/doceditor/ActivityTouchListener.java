/*
 * Watches a host activity for two things and reports them through OnUserEventListener: the soft
 * keyboard opening or closing, and the user staying away too long. The constructor registers
 * keyboard detection once, as a global layout listener on the content view that updates kb_height
 * on every layout pass but calls back only when the visible state flips. Callers drive idle
 * detection: startActiveCheck resets the timestamp and starts a timer that checks every 5 seconds,
 * userActive refreshes the timestamp, and stopActiveCheck cancels the timer. The timer reports
 * onUserLeave once, on its own background thread, then stops itself.
 */
package com.priratra.globallibs.doceditor;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.priratra.globallibs.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityTouchListener {

    public interface OnUserEventListener {
        public void      onUserLeave();
        public void      onKeyboardVisibilityChanged(boolean keyboardVisible);
    }

    Timer            activeTimer;
    private long     lastActiveTime;
    Activity         mCurrentActivity;
    OnUserEventListener userEventListener;
    /**
     * Height in pixels of the window area below the visible frame, refreshed on every layout pass;
     * public so the listener can read it when the keyboard shows.
     */
    public float     kb_height = 0;
    
    int mLeaveTime;

    public ActivityTouchListener(Activity activity, int leave_time, OnUserEventListener listener) {
        mCurrentActivity = activity;
        userEventListener = listener;
        mLeaveTime = leave_time;
        setKeyboardVisibilityListener();
    }

    private void setKeyboardVisibilityListener() {
        final View rootView = mCurrentActivity.findViewById(android.R.id.content);
        
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastShowState;
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                final int windowHeight = rootView.getRootView().getHeight();
                rootView.getWindowVisibleDisplayFrame(rect);

                // Example: window 2000, visible bottom 1300 gives 700, which exceeds 15% (300), so
                // the keyboard counts as shown.
                kb_height = windowHeight - rect.bottom;
            
                // 被遮挡的高度超过窗口高度的15%时视为键盘已弹出
                boolean isShown = (float)kb_height > windowHeight * 0.15;
                if (isShown == lastShowState) {
                    return;
                }
                lastShowState = isShown;
                userEventListener.onKeyboardVisibilityChanged(isShown);
            }
        });
    }

    public void startActiveCheck() {
        AppUtil.d("startActiveCheck");
        // Cancels any running timer first so repeated starts never leave two timers counting.
        stopActiveCheck();
        userActive();
        activeTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The limit is in seconds; 1000L keeps the product in long arithmetic. Because
                // checks run every 5 s, a leave is reported up to 5 s after the limit passes.
                if ((System.currentTimeMillis() - lastActiveTime) > mLeaveTime * 1000L) {
                    userEventListener.onUserLeave();
                    stopActiveCheck();
                }
            }
        };
        activeTimer.schedule(task, 5000, 5000);
    }

    public void stopActiveCheck() {
        if (activeTimer == null) {
            return;
        }
        AppUtil.d("stopActiveCheck");
        try {
            activeTimer.cancel();
            activeTimer.purge();
        } catch (Exception e1) {
            AppUtil.e(e1);
        } finally {
            activeTimer = null;
        }
    }

    public void userActive() {
        lastActiveTime = System.currentTimeMillis();
    }
}
