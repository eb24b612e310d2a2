/*
 * Runtime-permission and all-files-access helpers built around one pending RequestListener held in
 * a static field. A request method stores the listener, may show a top tip, and starts either the
 * system permission dialog (code 21290) or the all-files-access settings page (code 21289). The
 * host activity must forward onRequestPermissionsResult and onActivityResult to the matching
 * public methods here, which wait for the opening ad, close the tip, report to the listener and
 * clear it. Permanent denials are tracked by AppStorage flags keyed by permission name and
 * answered with a dialog leading to app settings.
 */
package com.priratra.globallibs.permission;

import static android.content.Intent.CATEGORY_DEFAULT;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.dialog.ScopeStorageDialog;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.TopTipDialog;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;
import com.priratra.langlibs.R;

/**
 * Abstract with only static members and static state, so it is used without instances.
 */
public abstract class PermissionTool {
    /**
     * 低版本存储权限
     */
    public static final String[] StoragePermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static final String[] CameraPermission = new String[]{
            Manifest.permission.CAMERA
    };

    public static final String[] RecordAudioPermission = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 请求多媒体图片权限
     */
    public static final String[] AlbumPermission = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * 请求多媒体音频和视频权限
     */
    public static final String[] AudioStoragePermission = new String[]{
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
    };

    public static final String[] AudioOnlyPermission = new String[]{
            Manifest.permission.READ_MEDIA_AUDIO,
    };

