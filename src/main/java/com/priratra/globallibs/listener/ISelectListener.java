package com.priratra.globallibs.listener;

/**
 * 选择结果的监听方法
 */
public interface ISelectListener<T>
{
    void onOK(T data);

    void onCancel();
}
