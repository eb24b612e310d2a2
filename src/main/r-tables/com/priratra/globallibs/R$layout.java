/*
 * Static, non-final int ids of layout resources, each passed to an inflater or to setContentView
 * to build a screen or a dialog.
 */
package com.priratra.globallibs;

public abstract class R$layout
{
    public static int activity_chat = 2131558433;
    public static int activity_complaint = 2131558434;
    public static int activity_customer_service = 2131558435;
    public static int activity_delete_account = 2131558436;
    public static int activity_feed_back_v2 = 2131558439;
    public static int activity_privacy = 2131558453;
    public static int activity_revoke_privacy_policy = 2131558454;
    public static int activity_user_feedback = 2131558460;
    public static int agree_agreement_view = 2131558464;
    public static int dialog_alert_doc_err = 2131558482;
    public static int dialog_alert_err = 2131558483;
    public static int dialog_alert_type1 = 2131558484;
    public static int dialog_alert_type2 = 2131558485;
    /**
     * dialog_alert_type1, dialog_alert_type2 and dialog_alert_type4 are the only type-numbered
     * alert layouts listed; this table has no dialog_alert_type3 field.
     */
    public static int dialog_alert_type4 = 2131558486;
    public static int dialog_input = 2131558501;
    public static int dialog_loading = 2131558502;
    public static int dialog_progress = 2131558511;
    public static int dialog_respond_issues = 2131558514;
    public static int dialog_scopestorage = 2131558515;
    public static int dialog_tip = 2131558526;
    /**
     * dialog_top_tip is also a name in R$style (2132018349); this layout id, 2131558528, is a
     * different value and can't stand in for the style.
     */
    public static int dialog_top_tip = 2131558528;
    public static int h5_dialog = 2131558580;
    public static int item_attach_insert = 2131558583;
    public static int item_hot_issues = 2131558596;
    public static int login_china_dialog = 2131558631;
    public static int login_dialog = 2131558632;
    public static int login_email_dialog = 2131558633;
    public static int login_global_dialog = 2131558634;
    public static int login_phone_dialog = 2131558635;
    public static int login_warn_dialog = 2131558636;
    /**
     * login_phone_dialog and phone_login_dialog are separate layouts with ids 2131558635 and
     * 2131558703; swapping the two words picks the other one.
     */
    public static int phone_login_dialog = 2131558703;
    public static int privacy_confirm_dialog = 2131558707;
    public static int privacy_full_dialog_permission_text_item = 2131558711;
    public static int privacy_full_dialog_permission_text_tip_item = 2131558712;
    public static int updater_dialog = 2131558742;
}
