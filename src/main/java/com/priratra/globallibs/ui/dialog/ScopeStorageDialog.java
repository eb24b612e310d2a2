/*
 * Shows a non-cancellable dialog pinned to the bottom of the screen with an animated image and two
 * buttons, and reports the user's choice to an IDialogListener. The static instance field tracks
 * the dialog between show and hide: show creates and shows one only while instance is null, and
 * hide dismisses it and clears the field. Clicks reach the static onConfirmClick, onCancelClick
 * and onCloseClick through ScopeStorageClickListener; the first two report onOK and the last
 * reports onCancel. After recreation the restored fragment takes over instance, but its listener
 * starts out null.
 */
package com.priratra.globallibs.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.ImageGif;

import java.util.Arrays;
import java.util.List;

import app.dialog.ScopeStorageClickListener;

public class ScopeStorageDialog extends DialogFragment {
    /**
     * Shared across calls; non-null means a dialog is tracked and show will not create another.
     */
    static ScopeStorageDialog instance = null;
    private View view;
    ImageGif imggif;
    /**
     * Not saved with the fragment state, so a recreated dialog has none until show supplies one.
     */
    IDialogListener listener;

    public ScopeStorageDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog);
        if (savedInstanceState != null) {
            // Restored after recreation: this fragment is now the one on screen.
            instance = this;
        }
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_scopestorage, null);

        // Each listener gets this dialog and an index that selects which static click handler it
        // calls.
        view.findViewById(R.id.img_allow).setOnClickListener(new ScopeStorageClickListener(this, 0));

        view.findViewById(R.id.btn_allow).setOnClickListener(new ScopeStorageClickListener(this, 1));

        view.findViewById(R.id.closebtn).setOnClickListener(new ScopeStorageClickListener(this, 2));

        imggif = new ImageGif();
        // Both lists have two entries in matching order and are handed to ImageGif together with
        // the image view.
        List<Integer> intervals = Arrays.asList(1000, 3000);
        List<Integer> pics = Arrays.asList(R.drawable.scopestoragedialog_btn_close, R.drawable.scopestoragedialog_btn_open);
        imggif.start(this, view.findViewById(R.id.img_allow), intervals, pics);
        return view;
    }

    /**
     * Reports onOK; the dialog stays open until hide is called.
     */
    public static void onConfirmClick(ScopeStorageDialog dialog, View v) {
        if (dialog.listener != null) {
            dialog.listener.onOK();
        }
    }

    /**
     * The allow button; like the image, it reports onOK.
     */
    public static void onCancelClick(ScopeStorageDialog dialog, View v) {
        if (dialog.listener != null) {
            dialog.listener.onOK();
        }
    }

    /**
     * Reports onCancel without dismissing; the caller is expected to call hide.
     */
    public static void onCloseClick(ScopeStorageDialog dialog, View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Styles the window once it exists: white background, docked to the bottom, full width and
        // only as tall as its content.
        Window window = getDialog().getWindow();

        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.BOTTOM;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
    }

    public void setListener(IDialogListener listener) {
        this.listener = listener;
    }

    public static void hide() {
        if (instance == null) {
            return;
        }

        // Clearing instance afterwards lets the next show create a fresh dialog.
        instance.dismiss();
        instance = null;
    }

    public static void show(AppCompatActivity activity, IDialogListener listener) {
        // show() does nothing until hide() has cleared instance, except give a restored dialog its listener.
        if (instance != null) {
            if (instance.listener == null) {
                instance.setListener(listener);
            }
            return;
        }

        instance = new ScopeStorageDialog();
        instance.setListener(listener);
        instance.show(activity.getSupportFragmentManager(), "scopestorage dialog");
    }
}
