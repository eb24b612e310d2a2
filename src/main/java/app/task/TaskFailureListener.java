/*
 * Receives a Huawei task failure and does nothing with the exception.
 */
package app.task;

import com.huawei.hmf.tasks.OnFailureListener;

/**
 * 华为 OnFailureListener
 */
public final class TaskFailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
    }
}
