/*
 * Static, non-final int ids of style resources, applied for example as a dialog theme.
 */
package com.priratra.globallibs;

public abstract class R$style
{
    public static int BottomDialog = 2132017450;
    public static int DialogAnimation = 2132017455;
    public static int FullScreenDialog = 2132017491;
    public static int MyDialog = 2132017512;
    public static int PhoneLoginDialog = 2132017514;
    public static int UpdaterDialog = 2132017970;
    /**
     * This is not the same id as R$layout.dialog_top_tip (2131558528).
     */
    public static int dialog_top_tip = 2132018349;
    public static int dialog_top_tip_anim = 2132018350;
    public static int full_screen_dialog = 2132018351;
    public static int loading_dialog = 2132018352;
}
