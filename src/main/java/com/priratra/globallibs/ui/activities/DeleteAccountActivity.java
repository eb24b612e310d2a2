/*
 * Shows an account-deletion page where the user must tick a checkbox and then confirm a warning
 * dialog before the caller is notified and the page closes. The caller's listener comes in through
 * the static open method and is held in a static field, so all instances share it, and onDestroy
 * sets it back to null.
 */
package com.priratra.globallibs.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.databinding.ActivityDeleteAccountBinding;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.langlibs.R;

public class DeleteAccountActivity extends BaseActivity {

    private ActivityDeleteAccountBinding binding;

    private void setClick() {
        binding.back.setOnClickListener(this::closePage);

        binding.checkbox.setOnClickListener(this::toggleCheckbox);

        binding.btnDeleteAccount.setOnClickListener(this::requestDeletion);
    }

    private void closePage(View view) {
        finish();
    }

    private void toggleCheckbox(View view) {
        // The checkbox state lives only in the view's selected flag, which flips on each click,
        // and requestDeletion reads that same flag.
        binding.checkbox.setSelected(!binding.checkbox.isSelected());
    }

    private void requestDeletion(View view) {
        // Without the tick, only a toast is shown and no dialog opens.
        if (!binding.checkbox.isSelected()) {
            tip(R.string.msg_account_cancel_toast_tip);
            return;
        }

        TipDialog.show(getString(R.string.lb_system_prompt), getString(R.string.msg_account_deletion_warning), this,
                this::confirmDeletion);
    }

    private void confirmDeletion() {
        // The listener can be null, for example after onDestroy has cleared it. onSuccess receives
        // null because this page produces no data.
        if (mListener != null) mListener.onSuccess(null);
        tip(R.string.msg_account_cancellation_request_received);
        finish();
    }

    private static IExecListener<Object> mListener;

    public static void open(Activity activity, IExecListener<Object> listener) {
        // The listener is stored before the activity starts so that the new instance can reach it
        // when deletion is confirmed.
        mListener = listener;
        activity.startActivity(new Intent(activity, DeleteAccountActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, com.priratra.globallibs.R.id.bar, "#FFFFFFFF");
        setClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
    }
}
