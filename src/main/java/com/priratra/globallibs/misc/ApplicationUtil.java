/*
 * Finishes this activity and those below it sharing its affinity, then ends the process.
 */
package com.priratra.globallibs.misc;

import android.app.Activity;

public abstract class ApplicationUtil {
    /**
     * 退出应用程序
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
        System.exit(0);
    }
}
