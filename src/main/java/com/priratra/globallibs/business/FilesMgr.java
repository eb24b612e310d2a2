/*
 * Saves a remote file to the device, either straight to a given target or after asking the user
 * for a new name in the same folder. save picks the path by saveType, and both paths end in
 * download2local. download2local downloads through HttpUtil.safedownload, then after a short delay
 * shows a tip and notifies the optional listener.
 */
package com.priratra.globallibs.business;

import android.app.Activity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.file.DirectoryUtil;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.dialog.InputDialog;
import com.priratra.globallibs.ui.dialog.Tips;

public class FilesMgr {
    private static FilesMgr _instance;
    /**
     * COMMON_SAVE is not assigned here, so it keeps the default 0. Any saveType other than that
     * value, not only SAVE_AS, takes the rename path.
     */
    public static int COMMON_SAVE;
    public static int SAVE_AS = 2;

    public static FilesMgr getInstance() {
        if (_instance == null) {
            _instance = new FilesMgr();
        }
        return _instance;
    }

    /**
     * hinttext is a string resource ID shown on success, and listener may be null. Success waits
     * 1000 ms and failure 500 ms before the tip and the callback.
     */
    public void download2local(Activity ac, String saveurl, String savedocid, int hinttext, IExecListener<Object> listener) {
        HttpUtil.safedownload(saveurl, savedocid, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                AppUtil.runDelay(1000, () -> {
                    Tips.tip(ac, hinttext);
                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                });
            }

            @Override
            public void onFailure(Object err_msg) {
                AppUtil.runDelay(500, () -> {
                    Tips.tip(ac, R.string.sys_failed);
                    if (listener != null) {
                        listener.onFailure(err_msg);
                    }
                });
            }
        });
    }

    public void save(Activity ac, String saveurl, String defName, int saveType, IExecListener<Object> listener) {
        if (saveType == COMMON_SAVE) {
            download2local(ac, saveurl, defName, com.priratra.langlibs.R.string.lb_save_success, listener);
        } else {
            FileInfo finfo = FileUtil.getFileInfo(defName);
            // The dialog is pre-filled with the current base name only; the original extension is
            // re-added after editing.
            InputDialog.getInstance().showDialog(ac, com.priratra.langlibs.R.string.lb_filename, finfo.fileName, new ISelectListener<String>() {
                @Override
                public void onOK(String data) {
                    data = StringUtil.filterFileName(data);
                    // If filtering leaves the name empty, a tip is shown and nothing is downloaded
                    // or reported to the listener.
                    if (StringUtil.isEmpty(data)) {
                        Tips.tip(com.priratra.langlibs.R.string.lb_filename_valid);
                        return;
                    }

                    // Example: input "draft" with extension "pdf" gives "draft.pdf".
                    String newName = data + "." + finfo.fileExt;
                    // Any file already in the folder under that name blocks the save.
                    if (DirectoryUtil.hasSameName(finfo.fileDir, newName)) {
                        // 同名文件则弹出提示重名
                        Tips.tip(com.priratra.langlibs.R.string.lb_duplicate_filename);
                        return;
                    }

                    // The new file goes into the original file's folder, e.g. "<dir>/draft.pdf".
                    String savefile = finfo.fileDir + "/" + newName;
                    download2local(ac, saveurl, savefile, com.priratra.langlibs.R.string.lb_save_success, listener);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
