/*
 * Starts the system document picker and turns the returned result into FileInfo entries for the
 * listener stored by openAllFile. The host activity must forward its results to onResult, which
 * ignores codes other than 11002, 11005 and 11007. For 11005 and 11007 each picked file is swapped
 * for a resized copy from ImageUtil before delivery. Camera results read cameraImageUri instead of
 * the intent, so that field has to be set before the camera is launched.
 */
package com.priratra.globallibs.file;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class FileSelector {

    private FilePickListener listener;

    /**
     * Multi-selection ClipData is checked before the single getData uri; null means the intent
     * carried neither.
     */
    private List<FileInfo> getFiles(Intent data, int requestCode) {
        List<FileInfo> fileInfoArrayList = new ArrayList<>();
        // 11005: 拍照
        if (requestCode == 11005) {
            fileInfoArrayList.add(FileUtil.getFileInfo(cameraImageUri));
            return fileInfoArrayList;
        }

        if (data == null) {
            return null;
        }

        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                FileInfo fileInfo = FileUtil.getFileInfo(uri);
                fileInfoArrayList.add(fileInfo);
            }
            return fileInfoArrayList;
        }
        Uri fileUri = data.getData();
        if (fileUri != null) {
            fileInfoArrayList.add(FileUtil.getFileInfo(fileUri));
            return fileInfoArrayList;
        }
        return null;
    }

    /**
     * file 选择回调
     * 11002: 文件, 11005: 拍照, 11007: 相册
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes belong to other callers and are left untouched.
        if (requestCode != 11002 && requestCode != 11007 && requestCode != 11005) {
            return;
        }
        if (listener == null) {
            return;
        }
        // A cancelled or failed pick reports null, the same as a result that had no files.
        if (resultCode != Activity.RESULT_OK) {
            listener.onOpenFile(null);
            return;
        }
        // 选择文件
        List<FileInfo> fileInfoList = getFiles(data, requestCode);
        //压缩图片
        if (fileInfoList != null) {
            if (requestCode == 11007 || requestCode == 11005) {
                // 重新调整图片
                List<FileInfo> outArray = new ArrayList<>(fileInfoList.size());
                for (int i = 0; i < fileInfoList.size(); i++) {
                    FileInfo fileInfo = fileInfoList.get(i);
                    // Metadata is re-read from the resized uri so the name and size delivered
                    // describe the new file, not the original.
                    Uri newUri = ImageUtil.resizeImage(fileInfo.fileUri, fileInfo);
                    FileInfo newFileInfo = FileUtil.getFileInfo(newUri);
                    outArray.add(newFileInfo);
                }
                fileInfoList = outArray;
            }
            listener.onOpenFile(fileInfoList);
        } else {
            listener.onOpenFile(null);
        }
    }

    /**
     * 全部文件选择
     */
    public void openAllFile(AppCompatActivity activity, FilePickListener listener) {
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String type = "*/*";
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, type.split("\\|"));
        // 11002 routes the result back through onResult as a file pick with no resizing.
        activity.startActivityForResult(intent, 11002);
    }

    /**
     * Package-private; read only by getFiles for request code 11005.
     */
    Uri cameraImageUri;
}
