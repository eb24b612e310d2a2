/*
 * A Runnable that forwards param1, param2 and callback to one of three ApiTaskMgr runQuery
 * helpers. A branch of 0 or 1 picks a specific factory, and any other value falls through to
 * queryTaskResult_RunnableFactory.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.listener.IGetDataListener;

public final class TaskRunnable  implements Runnable {

    public final int branch;

    public final  IGetDataListener listener;
    public final  String param1;
    public final  String param2;
    public final  IGetDataListener callback;

    /**
     * branch must match the factory type of the object passed as listener, because run() casts
     * listener to that type.
     */
    public TaskRunnable(IGetDataListener listener, String param1, String param2, IGetDataListener callback,int branch) {
        this.branch = branch;
        this.listener = listener;
        this.param1 = param1;
        this.param2 = param2;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 0: {
                ApiTaskMgr.callQueryTaskResult_RunnableFactory.runQuery((ApiTaskMgr.callQueryTaskResult_RunnableFactory) listener, param1, param2, callback);
                return;
            }
            case 1: {
                ApiTaskMgr.queryTaskResultSync_RunnableFactory.runQuery((ApiTaskMgr.queryTaskResultSync_RunnableFactory) listener, param1, param2, callback);
                return;
            }

        }

         // param1, param2 and callback are passed unchanged to whichever query runs.
         ApiTaskMgr.queryTaskResult_RunnableFactory.runQuery((ApiTaskMgr.queryTaskResult_RunnableFactory) listener, param1, param2, callback);

    }
}
