/*
 * Mutable metadata holder that FileUtil fills from a uri or path; fileName excludes the extension,
 * which is kept in fileExt and rejoined by getFullName.
 */
package com.priratra.globallibs.file;

import android.net.Uri;

import com.priratra.globallibs.misc.HelperFunc;

public class FileInfo {
    public String fileName;
    public String fileExt;
    public long fileSize;
    public String mimeType;
    public long mtime = 0;
    private long duration = 0;
    public String fileDir;
    public Uri fileUri;

    /**
     * For a content uri this is the provider's path, not a filesystem path.
     */
    public String getPath() {
        if (fileUri == null) {
            return null;
        }
        return fileUri.getPath();
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "fileName='" + fileName + '\'' +
                ", fileExt='" + fileExt + '\'' +
                ", fileSize=" + fileSize +
                ", mimeType='" + mimeType + '\'' +
                ", duration=" + duration +
                '}';
    }

    public String getFullName() {
        return getFullName(null);
    }

    /**
     * The suffix goes between name and extension, e.g. name "report", ext "pdf", suffix "_1" gives
     * "report_1.pdf".
     */
    public String getFullName(String suffix) {
        if (suffix == null) {
            return fileName + "." + fileExt;
        }
        return fileName + suffix + "." + fileExt;
    }

    /**
     * Prefixes HelperFunc.getTimestamp() and an underscore to the full name.
     */
    public String getOssTmpFileName() {
        return HelperFunc.getTimestamp() + "_" + fileName + "." + fileExt;
    }
}
