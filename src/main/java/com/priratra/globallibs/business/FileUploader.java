/*
 * Sends files to two object-storage clients: ossClient for per-user storage, and ossTmp for
 * temporary uploads of files or raw text. The Uri-only overloads first read FileInfo from the Uri
 * and then delegate to the FileInfo overloads. Both clients are created with the singleton and
 * reused for every upload.
 */
package com.priratra.globallibs.business;

import android.net.Uri;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.upload.AliOSS;
import com.priratra.globallibs.upload.AliOSSTmp;

public class FileUploader {
    private static FileUploader _instance;
    private final AliOSS ossClient = new AliOSS();
    private final AliOSSTmp ossTmp = new AliOSSTmp();

    public static FileUploader getInstance() {
        if (_instance == null) {
            _instance = new FileUploader();
        }
        return _instance;
    }

    public void uploadFile(Uri uri, IUploadListener listener) {
        FileInfo finfo = FileUtil.getFileInfo(uri);
        uploadFile(uri, finfo, listener);
    }

    public void uploadTempContent(String content, String fileName, IUploadListener listener) {
        ossTmp.uploadContent(content, fileName, listener);
    }

    public void uploadTempFile(Uri uri, IUploadListener listener) {
        FileInfo finfo = FileUtil.getFileInfo(uri);
        uploadTempFile(uri, finfo, listener);
    }

    public void uploadFile(Uri uri, FileInfo finfo, IUploadListener listener) {
        int userid = AppInfo.getUID();
        // Per-user folder built from app and user IDs, e.g. appID "a1" and UID 7 give
        // "user_storage/a1/7/".
        String fsdir = "user_storage/" + AppInfo.appID + "/" + userid + "/";

        ossClient.uploadFile(uri, fsdir, finfo, listener);
    }

    public void uploadTempFile(Uri uri, FileInfo finfo, IUploadListener listener) {
        ossTmp.upload(finfo, listener);
    }
}
