/*
 * Keeps the suspended state of ExecuteServiceBinder.addTask, including the resume label and the
 * value it resumes with. When resumed, it calls addTask again, passing itself as the continuation.
 */
package com.priratra.converter.service;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of ExecuteServiceBinder.addTask; resuming re-enters that method.
final class AddTaskContinuation extends ContinuationImpl {
    Object l0;
    Object l1;
    int label;
    Object result;
    final ExecuteService.ExecuteServiceBinder binder;

    public AddTaskContinuation(ExecuteService.ExecuteServiceBinder binder, Continuation<Object> completion) {
        super(completion);
        this.binder = binder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this re-entry as a resumption, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return binder.addTask(null, this);
    }
}
