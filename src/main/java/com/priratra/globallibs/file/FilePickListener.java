package com.priratra.globallibs.file;

import java.util.List;

/**
 * 文件选择结果; files is null when the pick was cancelled or failed.
 */
public interface FilePickListener {
    void onOpenFile(List<FileInfo> files);
}