    /**
     * Union of the AlbumPermission and AudioStoragePermission entries.
     */
    public static final String[] ReadAllStoragePermission = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
    };

    public interface RequestListener {
        void onResult(boolean granted);
    }

    /**
     * Pending callback for the one request in flight; a new request replaces it, it is cleared
     * after a result is delivered, and results arriving while it is null are ignored.
     */
    private static RequestListener pListener;

    /**
     * Tip shown above the system permission dialog; at most one is kept, and both result handlers
     * close and drop it.
     */
    private static TopTipDialog topTipDialog;

    /**
     * 请调用此方法来录入回调
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Deferred through AppUtil.execAfterOpenAdComplete so the result is handled only once the
        // opening ad has finished.
        AppUtil.execAfterOpenAdComplete(() -> PermissionTool.__onRequestPermissionsResult(activity, requestCode, permissions, grantResults));
    }

    /**
     * 请调用此方法来录入回调
     */
    public static void onActivityResult_ManageStorage(Activity activity, int requestCode, int resultCode, Intent data) {
        AppUtil.execAfterOpenAdComplete(() -> PermissionTool.__onActivityResult_ManageStorage(activity, requestCode, resultCode, data));
    }

    /**
     * Returns true only if every listed permission is granted; an empty array returns true, and
     * before Android 6.0 it always returns true because permissions are granted at install.
     */
    public static boolean check(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (int i = 0; i < permissions.length; ++i) {
            if (AppInfo.appContext.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检测是否是永久拒绝
     *
     * @return 返回第一个权限名称，没有就返回空字符串
     */
    public static String checkPermanentRejection(Activity activity, String... permissions) {
        // 6.0以下不存在权限问题
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }

        // A stored flag tells "never asked" apart from "denied with don't ask again". Example:
        // before any request rationale is false and no flag exists, so the name is skipped; after
        // one denial rationale is true and the flag is set; after "don't ask again" rationale is
        // false with the flag set, so that name is returned.
        for (String x : permissions) {
            // 用户没有设置不再提醒
            if (activity.shouldShowRequestPermissionRationale(x)) {
                AppStorage.putBoolean(x, true);
            }
            else if (AppStorage.getBoolean(x)) {
                return x;
            }
        }

        return "";
    }

    /**
     * Maps a permission to its localized explanation with the app name filled into both
     * placeholders; permissions not listed, such as READ_EXTERNAL_STORAGE, yield an empty string.
     */
    private static String getTip(String name) {
        String appName = AppUtil.getAppName();
        String tip = "";
        switch (name) {
            // 多媒体中的照片和视频
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
                tip = AppInfo.appContext.getString(R.string.msg_open_access_photos_videos_permission_tip, appName, appName);
                break;
            case Manifest.permission.READ_MEDIA_AUDIO:
                tip = AppInfo.appContext.getString(R.string.msg_open_access_audio_permission_tip, appName, appName);
                break;
            // 摄像头
            case Manifest.permission.CAMERA:
                tip = AppInfo.appContext.getString(R.string.msg_open_camera_permission_tip, appName, appName);
                break;
            // 录音
            case Manifest.permission.RECORD_AUDIO:
                tip = AppInfo.appContext.getString(R.string.msg_open_record_audio_permission_tip, appName, appName);
                break;
            // 存储权限
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                tip = AppInfo.appContext.getString(R.string.msg_open_storage_permission_tip, appName, appName);
                break;
        }
        return tip;
    }

    public static void handlePermanentRejection(AppCompatActivity activity, String permission) {
        // 如果已拒绝不再提醒,则显示提示，确认后打开应用设置页
        TipDialog.show(getTip(permission), activity, () -> {
            Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        });
    }

    /**
     * On Android 11 and later this means all-files access, not the runtime permissions; on 6.0 to
     * 10 both READ and WRITE external storage must be granted.
     */
    public static boolean hasManageStorage(AppCompatActivity activity) {
        // Android11获取存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        // 6.0以下无需授权
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 请求存储访问权限（高端版），用于访问所有多媒体和文件
     */
    @SuppressLint("InlinedApi")
    public static void requestManageStorage(AppCompatActivity activity, final RequestListener listener) {
        // Stored so __onActivityResult_ManageStorage can report the outcome when the settings page
        // returns.
        PermissionTool.pListener = listener;
        // Android11获取存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                listener.onResult(true);
            } else {
                IDialogListener _listener = new IDialogListener() {
                    @Override
                    public void onCancel() {
                        ScopeStorageDialog.hide();

                        listener.onResult(false);
                    }

                    @Override
                    public void onOK() {
                        ScopeStorageDialog.hide();

                        __requestManageStorage(activity);
                    }
                };

                // The explanation dialog decides the path: cancel reports false at once, OK hides
                // it and opens the settings page, whose outcome arrives later through
                // onActivityResult_ManageStorage.
                ScopeStorageDialog.show(activity, _listener);
            }
        }
        // 6.0 使用普通方式申请权限
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 to 10 have no all-files permission, so the ordinary storage runtime
            // permission is requested instead.
            requestStorage(activity, listener);
        } else {
            listener.onResult(true);
        }
    }

    /**
     * 跳过权限说明申请
     */
    public static void requestManageStorageNoDialog(AppCompatActivity activity, final RequestListener listener) {
        PermissionTool.pListener = listener;
        // Android11获取存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                listener.onResult(true);
            } else {
                // Hides any explanation dialog still showing before going straight to the settings
                // page.
                ScopeStorageDialog.hide();
                __requestManageStorage(activity);
            }
        }
        // 6.0 使用普通方式申请权限
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStorage(activity, listener);
        } else {
            listener.onResult(true);
        }
    }

    /**
     * 请求一般存储权限
     */
    @Deprecated
    public static void requestStorage(AppCompatActivity activity, RequestListener listener) {
        __requestStorage(activity, StoragePermission, listener);
    }

    private static void showTip(Activity activity, String title, String content) {
        // No tip is shown at all when AppUtil.isGoogle() is true.
        if (AppUtil.isGoogle()) {
            return;
        }

        // Closes a previous tip so only one stays on screen.
        if (topTipDialog != null) {
            topTipDialog.close();
        }

        topTipDialog = TopTipDialog.newInstance(title, content);
        topTipDialog.pop(activity);
    }

    private static void __onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (topTipDialog != null) {
            topTipDialog.close();
            topTipDialog = null;
        }

        if (pListener == null) return;
        // Code 21290 is the one sent by __requestStorage; 21289 is also the code of the
        // settings-page request.
        if (requestCode == 21290 || requestCode == 21289) {
            // Re-checks the live grant state instead of reading grantResults, so a partial grant
            // counts as denied.
            boolean granted = check(permissions);
            if (granted) {
                pListener.onResult(true);
            } else {
                pListener.onResult(false);
                // 用户已禁止不再提醒
                handlePermanentRejection((AppCompatActivity) activity, permissions[0]);
            }

            // 避免比没有关闭监听器
            pListener = null;
        }
    }

    @SuppressLint("InlinedApi")
    private static void __requestManageStorage(AppCompatActivity activity) {
        try {
            // Opens the per-app all-files-access screen; if starting it throws, the generic app
            // details page is opened with the same request code so the result path stays the same.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory(CATEGORY_DEFAULT);
            intent.setData(Uri.parse(String.format("package:%s", AppInfo.pkgName)));
            activity.startActivityForResult(intent, 21289);// 注意就是"允许管理所有文件"的设置页面，安卓R的文件管理申请结果回调
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse(String.format("package:%s", AppInfo.pkgName)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, 21289);
        }
    }

    private static void __onActivityResult_ManageStorage(Activity activity, int requestCode, int resultCode, Intent data) {
        if (topTipDialog != null) {
            topTipDialog.close();
            topTipDialog = null;
        }

        if (pListener == null) return;
        // resultCode and data are not consulted; the outcome is read from the current
        // all-files-access state.
        if (requestCode == 21289) {
            // Android11获取存储权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    pListener.onResult(true);
                } else {
                    pListener.onResult(false);
                }
                pListener = null;
            }
        }
    }

    /**
     * 通用权限申请
     */
    private static void __requestStorage(AppCompatActivity activity, String[] permissions, RequestListener listener) {
        // 6.0以下不存在权限问题
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onResult(true);
            return;
        }

        // Any sufficient storage grant short-circuits, so with all-files access on Android 11 and
        // later the listener hears true before the runtime check.
        if (hasManageStorage(activity)) {
            listener.onResult(true);
            return;
        }

        // 判断是否有所需权限，如果有，则直接调用后续方法
        if (check(permissions)) {
            listener.onResult(true);
            return;
        }

        // 用户已禁止不再提醒
        String ret = checkPermanentRejection(activity, permissions);
        if (!ret.isEmpty()) {
            handlePermanentRejection(activity, ret);
            listener.onResult(false);
            return;
        }

        // 没有权限，先进行提示，在做请求
        PermissionTool.pListener = listener;
        showTip(activity, PermissionTextItem.sdcard.getTitle(), PermissionTextItem.sdcard.getTip()[0]);
        // The result comes back through onRequestPermissionsResult with code 21290.
        ActivityCompat.requestPermissions(activity, permissions, 21290);
    }
}
