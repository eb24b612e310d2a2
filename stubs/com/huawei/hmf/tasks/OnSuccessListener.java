// Stand-in for Huawei's task listener (com.huawei.hmf.tasks), written for this project from its
// callers.
package com.huawei.hmf.tasks;

/** Told that a task succeeded, with its result. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
