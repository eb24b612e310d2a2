/*
 * Shows a non-cancelable, bottom-styled tip dialog configured through a Builder: flags choose
 * whether the title, tip, confirm and cancel views are shown, and strings replace their text. The
 * private constructor copies the options into fields. onSaveInstanceState saves them and onCreate
 * restores them, so they survive recreation, but the listener is not saved. initUI applies the
 * options when the view is created. Confirm and cancel reach handleOk and handleCancel through
 * static entry points, which close the dialog before calling ok or cancel; pop and close also
 * report show and hide to the listener.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.databinding.DialogTipBinding;

import app.dialog.TipDialogClickListener;

public class BaseTipDialog extends BaseFragmentDialog {
    /**
     * show and hide default to doing nothing. hide fires on every close, including the close
     * inside handleOk and handleCancel, so it runs before ok or cancel.
     */
    public interface IDialogListener {
        void ok();

        void cancel();

        default void show() {
        }

        default void hide() {
        }
    }

    private IDialogListener listener;
    private DialogTipBinding binding;
    private boolean showConfirmButton;

    private boolean showCancelButton;
    private boolean showTitle;
    private boolean showTip;
    private String titleText;
    private String tipText;
    private String confirmText;
    private String cancelText;

    /**
     * Defaults show confirm, cancel and tip but hide the title. There are no setters for
     * confirmText or cancelText, so a built dialog keeps the layout's button labels.
     */
    public static class Builder {
        private IDialogListener listener;
        private boolean showConfirmButton = true;
        private boolean showCancelButton = true;
        private boolean showTitle = false;
        private boolean showTip = true;
        private String titleText;
        private String tipText;
        private String confirmText;
        private String cancelText;

        public Builder setListener(IDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setShowConfirmButton(boolean showConfirmButton) {
            this.showConfirmButton = showConfirmButton;
            return this;
        }

        public Builder setShowCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setShowTip(boolean showTip) {
            this.showTip = showTip;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public BaseTipDialog build() {
            return new BaseTipDialog(this);
        }
    }

    /**
     * Only the Builder constructor copies options. A dialog made here starts with all flags false,
     * until saved options are restored in onCreate, and it has no listener.
     */
    public BaseTipDialog() {
        super();
    }

    /**
     * Copies every Builder option, including the listener, which is the only one
     * onSaveInstanceState does not keep.
     */
    private BaseTipDialog(Builder builder) {
        this.listener = builder.listener;
        this.showConfirmButton = builder.showConfirmButton;
        this.showCancelButton = builder.showCancelButton;
        this.showTitle = builder.showTitle;
        this.showTip = builder.showTip;
        this.titleText = builder.titleText;
        this.tipText = builder.tipText;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is non-null only on recreation, and its keys match those written in
        // onSaveInstanceState. For the default constructor this is how options come back; with no
        // Bundle, every flag stays false.
        if (savedInstanceState != null) {
            showConfirmButton = savedInstanceState.getBoolean("showConfirmButton");
            showCancelButton = savedInstanceState.getBoolean("showCancelButton");
            showTitle = savedInstanceState.getBoolean("showTitle");
            showTip = savedInstanceState.getBoolean("showTip");
            titleText = savedInstanceState.getString("titleText");
            tipText = savedInstanceState.getString("tipText");
            confirmText = savedInstanceState.getString("confirmText");
            cancelText = savedInstanceState.getString("cancelText");
        }
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        // Back presses and outside touches do not dismiss the dialog; only the two buttons close
        // it.
        setCancelable(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showConfirmButton", showConfirmButton);
        outState.putBoolean("showCancelButton", showCancelButton);
        outState.putBoolean("showTitle", showTitle);
        outState.putBoolean("showTip", showTip);
        outState.putString("titleText", titleText);
        outState.putString("tipText", tipText);
        outState.putString("confirmText", confirmText);
        outState.putString("cancelText", cancelText);
    }

    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Sets the enter and exit animation through the window attributes of the created dialog.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogTipBinding.inflate(inflater);
        initUI();
        return binding.getRoot();
    }

    private void initUI() {
        // Hiding either button also hides viewLine. Example: showCancelButton false hides the
        // cancel button and the line, leaving confirm alone.
        if (!showConfirmButton) {
            binding.viewLine.setVisibility(View.GONE);
            binding.determine.setVisibility(View.GONE);
        }

        if (!showCancelButton) {
            binding.viewLine.setVisibility(View.GONE);
            binding.cancel.setVisibility(View.GONE);
        }

        if (!showTitle) {
            binding.title.setVisibility(View.GONE);
        }
        if (!showTip) {
            binding.tip.setVisibility(View.GONE);
        }

        // A null text leaves the layout's own text in place. An empty string replaces it with
        // nothing.
        if (titleText != null) {
            binding.title.setText(titleText);
        }

        if (tipText != null) {
            binding.tip.setText(tipText);
        }

        if (confirmText != null) {
            binding.determine.setText(confirmText);
        }

        if (cancelText != null) {
            binding.cancel.setText(cancelText);
        }

        binding.determine.setOnClickListener(new TipDialogClickListener(this, 0));
        binding.cancel.setOnClickListener(new TipDialogClickListener(this, 1));
    }

    public static void onConfirmClick(BaseTipDialog dialog, View view) {
        dialog.handleOk(view);
    }

    public static void onCancelClick(BaseTipDialog dialog, View view) {
        dialog.handleCancel(view);
    }

    /**
     * close runs first, so the listener's hide is called before ok.
     */
    private void handleOk(View view) {
        close();
        if (listener != null) {
            listener.ok();
        }
    }

    private void handleCancel(View view) {
        close();
        if (listener != null) {
            listener.cancel();
        }
    }

    @Override
    public void pop(Activity activity) {
        // show is reported only after the base class has shown the dialog.
        super.pop(activity);
        if (listener != null) {
            listener.show();
        }
    }

    @Override
    public void close() {
        super.close();
        if (listener != null) {
            listener.hide();
        }
    }
}
