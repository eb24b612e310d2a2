/*
 * A DialogFragment base whose window fills the screen in both directions and uses the
 * FullScreenDialog style.
 */
package com.priratra.globallibs.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.priratra.globallibs.R;

/**
 * Dialog that covers the whole screen.
 */
public class BaseFullFragmentDialog extends BaseFragmentDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public void onStart() {
        // Sizing runs after super.onStart has shown the dialog. When the fragment is used without
        // a dialog, getDialog is null and nothing is changed.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
