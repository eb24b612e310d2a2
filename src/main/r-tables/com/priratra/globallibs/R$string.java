/*
 * Static, non-final int ids of string resources; the text is read by passing one of them to a
 * lookup such as getString.
 */
package com.priratra.globallibs;

public abstract class R$string
{
    public static int and = 2131951658;
    public static int button_getvcode = 2131952045;
    public static int contact_error = 2131952059;
    /**
     * determine also exists in R$id (2131362092); only this value yields text.
     */
    public static int determine = 2131952064;
    public static int dialog_phonelogin_title = 2131952075;
    public static int filepicker_type_audio = 2131952176;
    public static int filepicker_type_excel = 2131952177;
    public static int filepicker_type_image = 2131952178;
    public static int filepicker_type_pdf = 2131952179;
    public static int filepicker_type_ppt = 2131952180;
    public static int filepicker_type_txt = 2131952181;
    public static int filepicker_type_video = 2131952182;
    public static int filepicker_type_word = 2131952183;
    public static int i_accept = 2131952198;
    public static int login_bind_failed = 2131952947;
    public static int privacy_policy = 2131953311;
    /**
     * privacy_policy and privacy_policy_link are separate strings whose ids are one apart.
     */
    public static int privacy_policy_link = 2131953312;
    public static int privacy_user_agreement_link = 2131953313;
    public static int sys_failed = 2131953460;
    public static int tip_fill_out_warn = 2131953464;
    public static int tip_login_canceled = 2131953465;
    public static int tip_login_warn_phone = 2131953468;
    public static int tip_login_warn_weixin = 2131953469;
    /**
     * user_agreement here is 2131953481, unlike R$id.user_agreement at 2131362968; this table has
     * privacy_user_agreement_link but no user_agreement_link.
     */
    public static int user_agreement = 2131953481;
    public static int wechat_not_installed = 2131953484;
}
