package com.priratra.globallibs.listener;

/**
 * 获取数据的监听方法
 */
public interface IGetDataListener<T>
{
    /**
     * 获取成功
     *
     * @param data 获取到的数据
     */
    void onSuccess(T data);

    /**
     * 获取失败
     *
     * @param err 失败原因: ServiceErr, 提示文字或null
     */
    void onFailure(Object err);
}
