/*
 * Starts a VIP sync when a watched lifecycle is destroyed. monitor first removes the previous
 * observer from the lifecycle passed in, then registers a new one. On destroy, the new observer
 * unregisters itself and calls PayMgr.syncVIP with a listener that ignores the result.
 */
package com.priratra.globallibs.business;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IGetDataListener;

public class PayMonitorMgr {

    private static PayMonitorMgr _instance;

    public static PayMonitorMgr getInstance()
    {
        if (_instance == null)
        {
            _instance = new PayMonitorMgr();
        }
        return _instance;
    }

    private DefaultLifecycleObserver payObserver;

    public void monitor(Lifecycle lifecycle) {
        // The old observer is removed from the lifecycle given in this call, so it stays attached
        // elsewhere only if it was added to a different lifecycle.
        if (payObserver != null) {
            lifecycle.removeObserver(payObserver);
        }
        payObserver = new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
                Lifecycle lifecycle = owner.getLifecycle();
                lifecycle.removeObserver(this);

                AppUtil.d("payObserver onDestroy");
                PayMgr.getInstance().syncVIP(new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                    }

                    @Override
                    public void onFailure(Object errMsg) {
                    }
                });
            }
        };
        lifecycle.addObserver(payObserver);
    }
}
