/*
 * Static, non-final int ids for layout items, looked up with calls such as findViewById. Each
 * value is larger than the one above it, so no two ids in this table are equal.
 */
package com.priratra.globallibs;

public abstract class R$id
{
    /**
     * Names with a _sel suffix (adverse_sel, other_sel, pron_sel, violate_sel, violent_sel) are
     * separate ids from their base names, each one greater by exactly 1.
     */
    public static int adverse = 2131361875;
    public static int adverse_sel = 2131361876;
    public static int agree = 2131361877;
    public static int agreeUserAgreement = 2131361878;
    public static int ai_beian = 2131361879;
    public static int attach_container = 2131361904;
    public static int back = 2131361921;
    public static int bar = 2131361923;
    public static int blank_view = 2131361936;
    public static int bottomBorder = 2131361940;
    /**
     * btnDeleteAccount comes before btn_allow because uppercase letters sort before the
     * underscore; the fields follow name order, and the values rise in that same order.
     */
    public static int btnDeleteAccount = 2131361954;
    public static int btn_allow = 2131361959;
    public static int btn_close = 2131361961;
    public static int btn_copy_QQ = 2131361963;
    public static int btn_copy_WX = 2131361964;
    public static int btn_copy_email = 2131361965;
    public static int btn_copy_line = 2131361966;
    public static int btn_copy_phone = 2131361967;
    public static int btn_getvcode = 2131361968;
    public static int btn_go_help = 2131361969;
    public static int btn_go_restore = 2131361970;
    /**
     * This field shares its name with R$drawable.btn_login (2131230930); only this value works
     * with findViewById.
     */
    public static int btn_login = 2131361971;
    public static int btn_update_cancel = 2131361979;
    public static int btn_update_sure = 2131361980;
    public static int button_submit = 2131361983;
    public static int cancel = 2131361986;
    public static int cd = 2131361994;
    public static int checkbox = 2131362004;
    public static int chinaLoginFragment = 2131362006;
    public static int china_contact = 2131362007;
    /**
     * close, closebtn and btn_close are three distinct ids (2131362020, 2131362021, 2131361961),
     * so code that looks up one will not find a view carrying another.
     */
    public static int close = 2131362020;
    public static int closebtn = 2131362021;
    public static int confirm = 2131362036;
    public static int contact = 2131362039;
    public static int contact_text = 2131362040;
    public static int content = 2131362042;
    /**
     * custom_text_view1 to custom_text_view4 are consecutive ids here, 2131362064 to 2131362067,
     * and each is still its own field.
     */
    public static int custom_text_view1 = 2131362064;
    public static int custom_text_view2 = 2131362065;
    public static int custom_text_view3 = 2131362066;
    public static int custom_text_view4 = 2131362067;
    public static int custonerServiceBg = 2131362068;
    /**
     * determine also names a string, R$string.determine = 2131952064; passing that value to
     * findViewById would not match this id.
     */
    public static int determine = 2131362092;
    public static int disagree = 2131362102;
    public static int edit = 2131362124;
    public static int edit_email = 2131362128;
    public static int edit_phone = 2131362129;
    public static int edit_vcode = 2131362132;
    public static int emailLoginFragment = 2131362134;
    public static int et_name = 2131362157;
    public static int feedback = 2131362217;
    public static int feedbackImg = 2131362218;
    public static int feedbackMsg = 2131362219;
    public static int feedbackTitle = 2131362220;
    public static int file_name_tv = 2131362228;
    public static int globalLoginFragment = 2131362274;
    public static int global_contact = 2131362275;
    public static int global_info1 = 2131362276;
    public static int global_info2 = 2131362277;
    public static int head = 2131362295;
    public static int head2 = 2131362296;
    public static int hotIssues = 2131362308;
    public static int imageView14 = 2131362316;
    public static int img_allow = 2131362326;
    public static int img_del = 2131362328;
    public static int img_icon = 2131362330;
    public static int img_log_dialog = 2131362331;
    public static int img_logo = 2131362332;
    public static int issues = 2131362344;
    public static int issuesRecycler = 2131362345;
    public static int linearLayout = 2131362376;
    public static int linearLayout2 = 2131362377;
    public static int lxfs = 2131362401;
    public static int msg = 2131362460;
    public static int nav_host_fragment_activity_main = 2131362491;
    public static int number = 2131362519;
    public static int onlineService = 2131362527;
    public static int onlineServiceImg = 2131362528;
    public static int onlineServiceMsg = 2131362529;
    public static int onlineServiceTitle = 2131362530;
    public static int onlineService_bgbtn = 2131362531;
    public static int other = 2131362547;
    public static int other_sel = 2131362548;
    public static int particulars = 2131362563;
    public static int particulars_text = 2131362564;
    public static int phoneLoginFragment = 2131362578;
    public static int policy_privacy = 2131362591;
    public static int policy_privacy_link = 2131362592;
    public static int product_manual = 2131362602;
    public static int pron = 2131362608;
    public static int pron_sel = 2131362609;
    public static int rb_login_page = 2131362634;
    /**
     * recyclerView, issuesRecycler and text_recyclerView are three distinct ids (2131362638,
     * 2131362345, 2131362859).
     */
    public static int recyclerView = 2131362638;
    /**
     * An id like this fits the int overloads of BaseActivity.initStatusBar, which resolve it with
     * findViewById against the current layout.
     */
    public static int statusBar = 2131362801;
    public static int submit = 2131362808;
    public static int text1 = 2131362839;
    public static int text2 = 2131362840;
    public static int textView3 = 2131362850;
    public static int textView6 = 2131362853;
    public static int textView9 = 2131362854;
    public static int text_recyclerView = 2131362859;
    public static int time = 2131362869;
    public static int tip = 2131362876;
    public static int title = 2131362877;
    public static int to_email_login = 2131362887;
    public static int to_phone_login = 2131362890;
    public static int tv_cancel = 2131362925;
    public static int tv_head = 2131362934;
    public static int tv_ok = 2131362936;
    public static int tv_privacy_policy = 2131362940;
    public static int tv_update_content = 2131362944;
    public static int tv_update_title = 2131362945;
    public static int tv_user_agreement = 2131362946;
    public static int txt_appname = 2131362947;
    public static int txt_des = 2131362948;
    public static int txt_input = 2131362949;
    public static int txt_title = 2131362950;
    /**
     * user_agreement here is 2131362968, while R$string.user_agreement is 2131953481; the same
     * name in two tables means two unrelated ids.
     */
    public static int user_agreement = 2131362968;
    public static int user_agreement_link = 2131362969;
    public static int version_name = 2131362973;
    public static int view = 2131362981;
    public static int view_line = 2131362985;
    public static int violate = 2131362992;
    public static int violate_sel = 2131362993;
    public static int violent = 2131362994;
    public static int violent_sel = 2131362995;
    public static int warnContent = 2131363013;
    /**
     * webView and webview1 are distinct ids (2131363015 and 2131363017), and field names are
     * case-sensitive.
     */
    public static int webView = 2131363015;
    public static int webview1 = 2131363017;
}
