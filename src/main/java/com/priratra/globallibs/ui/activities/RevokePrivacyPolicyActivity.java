/*
 * Shows a confirmation screen for withdrawing consent to the privacy policy, with the app name
 * placed into its tip and message text. Back only finishes the screen. Confirm shows a loading
 * indicator, calls the static listener if one is set, then passes the class stored by open to
 * CommonMgr.revoke2Startup. The two static fields carry state from open into the activity
 * instance.
 */
package com.priratra.globallibs.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.databinding.ActivityRevokePrivacyPolicyBinding;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.ui.dialog.Loading;

public class RevokePrivacyPolicyActivity extends BaseActivity {
    private ActivityRevokePrivacyPolicyBinding binding;
    /**
     * Static, so it can be set from outside the instance. open resets it to null, so a listener
     * must be assigned after open for onConfirm to call it.
     */
    public static IExecListener listener;
    /**
     * Stored by open and read only in onConfirm. Because it is static, a later open call replaces
     * it for any screen still showing.
     */
    public static Class<?> startActivityCls;

    public static void open(Context context, Class<?> cls) {
        listener = null;
        startActivityCls = cls;
        Intent intent = new Intent(context, RevokePrivacyPolicyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRevokePrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.bar, "#FFFFFFFF");
        setView();
        setClick();
    }

    private void setView() {
        binding.tip.setText(getTip());
        binding.msg.setText(getMsg());
    }

    private void setClick() {
        binding.back.setOnClickListener(this::onBack);
        binding.confirm.setOnClickListener(this::onConfirm);
    }


    private String getTip() {
        return "您即将撤回对" + AppUtil.getAppName() + "隐私政策的同意";
    }

    private String getMsg() {
        return "如果您撤回对" + AppUtil.getAppName() + "隐私政策的同意，则视为您不同意我们继续向您提供服务。我们将会删除您的登录信息和其他缓存内容。";
    }

    /**
     * The listener is called with null, and it runs before revoke2Startup.
     */
    private void onConfirm(View view) {
        Loading.show(this);
        if (listener != null) {
            listener.onSuccess(null);
        }
        CommonMgr.getInstance().revoke2Startup(this, startActivityCls);
    }

    private void onBack(View view) {
        finish();
    }
}
