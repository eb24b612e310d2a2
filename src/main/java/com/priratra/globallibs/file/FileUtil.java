/*
 * Static file helpers built on AppInfo.appContext: reading FileInfo metadata from content or file
 * uris and plain paths, copying, choosing a free file name, and writing text. save2Download chains
 * them by building a Downloads path through getSaveFilePath, copying with copyFile and then
 * broadcasting a media scan so the file shows up. Failures are logged through AppUtil.e and turned
 * into false or null returns instead of being thrown.
 */
package com.priratra.globallibs.file;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.misc.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public abstract class FileUtil {
    static public HashMap<String, Long> fsizeInfo = new HashMap<>();

    /**
     * Replaces any existing destination with a fresh empty file, then copies the whole source;
     * returns false on null arguments or an IO error.
     */
    public static boolean copyFile(File src, String dst) {
        if (src == null || dst == null) {
            return false;
        }

        File dstFile = new File(dst);
        if (dstFile.exists()) {
            //如果文件存在删除它
            dstFile.delete();
        }
        //创建新文件
        try {
            dstFile.createNewFile();
        } catch (IOException e) {
            AppUtil.e(e);
            return false;
        }

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(dstFile);
            inChannel = inputStream.getChannel();
            outChannel = outputStream.getChannel();
            // 将输入通道的内容复制到输出通道
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (FileNotFoundException e) {
            AppUtil.e(e);
            return false;
        } catch (IOException e) {
            AppUtil.e(e);
            return false;
        }

        try {
            inChannel.close();
            outChannel.close();
        } catch (IOException e) {
            AppUtil.e(e);
        }

        return true;
    }

    /**
     * 创建一个缓存文件
     */
    public static File createTmpFile(String extension) {
        try {
            String fileName = UUID.randomUUID() + "." + extension;
            File cache = AppInfo.appContext.getCacheDir();
            File file = new File(cache, fileName);
            file.createNewFile();
            return file;
        } catch (Exception e) {
            AppUtil.e(e);
        }
        return null;
    }

    public static Uri file2uri(File file) {
        return FilePathUtil.file2Uri(file);
    }

    /**
     * Strips the directory and the final extension, e.g. "a/report.v2.pdf" gives "report.v2".
     */
    public static String getFilenameNoExt(String filePath) {
        FileInfo fileInfo = getFileInfo(filePath);
        return fileInfo.fileName;
    }

    /**
     * 构建下载目录下的路径
     */
    public static String getDownloadPath(FileInfo fileInfo, String newName) {
        String filenameNoExt;
        if (newName == null) {
            filenameNoExt = fileInfo.fileName;
        } else {
            filenameNoExt = getFilenameNoExt(newName);
        }
        String file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
        return getSaveFilePath(
                file,
                filenameNoExt,
                fileInfo.fileExt
        );
    }

    public static FileInfo getFileInfo(Uri uri) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.fileUri = uri;
        if (uri == null) {
            return fileInfo;
        }
        String displayName = null;
        String scheme = uri.getScheme();
        // Start unset so later steps can tell whether the MIME lookup found an extension.
        fileInfo.fileExt = null;
        fileInfo.mimeType = null;

        if ("content".equals(scheme)) {
            ContentResolver cr = AppInfo.appContext.getContentResolver();
            // For content uris the extension comes from the MIME type; if that fails it is taken
            // later from the display name.
            fileInfo.mimeType = cr.getType(uri);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            fileInfo.fileExt = mime.getExtensionFromMimeType(fileInfo.mimeType);

            Cursor cursor = null;
            try {
                cursor = cr.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    int mtimeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);

                    if (nameIndex > -1) {
                        displayName = cursor.getString(nameIndex);
                        // Some providers give no display name, so the DATA column, which may hold
                        // a full path, is tried next.
                        if (displayName == null) {
                            nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                            if (nameIndex > -1) {
                                displayName = cursor.getString(nameIndex);
                            }
                        }
                    }
                    if (sizeIndex > -1) fileInfo.fileSize = cursor.getLong(sizeIndex);
                    if (mtimeIndex > -1) fileInfo.mtime = cursor.getLong(mtimeIndex);
                }
            } catch (SecurityException e) {
                AppUtil.e(e);
            } finally {
                if (cursor != null) cursor.close();
            }
            if (displayName == null) {
                displayName = uri.getLastPathSegment();
            }
        } else if ("file".equals(scheme)) {
            displayName = uri.getLastPathSegment();
        }

        if (displayName != null) {
            // 如文件名存在路径，remove掉
            int lastLine = displayName.lastIndexOf('/');
            // Keeps only the part after the last slash, since DATA or a path segment may contain
            // directories.
            if (lastLine > 0) {
                displayName = displayName.substring(lastLine + 1);
            }
            int lastDot = displayName.lastIndexOf('.');
            // lastDot > 0 keeps names like ".nomedia" whole with no extension; "photo.jpg" gives
            // name "photo" and, if the MIME lookup failed, ext "jpg".
            if (lastDot > 0) {
                fileInfo.fileName = displayName.substring(0, lastDot);
                //如果在查询文件信息时fileExt为空，使用名字的最后部分
                if (fileInfo.fileExt == null) {
                    fileInfo.fileExt = displayName.substring(lastDot + 1);
                }
            } else {
                fileInfo.fileName = displayName;
            }
        } else {
            fileInfo.fileName = "unknown";
        }

        // For a non-null uri fileExt is never null on return; callers get "unknown" instead.
        if (fileInfo.fileExt == null) {
            fileInfo.fileExt = "unknown";
        }
        return fileInfo;
    }

    public static InputStream getInputStream(Uri uri) throws FileNotFoundException {
        return AppInfo.appContext.getContentResolver().openInputStream(uri);
    }

    public static OutputStream getOutStream(Uri uri) throws FileNotFoundException {
        return AppInfo.appContext.getContentResolver().openOutputStream(uri);
    }

    /**
     * 获取一个文件路径：自动处理重复
     */
    public static String getSaveFilePath(String savePath, String name, String ext) {
        if (!savePath.endsWith("/")) {
            savePath += "/";
        }
        String filePath = null;
        // Only the base name is filtered; savePath and ext are used as given.
        name = StringUtil.filterFileName(name);
        for (int i = 0; i < 100; i++) {
            if (i == 0) {
                filePath = savePath + name + "." + ext;
            } else {
                filePath = savePath + name + "(" + i + ")" + "." + ext;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                break;
            }
        }
        return filePath;
    }

    public static void notifySystem4File(String path) {
        // Sends a media scanner broadcast with a file uri so the copied file is indexed.
        Uri contentUri = Uri.fromFile(new File(path));
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
        AppInfo.appContext.sendBroadcast(mediaScanIntent);
    }

    public static boolean save2Download(FileInfo fileInfo) {
        return save2Download(fileInfo, null);
    }

    public static boolean save2Download(FileInfo fileInfo, String newName) {
        String downPath = getDownloadPath(fileInfo, newName);
        // 复制
        File srcFile = new File(fileInfo.getPath());
        boolean success = FileUtil.copyFile(srcFile, downPath);
        // 通知媒体库
        if (success) {
            FileUtil.notifySystem4File(downPath);
        }
        return success;
    }

    public static void txt2File(String path, String txt) {
        txt2File(new File(path), txt);
    }

    /**
     * Overwrites the file with the text as UTF-8; errors are logged and not thrown.
     */
    public static void txt2File(File file, String txt) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(txt.getBytes(StandardCharsets.UTF_8));
            outputStream.flush();
        } catch (IOException e) {
            AppUtil.e(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    AppUtil.e(e);
                }
            }
        }
    }

    /**
     * Parses a plain path without touching a content resolver, e.g. "/sdcard/a/b.txt" gives dir
     * "/sdcard/a", name "b", ext "txt"; empty input gives null and mimeType stays unset.
     */
    public static FileInfo getFileInfo(String srcFile) {
        if (StringUtil.isEmpty(srcFile)) {
            return null;
        }
        int lastLine = srcFile.lastIndexOf('/');
        String fileName;
        if (lastLine == -1) {
            fileName = srcFile;
        } else {
            fileName = srcFile.substring(lastLine + 1);
        }

        FileInfo fileInfo = new FileInfo();
        if (lastLine > -1) {
            fileInfo.fileDir = srcFile.substring(0, lastLine);
        }
        int lastDot = fileName.lastIndexOf('.');
        if (lastDot > 0) {
            fileInfo.fileName = fileName.substring(0, lastDot);
            fileInfo.fileExt = fileName.substring(lastDot + 1, fileName.length());
        } else {
            fileInfo.fileName = fileName;
            fileInfo.fileExt = "unknown";
        }

        File file = new File(srcFile);
        fileInfo.fileUri = Uri.fromFile(file);
        // java.io.File reports 0 for both time and length when the file does not exist.
        fileInfo.mtime = file.lastModified();
        fileInfo.fileSize = file.length();
        return fileInfo;
    }
}
