/*
 * Receives a Huawei task success and does nothing with the result.
 */
package app.task;

import com.huawei.hmf.tasks.OnSuccessListener;

/**
 * 华为 OnSuccessListener
 */
public final class TaskSuccessListener implements OnSuccessListener {

    @Override
    public void onSuccess(Object result) {
    }
}
