package com.priratra.globallibs.listener;

/**
 * 对话框的监听方法; only onOK must be written, so a lambda can stand for it.
 */
public interface IDialogListener
{
    void onOK();

    default void onCancel() {
    }

    default void onFailed(Object o) {
    }
}
