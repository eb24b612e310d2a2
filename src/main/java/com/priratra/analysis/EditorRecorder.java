/*
 * Times editor opening and file uploads, and reports editor refreshes and crashes, all through
 * AppEventRecorder. Both timings use the one static start time, so each *_complete call measures
 * from the latest open_init or upload_init.
 */
package com.priratra.analysis;

public abstract class EditorRecorder
{
    //记录编辑器打开时间, 到打开完毕
    static long lastime = 0;

    /**
     * 编辑器打开时/初始化开始
     */
    public static void open_init() {
        AppEventRecorder.appLoading_start("打开编辑器");
        lastime = System.currentTimeMillis();
    }

    /**
     * 编辑器打开结束/初始化结束
     */
    public static void open_complete() {
        // Whole seconds by integer division: 2999 ms since the last init gives "2".
        AppEventRecorder.appLoading_finish("打开编辑器",
                String.valueOf((System.currentTimeMillis() - lastime) / 1000));
    }

    /**
     * 编辑器刷新
     */
    public static void reload(int actionIndex) {
        // Uses the default isapp true, so this refresh becomes the action reported by later
        // payment events.
        AppEventRecorder.uiEvent("编辑器刷新", String.valueOf(actionIndex));
    }

    /**
     * 编辑器刷新提示
     */
    public static void reloadTip(int type) {
        // isapp false leaves the remembered app action unchanged.
        AppEventRecorder.uiEvent("编辑器刷新提示", String.valueOf(type), false);
    }


    /**
     * 文件上传开始
     */
    public static void upload_init() {
        AppEventRecorder.appLoading_start("文件上传");
        lastime = System.currentTimeMillis();
    }

    /**
     * 文件上传结束
     */
    public static void upload_complete() {
        AppEventRecorder.appLoading_finish("文件上传",
                String.valueOf((System.currentTimeMillis() - lastime) / 1000));
    }

    /**
     * 编辑器崩溃
     */
    public static void crash(String err) {
        AppEventRecorder.appErr("编辑器崩溃", err);
    }
}
