/*
 * Persists the URI access granted by a file-picker result so it survives process restarts; the
 * caller forwards onActivityResult here and gets true only when a grant was taken.
 */
package com.priratra.globallibs.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public abstract class FilePickerPermission {
    /**
     * 当从文件、SD卡选择文件时调用此方法检查并保存权限
     */
    @SuppressLint("WrongConstant")
    public static boolean onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        if (requestCode == 11289) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri == null) return false;
                int flag = data.getFlags();
                // Masks the result flags down to the read and write grant bits, the only modes
                // takePersistableUriPermission accepts.
                int modeFlag = flag & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // 保存权限
                context.getContentResolver().takePersistableUriPermission(uri, modeFlag);
                return true;
            }
        }
        return false;
    }
}
