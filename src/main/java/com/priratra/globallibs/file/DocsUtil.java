/*
 * Classifies a document by its extension using FileMIME checks tried in order word, excel, ppt,
 * txt, pdf, so the first match wins and text files share code 0 with Word.
 */
package com.priratra.globallibs.file;

import android.Manifest;

import com.priratra.globallibs.constant.FileMIME;

public abstract class DocsUtil {
    static final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Only the text after the last dot of the last path segment decides the type.
     */
    public static int getDocType(String path) {
        FileInfo fileInfo = FileUtil.getFileInfo(path);
        return getDocType(fileInfo);
    }

    // 0: word/txt, 1: excel, 2: ppt, 7: pdf, -1: 不支持
    public static int getDocType(FileInfo fileInfo) {
        if (FileMIME.isWord(fileInfo.fileExt)) {
            return 0;
        } else if (FileMIME.isXls(fileInfo.fileExt)) {
            return 1;
        } else if (FileMIME.isPPT(fileInfo.fileExt)) {
            return 2;
        } else if (FileMIME.isTxt(fileInfo.fileExt)) {
            return 0;
        } else if (FileMIME.isPDF(fileInfo.fileExt)) {
            return 7;
        }
        return -1;
    }
}
