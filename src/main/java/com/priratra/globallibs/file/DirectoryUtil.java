package com.priratra.globallibs.file;

import java.io.File;

public abstract class DirectoryUtil {
    /**
     * 目录下是否已有同名文件
     */
    public static boolean hasSameName(String dir, String name) {
        return new File(dir, name).exists();
    }
}
