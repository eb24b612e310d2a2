/*
 * Static, non-final ints, each the id of one drawable resource, for lookups such as setting an
 * image or a background.
 */
package com.priratra.globallibs;

public abstract class R$drawable
{
    public static int btn_add_attach = 2131230919;
    public static int btn_bg_bule = 2131230921;
    /**
     * btn_login here differs from R$id.btn_login (2131361971); an id taken from the wrong table
     * points at an unrelated resource.
     */
    public static int btn_login = 2131230930;
    public static int btn_login_grey = 2131230932;
    public static int btn_shape_gray = 2131230939;
    public static int btn_shape_orange = 2131230940;
    public static int file_icon_unknown = 2131231102;
    public static int scopestoragedialog_btn_close = 2131231507;
    public static int scopestoragedialog_btn_open = 2131231508;
    public static int selected = 2131231514;
    public static int unselected = 2131231534;
}
