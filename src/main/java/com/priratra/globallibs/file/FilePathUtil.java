package com.priratra.globallibs.file;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;

import java.io.File;

public abstract class FilePathUtil {
    /**
     * A content Uri from the app's FileProvider, so other apps can be given the file.
     */
    public static Uri file2Uri(File file) {
        return FileProvider.getUriForFile(AppInfo.appContext, AppUtil.getFileProviderAuthority(), file);
    }
}
