/*
 * Provides the privacy consent prompts in two forms: a full-screen PrivacyDialog for first launch,
 * and a small AlertDialog that confirms consent before an action. show() goes straight to the
 * callback once MainMgr has recorded consent; otherwise it records consent when the full dialog is
 * accepted. The small dialog forwards its agree, disagree and link clicks to an
 * IPrivacyDialogListener through the static handlers below. A listener that returns true from a
 * link callback takes over that link's page.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.priratra.globallibs.R;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;

import app.dialog.PrivacyActivityClickListener;
import app.dialog.PrivacyConfirmClickListener;

public class PrivacyConfirm {

    private static PrivacyConfirm instance;

    /**
     * Creates the instance on the first call without synchronization and returns the same object
     * afterwards.
     */
    public static PrivacyConfirm getInstance() {
        if (instance == null) {
            instance = new PrivacyConfirm();
        }
        return instance;
    }


    /**
     * If consent is already recorded, the splash stays up (its condition always returns true) and
     * l is called at once. Otherwise the items and icon are handed over through PrivacyDialog's
     * static fields, which must be set before pop builds the dialog's views.
     */
    public static void show(AppCompatActivity activity, PermissionTextItem[] permissionItems, int iconRes, SplashScreen splashScreen, IExecListener l) {
        MainMgr m = MainMgr.getInstance();
        if (m.hasAgreePrivacy()) {
            splashScreen.setKeepOnScreenCondition(() -> true);
            l.onSuccess(null);
            return;
        }
        PrivacyDialog.permissionTextItems = permissionItems;
        PrivacyDialog.logoRes = iconRes;
        new PrivacyDialog().pop(activity, () -> {
            // Consent is stored before the callback, so the next launch takes the early-return
            // path above.
            MainMgr.getInstance().privacyAgreed();
            l.onSuccess(null);
        });
    }


    public void showSmallDialog(Activity activity, IPrivacyDialogListener l) {
        showSmallDialog(activity,0, l);
    }

    /**
     * A policyStringId of 0 or less keeps the layout's own privacy text. A positive id replaces
     * it.
     */
    public void showSmallDialog(Activity activity,int policyStringId, IPrivacyDialogListener l) {
        View view = LayoutInflater.from(activity).inflate(R.layout.privacy_confirm_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        if( policyStringId>0){ /**传入了文字资源时替换隐私政策文字*/
            ((TextView)view.findViewById(R.id.policy_privacy)).setText(policyStringId);
        }

        // 设置按钮点击事件
        view.findViewById(R.id.disagree).setOnClickListener(new PrivacyConfirmClickListener(dialog, l, 1));

        view.findViewById(R.id.agree).setOnClickListener(new PrivacyConfirmClickListener(dialog, l, 0));

        view.findViewById(R.id.policy_privacy_link).setOnClickListener(new PrivacyActivityClickListener(activity, 1, l));
        view.findViewById(R.id.user_agreement_link).setOnClickListener(new PrivacyActivityClickListener(activity, 0, l));

        // 显示对话框
        dialog.show();
    }

    public static void onDisagreeClick(AlertDialog dialog, IPrivacyDialogListener l, View button) {
        UIUtil.closeDialog(dialog);
        l.onCancel();
    }

    public static void onAgreeClick(AlertDialog dialog, IPrivacyDialogListener l, View button) {
        UIUtil.closeDialog(dialog);
        l.onOK();
    }

    /**
     * If the listener returns false, the default privacy page is shown. Returning true means the
     * listener handled the click itself.
     */
    public static void onActivityDisagreeClick(IPrivacyDialogListener l, Activity activity, View button) {
        if (!l.onPrivacy()) {
            H5Dialog.getInstance().showPrivacy(activity);
        }
    }

    /**
     * Same rule for the user agreement: false falls back to the default agreement page.
     */
    public static void onActivityAgreeClick(IPrivacyDialogListener l, Activity activity, View button) {
        if (!l.onAgreement()) {
            H5Dialog.getInstance().showAgreement(activity);
        }
    }

    /**
     * Wraps the small dialog for callers that only need consent. OK calls l.onSuccess(null),
     * cancel does nothing, and both links fall back to the default pages because they return
     * false.
     */
    public void confirmPrivacy(Activity context, IExecListener<Object> l) {
        getInstance().showSmallDialog(context, new IPrivacyDialogListener() {
            @Override
            public void onOK() {
                l.onSuccess(null);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public boolean onPrivacy() {
                return false;
            }

            @Override
            public boolean onAgreement() {
                return false;
            }
        });
    }


}
