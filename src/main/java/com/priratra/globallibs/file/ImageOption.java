package com.priratra.globallibs.file;

/**
 * 图片调整选项. A limit of 0 means none; quality 100 with no limits leaves an image as it is.
 */
public class ImageOption {
    public int maxWidth = 0;
    public int maxHeight = 0;
    public int quality = 100;
}
