/*
 * Starts Android share flows that hand files to other apps as content URIs. File and path inputs
 * become a Uri through FileUtil.file2uri and go to the Uri overload. That overload takes the MIME
 * type from FileUtil.getFileInfo, wraps the intent in a chooser and grants URI access to each
 * activity it resolves. Activities use request code 1234, and the Loading calls require act to be
 * a BaseActivity.
 */
package com.priratra.globallibs.misc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.ui.dialog.Loading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ShareUtil {
    public static void shareFile(Activity act, File file) {
        shareFile(act, FileUtil.file2uri(file));
        // Loading is hidden again here even though the Uri overload already hid it.
        Loading.hide((BaseActivity)act);
    }

    public static void shareFiles(Activity act, ArrayList<Uri> files) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        intent.setType("*/*");
        // Grants read access only, with no per-package grants and no Loading.hide.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivityForResult(intent, 1234);
    }

    public static void shareFile(Activity act, String path) {
        AppUtil.d("shareFile .. . .");
        shareFile(act, new File(path));
    }

    public static void shareFile(Activity act, Uri uri) {
        Loading.hide((BaseActivity)act);
        FileInfo fi = FileUtil.getFileInfo(uri);
        Intent it = new Intent();
        it.setAction(Intent.ACTION_SEND);
        it.putExtra(Intent.EXTRA_STREAM, uri);
        it.setType(fi.mimeType);
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(it, null);
        // Grants read and write on the URI to each package the chooser resolves, in addition to
        // the flags set on the inner intent.
        List<ResolveInfo> resInfoList = act.getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            act.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        act.startActivityForResult(chooser, 1234);
    }
}
