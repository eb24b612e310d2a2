/*
 * Shows an update prompt that cannot be cancelled and, on confirm, opens the store listing for
 * this app's own package. goUpdate posts to the UI thread, and displayUpdateDialog inflates the
 * dialog, sizes it, fills in the title and content and wires the two buttons. The confirm button
 * leads through onUpdateConfirm to goMarket, and the cancel button to onCancelUpdate. One instance
 * is shared through getInstance.
 */
package com.priratra.globallibs.updater;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.globallibs.R;

// 更新接口
public class GlobalUpdater {

    private static GlobalUpdater updater;

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static GlobalUpdater getInstance() {
        if (updater == null) {
            updater = new GlobalUpdater();
        }
        return updater;
    }

    /**
     * 跳转到应用市场
     */
    private void goMarket(Context context) {
        String pkg = context.getPackageName();
        try {
            // A market: URI with this app's package id asks an installed store app to open this
            // app's details page.
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the intent start even when the context passed in is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketTools", "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketTools", "其他错误：" + e.getMessage());
        }
    }

    /**
     * Static entry points so outside listener objects can reach the private handlers.
     */
    public static void onUpdateConfirmClick(GlobalUpdater updater, Activity activity, View v) {
        updater.onUpdateConfirm(activity, v);
    }

    public static void onUpdateCancelClick(View v) {
        onCancelUpdate(v);
    }

    private void onUpdateConfirm(Activity activity, View v) {
        goMarket(activity);
    }

    private static void onCancelUpdate(View v) {

    }

    private void displayUpdateDialog(Activity activity, String title, String content) {
        final Dialog dialog = new Dialog(activity, R.style.UpdaterDialog);
        // Inflated with a null parent, so the root gets its layout params only when setContentView
        // attaches it; that is why they are read after that call.
        LinearLayout root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.updater_dialog, null);
        //加载布局
        //初始化控件
        dialog.setContentView(root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Dialog width is 74% of the screen width, e.g. a 1080 px screen gives (int) 799.2 = 799
        // px.
        layoutParams.width = (int) (metrics.widthPixels * 0.74);
        root.setLayoutParams(layoutParams);

        TextView title_tv = root.findViewById(R.id.tv_update_title);
        TextView content_tv = root.findViewById(R.id.tv_update_content);
        title_tv.setText(title);
        content_tv.setText(content);
        root.findViewById(R.id.btn_update_cancel).setOnClickListener(
                GlobalUpdater::onCancelUpdate);
        root.findViewById(R.id.btn_update_sure).setOnClickListener(
                v -> onUpdateConfirm(activity, v));

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        //对话框不可消失
        dialog.setCancelable(false);
        dialog.show();
    }

    public void goUpdate(Activity activity, String title, String content, String updateUrl) {
        // Posting to the UI thread lets callers on a background thread request the dialog.
        activity.runOnUiThread(() -> {
            // 弹出对话框
            displayUpdateDialog(activity, title, content);
        });
    }
}
