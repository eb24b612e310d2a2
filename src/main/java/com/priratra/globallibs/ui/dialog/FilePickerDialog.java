/*
 * Base for file-picker dialogs, holding shared static settings and a single static FileSelector.
 * The host activity must call the static onActivityResult from its own onActivityResult. It passes
 * each result to the manage-storage handler, then to FilePickerPermission, then to the
 * FileSelector, and always returns true whether or not any of them used the result.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.content.Intent;

import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.file.FileSelector;
import com.priratra.globallibs.permission.FilePickerPermission;
import com.priratra.globallibs.permission.PermissionTool;

public abstract class FilePickerDialog extends BaseFragmentDialog {
    public static final int[] DIRS_ZH = new int[]{0};
    public static final int[] DIRS_GOOGLE = new int[]{0};
    public static boolean autoRequestPermission = true;
    public static boolean useManageStorage = true;

    /**
     * Shared by every subclass, because it is static. The field is not final, so onActivityResult
     * checks it for null before use.
     */
    static FileSelector filetool = new FileSelector();

    /**
     * 在activity的onActivityResult中回调
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PermissionTool.onActivityResult_ManageStorage(activity, requestCode, resultCode, data);
        FilePickerPermission.onActivityResult(activity, requestCode, resultCode, data);
        if ( filetool != null){
            filetool.onResult(requestCode, resultCode, data);
        }
        return true;
    }

}
