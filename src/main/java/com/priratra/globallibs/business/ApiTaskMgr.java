package com.priratra.globallibs.business;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiTaskMgr {
    private static ApiTaskMgr _instance;

    public static ApiTaskMgr getInstance() {
        if (_instance == null) {
            _instance = new ApiTaskMgr();
        }
        return _instance;
    }

    final String GENERAL_OCR = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic";
    final String ACCURATE_OCR = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic";
    /**
     * A task result equal to "-1" means the task failed.
     */
    final String TASK_FAIL = "-1";

    /**
     * Uploads params as a temp file named "<timestamp>_<taskType>" and submits that file's URL as
     * the task input instead of the JSON itself.
     */
    public void execBigTask(String taskType, JSONObject params, IGetDataListener<JSONObject> listener) {
        String s = HelperFunc.getTimestamp() + "_" + taskType;
        FileUploader.getInstance().uploadTempContent(params.toString(), s, new IUploadListener() {
            @Override
            public void onSuccess(String url) {
                MainService.getInstance().requestTask(taskType, url, new IGetDataListener<String>() {
                    @Override
                    public void onSuccess(String taskID) {
                        // The first poll starts 1 s after the task is accepted.
                        AppUtil.runDelay(1000, () -> {
                            queryTaskResult(taskID, taskType, listener);
                        });
                    }

                    @Override
                    public void onFailure(Object err_msg) {
                        listener.onFailure(err_msg);
                    }
                });
            }

            @Override
            public void onFailure(Object err_msg) {

            }
        });
    }

    /**
     * Runs taskparam through ParamsDataConverter with useTmpFile on, then submits the converted
     * JSON through the JSON overload.
     */
    public void execTask(String tasktype, HashMap<String, Object> taskparam, IGetDataListener<JSONObject> listener) {
        ParamsDataConverter converter = ParamsDataConverter.getInstance();
        converter.useTmpFile = true;
        converter.addParams(taskparam);
        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                JSONObject jsonobj = converter.convert(taskparam);
                execTask(tasktype, jsonobj, listener);
            }

            @Override
            public void onFailure(Object err_msg) {
                listener.onFailure(err_msg);
            }
        });
    }

    /**
     * 结果为JSON
     */
    public void execTask(String taskType, JSONObject params, IGetDataListener<JSONObject> listener) {
        MainService.getInstance().requestTask(taskType, params, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String taskID) {
                AppUtil.runDelay(1000, () -> {
                    queryTaskResult(taskID, taskType, listener);
                });
            }

            @Override
            public void onFailure(Object err_msg) {
                listener.onFailure(err_msg);
            }
        });
    }

    /**
     * 阿里 语音识别
     */
    public void audio2text(JSONObject params, IGetDataListener<JSONObject> listener) {
        execTask("ali_audio2txt", params, listener);
    }

    /**
     * Polls every 1 s. "-1" ends it with onSuccess(null), not onFailure. An http URL ends it with
     * the JSON fetched from that URL. Any other value, null included, means still running. There
     * is no attempt limit.
     */
    final void queryTaskResult(String taskId, String taskType, IGetDataListener<JSONObject> listener) {
        MainService.getInstance().queryTask(taskId, taskType, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                if (TASK_FAIL.equals(data)) {
                    listener.onSuccess(null);
                    return;
                }

                if (data != null && data.startsWith("http")) {
                    HttpUtil.getURLJson(data, new IGetDataListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            listener.onSuccess(data);
                        }

                        @Override
                        public void onFailure(Object err_msg) {
                            listener.onFailure(err_msg);
                        }
                    });
                } else {
                    AppUtil.runDelay(1000, () -> {
                        queryTaskResult(taskId, taskType, listener);
                    });
                }
            }

            @Override
            public void onFailure(Object err_msg) {
                listener.onFailure(err_msg);
            }
        });
    }
}
