/*
 * Shows a non-cancellable loading dialog whose title is a label plus a percentage estimated from
 * elapsed time, not from real work. onStart, or an app event with id 23003, resets the start time
 * and calls updateProgress. updateProgress reschedules itself every 500 ms through
 * AppUtil.runDelay until maxLoadingTime has passed, capping the shown percentage at maxEndPercent.
 * Once the limit is crossed, timeoutExec either reveals the close button or closes the dialog and
 * shows a warning. pop and close do nothing when the dialog is already in the requested state.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.event.EventMessage;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.UIUtil;

public class Progress extends BaseFragmentDialog {
    private View view;
    private TextView titleTextView;
    private ImageButton closeBtn;

    // 正常的目标时间(毫秒)
    public int targetLoadingTime = 5600 ;
    /**
     * Limit in milliseconds for the polling loop; after it passes, updateProgress stops
     * rescheduling and the timeout path runs.
     */
    public int maxLoadingTime = 40000;
    // 最多加载到 XX%
    public int maxEndPercent = 93;
    // 进度标题
    public int progressTitle = 0;
    /**
     * Set by startLoading and used as the zero point for elapsed time; progressTitle above is a
     * string resource id that UIUtil.getString turns into the label.
     */
    private long startTime = 0;

    /**
     * String resource id for the timeout warning; 0 means no warning is shown and the close button
     * appears instead.
     */
    public int timeoutErrMsg = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.loading_dialog);
        // With cancelling off, back presses and outside touches leave the dialog open, so the
        // close button is the user's only way out. The random value below is in [0,1), so 90 plus
        // up to 9 truncates to a cap between 90 and 98.
        setCancelable(false);

        // 每个页面随机生成最多加载到的百分比 (90-98)
        maxEndPercent = (int) (Math.random() * 9 + 90);
    }


    @Override
    public void close() {
        // Ignores a close on a dialog that isn't showing.
        if (!inShowing()) {
            return;
        }

        super.close();
    }

    @Override
    public void pop(Activity activity, IDialogListener listener) {
        // Ignores a pop while the dialog is already showing, so it is never shown twice.
        if (inShowing()) {
            return;
        }

        super.pop(activity, listener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_progress, null);
        titleTextView = view.findViewById(R.id.title);
        closeBtn = view.findViewById(R.id.closebtn);
        // Placeholder text until the first tick replaces it.
        titleTextView.setText(UIUtil.getString(progressTitle) + ": 1%");

        closeBtn.setOnClickListener(v -> {
            // Closes first, then reports onCancel to the listener held by the base dialog.
            close();

            if (listener != null) {
                listener.onCancel();
            }
        });

        // 收到该事件时重新开始计算进度
        AppEvent.getInstance().addListener(23003, new AppEventCallback() {
            @Override
            public void handleMessage(EventMessage msg) {
                startLoading();
            }
        });

        return view;
    }

    private void startLoading() {
        // Resetting the start time makes the next tick restart from 1%.
        startTime = System.currentTimeMillis();
        updateProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        startLoading();
    }

    public static void runUpdateProgress(Progress progress) {
        progress.updateProgress();
    }

    public void updateProgress() {
        if (!inShowing()) {
            return;
        }

        long cur = System.currentTimeMillis();
        long passed = cur - startTime;
        // Elapsed time as a share of targetLoadingTime, for example 2800 ms of 5600 gives 50,
        // while 10000 ms gives 178 and is capped below.
        float v = (float) ((float) passed / (float) targetLoadingTime) * 100;
        int percentage = (int) v;
        if (percentage > maxEndPercent) {
            percentage = maxEndPercent;
        }

        // Within the first 56 ms the value truncates to 0, so it is raised to 1 to keep the bar
        // from reading 0%.
        if (percentage < 1) {
            percentage = 1;
        }

        String s = UIUtil.getString(progressTitle) + ": " + percentage + "%";
        AppUtil.d(s);

        // 更新进度
        try {
            if (titleTextView != null) {
                titleTextView.setText(s);
            }

            // Runs on the tick after elapsed time crosses maxLoadingTime; that same tick then does
            // not reschedule.
            if (passed > maxLoadingTime) {
                timeoutExec();
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }

        if (passed < maxLoadingTime) {
            AppUtil.runDelay(500, () -> updateProgress());
        }
    }

    private void timeoutExec() {
        if (timeoutErrMsg == 0) {
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            // 超时了
            close();
            DialogAlert.warn(aActivity(), timeoutErrMsg);
        }
    }

}
