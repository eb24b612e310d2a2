/*
 * Runs server tasks by submitting them through MainService, then polling 1000 ms after each answer
 * until the server replies with a result link or the failure marker. execBigTask first uploads the
 * JSON params as a temp file and submits only its URL. execTask submits JSON directly; its HashMap
 * overload first runs the params through ParamsDataConverter. Submit answers land in a
 * *_RunnableFactory listener that schedules the first poll. Each poll answer lands in
 * queryTaskResult_RunnableFactory, which fetches the result JSON, reports null for a failed task,
 * or schedules the next poll.
 */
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
     * Poll reply that marks a failed task.
     */
    final String TASK_FAIL = "-1";

    public void execBigTask(String taskType, JSONObject params, IGetDataListener<JSONObject> listener) {
        // The temp file name is a timestamp, an underscore and the task type, e.g.
        // "<timestamp>_ocr" for type "ocr".
        String s = HelperFunc.getTimestamp() + "_" + taskType;
        FileUploader.getInstance().uploadTempContent(params.toString(), s, new IUploadListener() {
            @Override
            public void onSuccess(String url) {
                // Only the upload URL is sent as the task input. The request's answer, a task ID,
                // goes to callQueryTaskResult_RunnableFactory.
                MainService.getInstance().requestTask(taskType, url, new callQueryTaskResult_RunnableFactory(taskType, listener));
            }

            @Override
            public void onFailure(Object err_msg) {
                // An upload failure ends the flow before any task is submitted.
                listener.onFailure(err_msg);
            }
        });
    }

    public void execTask(String tasktype, HashMap<String, Object> taskparam, IGetDataListener<JSONObject> listener) {
        // The converter is a shared singleton; useTmpFile is set to true on it and not reset
        // afterward, so later users of the singleton see it set.
        ParamsDataConverter converter = ParamsDataConverter.getInstance();
        converter.useTmpFile = true;
        converter.addParams(taskparam);
        // After processing succeeds, convert turns the map into JSON and the JSON overload submits
        // it. A processing failure goes straight to the listener.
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
        // The task-ID answer goes to queryTaskResultSync_RunnableFactory, so the first poll takes
        // branch 1 instead of branch 0.
        MainService.getInstance().requestTask(taskType, params, new queryTaskResultSync_RunnableFactory(taskType, listener));
    }

    /**
     * Answer to submitting a task (execBigTask): the first poll starts 1 s after the task is
     * accepted, through TaskRunnable branch 0.
     */
    class callQueryTaskResult_RunnableFactory implements IGetDataListener<String> {
        final String taskType;
        final IGetDataListener<JSONObject> listener;

        callQueryTaskResult_RunnableFactory(String taskType, IGetDataListener<JSONObject> listener) {
            this.taskType = taskType;
            this.listener = listener;
        }

        @Override
        public void onSuccess(String taskID) {
            AppUtil.runDelay(1000, new TaskRunnable(this, taskID, taskType, listener, 0));
        }

        @Override
        public void onFailure(Object err_msg) {
            // A failed submit ends the flow; no poll is scheduled.
            listener.onFailure(err_msg);
        }

        /**
         * Static entry that starts a poll through the factory's enclosing ApiTaskMgr, so a caller
         * holding only the factory can reach queryTaskResult.
         */
        static void runQuery(callQueryTaskResult_RunnableFactory f, String taskId, String taskType, IGetDataListener listener) {
            f.mgr().queryTaskResult(taskId, taskType, listener);
        }

        /**
         * Exposes the enclosing manager, because a static method cannot use ApiTaskMgr.this
         * directly.
         */
        ApiTaskMgr mgr() {
            return ApiTaskMgr.this;
        }
    }

    /**
     * The same for execTask, through TaskRunnable branch 1.
     */
    class queryTaskResultSync_RunnableFactory extends callQueryTaskResult_RunnableFactory {
        queryTaskResultSync_RunnableFactory(String taskType, IGetDataListener<JSONObject> listener) {
            super(taskType, listener);
        }

        @Override
        public void onSuccess(String taskID) {
            AppUtil.runDelay(1000, new TaskRunnable(this, taskID, taskType, listener, 1));
        }

        static void runQuery(queryTaskResultSync_RunnableFactory f, String taskId, String taskType, IGetDataListener listener) {
            f.mgr().queryTaskResult(taskId, taskType, listener);
        }
    }

    /**
     * 阿里 语音识别
     */
    public void audio2text(JSONObject params, IGetDataListener<JSONObject> listener) {
        execTask("ali_audio2txt", params, listener);
    }

    /**
     * Each poll gets a fresh answer listener carrying the same task ID, type and final listener,
     * so the chain can re-poll with identical arguments.
     */
    final void queryTaskResult(String taskId, String taskType, IGetDataListener<JSONObject> listener) {
        MainService.getInstance().queryTask(taskId, taskType, new queryTaskResult_RunnableFactory(taskId, taskType, listener));
    }

    /**
     * Answer to one poll; the next poll runs through TaskRunnable's last branch.
     */
    class queryTaskResult_RunnableFactory implements IGetDataListener<String> {
        final String taskId;
        final String taskType;
        final IGetDataListener<JSONObject> listener;

        queryTaskResult_RunnableFactory(String taskId, String taskType, IGetDataListener<JSONObject> listener) {
            this.taskId = taskId;
            this.taskType = taskType;
            this.listener = listener;
        }

        static void runQuery(queryTaskResult_RunnableFactory f, String taskId, String taskType, IGetDataListener listener) {
            f.mgr().queryTaskResult(taskId, taskType, listener);
        }

        ApiTaskMgr mgr() {
            return ApiTaskMgr.this;
        }

        @Override
        public void onSuccess(String data) {
            // A failed task ends polling with a successful null result, not onFailure, so callers
            // must check for null.
            if (TASK_FAIL.equals(data)) {
                listener.onSuccess(null);
                return;
            }

            // A reply starting with "http" is taken as the result's URL, and the JSON fetched from
            // it goes to the caller. For example, a reply of "running" or null is not a URL and
            // leads to another poll.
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
                // Any other reply means the task is not finished: poll again after 1000 ms with
                // the same ID.
                AppUtil.runDelay(1000, new TaskRunnable(this, taskId, taskType, listener, 2));
            }
        }

        @Override
        public void onFailure(Object err_msg) {
            // A failed poll request stops polling; no retry is made here.
            listener.onFailure(err_msg);
        }
    }
}
