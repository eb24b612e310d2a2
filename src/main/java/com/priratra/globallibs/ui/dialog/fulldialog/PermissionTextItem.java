package com.priratra.globallibs.ui.dialog.fulldialog;

/**
 * A permission named in the privacy dialogs: its title and the uses listed under it.
 */
public class PermissionTextItem {
    public static final PermissionTextItem camera = new PermissionTextItem("Camera",
            new String[]{"To take photos to process"});
    public static final PermissionTextItem phone = new PermissionTextItem("Phone",
            new String[]{"To read device information, identify the device and keep the account safe"});
    public static final PermissionTextItem sdcard = new PermissionTextItem("Storage",
            new String[]{"To read the audio, video, images and documents you choose", "To save the processed files"});

    private final String title;
    private final String[] tip;

    public PermissionTextItem(String title, String[] tip) {
        this.title = title;
        this.tip = tip;
    }

    public String getTitle() {
        return title;
    }

    public String[] getTip() {
        return tip;
    }
}
