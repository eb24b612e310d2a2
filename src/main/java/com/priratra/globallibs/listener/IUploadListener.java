package com.priratra.globallibs.listener;

/**
 * 上传的监听方法
 */
public interface IUploadListener
{
    /**
     * @param url 上传后的访问地址
     */
    void onSuccess(String url);

    void onFailure(Object err);

    /**
     * @param p 已上传的比例, 0 到 1
     */
    default void onProgress(float p) {
    }
}
