/*
 * DialogFragment base that shows itself through a fragment transaction under a tag fixed per
 * instance, hides with dismissAllowingStateLoss, sends the back key to an overridable onBackPress
 * and unregisters its evtlist callbacks in onDestroyView. Each pop schedules safeShow with
 * AppUtil.run. safeShow drops a destroyed activity, a null dialog or a dialog already added;
 * otherwise it has AppUtil.run(activity, ...) run showWithTag, which replaces any fragment under
 * the same tag with this one.
 */
package com.priratra.globallibs.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.UIUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class BaseFragmentDialog extends DialogFragment {
    /**
     * Assigned only by the two-argument pop.
     */
    protected IDialogListener listener = null;
    private String fragmentTag = null;
    public HashMap<Integer, AppEventCallback> evtlist = new HashMap();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Iterator<Map.Entry<Integer, AppEventCallback>> iterator = this.evtlist.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, AppEventCallback> entry = iterator.next();
            AppEvent.getInstance().removeListener((int) entry.getKey(), entry.getValue());
        }
        this.evtlist.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getDialog().setOnKeyListener((di, keyCode, event) -> dispatchBackKey(this, di, keyCode, event));
    }

    /**
     * The up half of the press and every other key return false, which leaves default handling in
     * place; onBackPress returning true consumes the back key, so the dialog is not cancelled.
     */
    private static boolean dispatchBackKey(BaseFragmentDialog dialog, DialogInterface di, int keyCode, KeyEvent event) {
        // back key pressed down
        if (keyCode == 4 && event.getAction() == 0) {
            return dialog.onBackPress();
        } else
            return false;
    }

    public AppCompatActivity aActivity() {
        return (AppCompatActivity) this.requireActivity();
    }

    public BaseActivity bActivity() {
        return (BaseActivity) this.requireActivity();
    }

    public void close() {
        BaseFragmentDialog.safeHide(this);
    }

    /**
     * For a subclass named Foo, the tag is "Foo" followed by a 36-character random UUID; it is
     * created on the first call and reused after that.
     */
    public String getFragmentTag() {
        if (this.fragmentTag == null) {
            this.fragmentTag = this.getClass().getSimpleName() + UUID.randomUUID().toString();
        }
        return this.fragmentTag;
    }

    public boolean inShowing() {
        if (UIUtil.isDestoryed(this))
            return false;

        Dialog dlg = this.getDialog();
        if (dlg == null)
            return false;

        return dlg.isShowing();
    }

    public void initStatusBar(boolean darkTheme, View statusBar) {
        ImmersionBar.with(this).statusBarDarkFont(darkTheme).statusBarView(statusBar).init();
    }

    public boolean onBackPress() {
        return false;
    }

    public void pop(Activity activity) {
        if (this.inShowing())
            return;

        AppUtil.run(() -> showWhenPopped(this, activity));
    }

    /**
     * Unlike pop(Activity), this overload has no inShowing check, so only the isAdded test in
     * safeShow stops a second add.
     */
    public void pop(Activity activity, IDialogListener listener) {
        this.listener = listener;
        AppUtil.run(() -> showWhenPoppedAgain(this, activity));
    }

    private static void showWhenPoppedAgain(BaseFragmentDialog dialog, Activity activity) {
        BaseFragmentDialog.safeShow((AppCompatActivity) activity, dialog);
    }

    /**
     * Both show helpers cast the activity, so pop must be given an AppCompatActivity.
     */
    private static void showWhenPopped(BaseFragmentDialog dialog, Activity activity) {
        BaseFragmentDialog.safeShow((AppCompatActivity) activity, dialog);
    }

    public static void safeHide(BaseFragmentDialog dialog) {
        if (dialog == null)
            return;

        dialog.getFragmentTag();

        // dismissAllowingStateLoss works even after the activity has saved its state; any
        // exception it throws is logged through AppUtil.e rather than passed on.
        try {
            dialog.dismissAllowingStateLoss();
        } catch (Exception err) {
            AppUtil.e(err);
        }
    }

    public static void safeShow(AppCompatActivity activity, BaseFragmentDialog dialog) {
        if (UIUtil.isDestoryed(activity))
            return;

        if (dialog == null)
            return;

        if (dialog.isAdded())
            return;

        String fragTag = dialog.getFragmentTag();

        AppUtil.run(activity, () -> showWithTag(activity, fragTag, dialog));
    }

    private static void showWithTag(AppCompatActivity activity, String fragTag, BaseFragmentDialog dialog) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Removing the old fragment and adding this one in a single transaction keeps one fragment
        // per tag; commitAllowingStateLoss commits even after state was saved, at the cost of that
        // change not being restored.
        Fragment fragment = fm.findFragmentByTag(fragTag);
        if (fragment != null)
            ft.remove(fragment);

        ft.add(dialog, fragTag);
        ft.commitAllowingStateLoss();
    }
}
