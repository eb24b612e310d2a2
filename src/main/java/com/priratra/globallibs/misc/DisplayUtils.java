package com.priratra.globallibs.misc;

import android.app.Activity;

public abstract class DisplayUtils {
    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
