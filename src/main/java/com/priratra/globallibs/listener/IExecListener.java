package com.priratra.globallibs.listener;

/**
 * 执行结果的监听方法
 */
public interface IExecListener<T>
{
    /**
     * 成功执行后的方法
     *
     * @param result 执行结果
     */
    void onSuccess(T result);

    /**
     * 失败后执行的方法
     *
     * @param result 执行的失败的结果
     *
     * A default, so a lambda can stand for the success method alone.
     */
    default void onFailure(Object result) {
    }
}
