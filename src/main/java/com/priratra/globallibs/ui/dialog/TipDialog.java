/*
 * Two parts live here: a DialogFragment that shows an optional title, a tip text and a confirm
 * button from its fields through a DialogTipBinding, and static show and hide helpers around a
 * shared instance field. The static show methods clear and dismiss any tracked instance, then
 * build and pop a BaseTipDialog, adapting its cancel and ok callbacks to the caller's
 * IDialogListener. Inside the fragment, clicks go through TipClickListener to onConfirmClick or
 * onCancelClick. These detach the listener before dismissing so the onDismiss hook cannot report a
 * second onCancel, while any other dismissal reports onCancel.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.databinding.DialogTipBinding;
import com.priratra.globallibs.listener.IDialogListener;

import app.dialog.TipClickListener;

public class TipDialog extends DialogFragment {
    public TipDialog() {
    }

    private DialogTipBinding binding;
    /**
     * Receives exactly one outcome; clicks set it to null before dismissing so onDismiss stays
     * silent.
     */
    private IDialogListener listener;
    private String ok;
    private String tip;
    private String title;
    private Activity currentActivity;
    /**
     * Read once in onCreate, so it must be set before the fragment is created to take effect.
     */
    private boolean cancelable = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(cancelable);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogTipBinding.inflate(getLayoutInflater());
        View v = binding.getRoot();
        initUI();

        return v;
    }

    private void initUI() {
        // A null title hides the title view entirely; an empty string would still show it.
        if (title == null) {
            binding.title.setVisibility(View.GONE);
        } else {
            binding.title.setText(title);
        }

        binding.tip.setText(tip == null ? "" : tip);

        // Falls back to the library's determine string when no button text was given.
        binding.determine.setText(ok == null ? getString(R.string.determine) : ok);

        binding.cancel.setOnClickListener(new TipClickListener(this, 1));

        binding.determine.setOnClickListener(new TipClickListener(this, 0));
    }

    public static void onCancelClick(TipDialog dialog, View v) {
        // The listener is taken and cleared before hide dismisses the dialog, so the onDismiss
        // that follows finds nothing and onCancel is not reported twice.
        IDialogListener l = dialog.listener;
        dialog.listener = null;
        hide();
        l.onCancel();
    }

    public static void onConfirmClick(TipDialog dialog, View v) {
        IDialogListener l = dialog.listener;
        dialog.listener = null;
        hide();
        l.onOK();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers dismissals that bypass the buttons; after a click the listener is already null,
        // so this is skipped.
        if (listener != null) {
            listener.onCancel();
        }
    }

    //
    // 预定义操作
    //
    static public TipDialog instance;

    /**
     * Resets every field to its default, including the listener, so the dismissal in hide does not
     * trigger onCancel through onDismiss; requires instance to be non-null.
     */
    private static void clearState() {
        instance.ok = null;
        instance.title = null;
        instance.tip = null;
        instance.currentActivity = null;
        instance.listener = null;
        instance.cancelable = false;
    }

    public static void hide() {
        if (instance == null) {
            return;
        }
        try {
            // State-loss dismissal lets this run after the activity has saved its state; any
            // exception is only logged.
            instance.dismissAllowingStateLoss();
        } catch (Exception e) {
            AppUtil.e(e);
        }
        instance = null;
    }

    public static void show(String title, String tip, AppCompatActivity activity, IDialogListener l) {
        if (instance != null) {
            clearState();
            hide();
        }

        // The dialog shown is a BaseTipDialog with title, tip, confirm and cancel all enabled; its
        // cancel and ok map to onCancel and onOK of l.
        new BaseTipDialog.Builder()
                .setListener(new BaseTipDialog.IDialogListener() {
                    @Override
                    public void cancel() {
                        l.onCancel();
                    }

                    @Override
                    public void ok() {
                        l.onOK();
                    }
                })
                .setShowConfirmButton(true)
                .setShowCancelButton(true)
                .setShowTitle(true)
                .setShowTip(true)
                .setTitleText(title)
                .setTipText(tip)
                .build()
                .pop(activity);
    }

    /**
     * Same as the titled overload except the title row is turned off and no title text is set.
     */
    public static void show(String tip, AppCompatActivity activity, IDialogListener l) {
        if (instance != null) {
            clearState();
            hide();
        }

        new BaseTipDialog.Builder()
                .setListener(new BaseTipDialog.IDialogListener() {
                    @Override
                    public void cancel() {
                        l.onCancel();
                    }

                    @Override
                    public void ok() {
                        l.onOK();
                    }
                })
                .setShowConfirmButton(true)
                .setShowCancelButton(true)
                .setShowTitle(false)
                .setShowTip(true)
                .setTipText(tip)
                .build()
                .pop(activity);
    }
}
