/*
 * Classifies a bare file extension into a document kind by matching it against small fixed lists.
 */
package com.priratra.globallibs.constant;

/**
 * File extensions by document kind, lower case and without the dot.
 */
public abstract class FileMIME {
    public static final String[] WORD_EXT = {"doc", "docx"};
    public static final String[] XLS_EXT = {"xls", "xlsx"};
    public static final String[] PPT_EXT = {"ppt", "pptx"};
    public static final String[] TXT_EXT = {"txt"};
    public static final String[] PDF_EXT = {"pdf"};

    private static boolean in(String[] exts, String ext) {
        // A null extension matches no kind.
        if (ext == null) {
            return false;
        }
        for (String e : exts) {
            // The match ignores case, so "DOCX" counts as Word. A leading dot is not stripped, so
            // ".pdf" matches nothing.
            if (e.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWord(String ext) {
        return in(WORD_EXT, ext);
    }

    public static boolean isXls(String ext) {
        return in(XLS_EXT, ext);
    }

    public static boolean isPPT(String ext) {
        return in(PPT_EXT, ext);
    }

    public static boolean isTxt(String ext) {
        return in(TXT_EXT, ext);
    }

    public static boolean isPDF(String ext) {
        return in(PDF_EXT, ext);
    }
}
