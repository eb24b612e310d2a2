package com.priratra.globallibs.ui.dialog.fulldialog;

/**
 * A permission named in the privacy dialogs: its title and the uses listed under it.
 */
public class PermissionTextItem {
    public static final PermissionTextItem camera = new PermissionTextItem("相机权限",
            new String[]{"用于拍摄照片，作为要处理的图片"});
    public static final PermissionTextItem phone = new PermissionTextItem("电话权限",
            new String[]{"用于读取设备信息，识别设备并保障账号安全"});
    public static final PermissionTextItem sdcard = new PermissionTextItem("存储权限",
            new String[]{"用于读取您选择的音视频、图片和文档", "用于保存处理完成的文件"});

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
