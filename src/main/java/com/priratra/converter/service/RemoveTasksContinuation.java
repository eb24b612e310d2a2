/*
 * Keeps the suspended state of ExecuteServiceBinder.removeTasks, including the resume label and
 * the value it resumes with. When resumed, it calls removeTasks again, passing itself as the
 * continuation so the call picks up where it stopped.
 */
package com.priratra.converter.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ExecuteServiceBinder.removeTasks; resuming re-enters that method.
final class RemoveTasksContinuation extends ContinuationImpl {
    int i0;
    Object l0;
    Object l1;
    int label;
    Object result;
    final ExecuteService.ExecuteServiceBinder binder;

    public RemoveTasksContinuation(ExecuteService.ExecuteServiceBinder binder, Continuation<Object> completion) {
        super(completion);
        this.binder = binder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label tells removeTasks that this call is a resumption, not a
        // new invocation.
        this.label |= Integer.MIN_VALUE;
        return binder.removeTasks(null, this);
    }
}
