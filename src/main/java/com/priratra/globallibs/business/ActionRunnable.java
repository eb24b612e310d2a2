/*
 * Wraps a deferred call as a Runnable. The mode chosen at construction picks which static helper
 * run() calls, and target and arg are cast to that helper's parameter types. PayMgr schedules mode
 * 2 to retry its VIP sync after a delay.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;

public final class ActionRunnable implements Runnable{
    public final int mode;
    public final Object arg;
    public final Object target;

    /**
     * The first object is stored as target and the second as arg, so swapping them makes the casts
     * in run() throw ClassCastException.
     */
    public ActionRunnable(int mode, Object obj1, Object obj2) {
        this.mode = mode;
        this.target = obj1;
        this.arg = obj2;
    }

    @Override
    public final void run() {
        Object obj = this.arg;
        Object target= this.target;

        // Modes 0 and 1 return early; every other mode, such as the 2 used by PayMgr, falls
        // through to the VIP sync retry.
        switch (this.mode) {
            case 0: {
                MainMgr.callApi1.lambda$onLogout$0((IExecListener)target, obj);
                return;
            }
            case 1: {
                MainMgr.callApi1.lambda$queryOrder$0((MainMgr.callApi1) obj, (IExecListener)target);
                return;
            }
        }


        PayMgr.runSyncVIPHandleAction((PayMgr) target,(IGetDataListener<Boolean>) obj);

    }

    public ActionRunnable(MainMgr.callApi1 arg, IExecListener target) {
        this.mode = 1;
        this.arg = arg;
        this.target = target;
    }
}
