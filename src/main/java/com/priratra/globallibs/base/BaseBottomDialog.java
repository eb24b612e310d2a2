/*
 * A DialogFragment base whose window is pinned to the bottom edge, spans the full width and is as
 * tall as its content.
 */
package com.priratra.globallibs.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.priratra.globallibs.R;

/**
 * Dialog at the bottom of the screen, full width.
 */
public class BaseBottomDialog extends BaseFragmentDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        // The window sizing comes after super.onStart, where the dialog is shown. getDialog is
        // null when the fragment is not shown as a dialog, and then nothing is changed.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The edited attributes are written back with setAttributes so the window applies the
            // new gravity.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }
    }
}
