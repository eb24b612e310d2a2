package com.priratra.globallibs.listener;

/**
 * 隐私确认框的监听方法. onPrivacy and onAgreement return true when they handled the link
 * themselves; false opens the default page.
 */
public interface IPrivacyDialogListener
{
    void onOK();

    void onCancel();

    boolean onPrivacy();

    boolean onAgreement();
}
