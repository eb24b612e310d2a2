/*
 * Routes an IExecListener success callback to one of three static MainService handlers chosen by
 * brachId: 0, 1, or any other value. Each handler receives the service, the stored code, and the
 * result cast to String.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.listener.IExecListener;

public final class ServiceExecListener implements IExecListener {

    public final MainService service;
    public final int code;
    public final int brachId;

    public ServiceExecListener(MainService service, int code, int i) {
        this.brachId = i;
        this.service = service;
        this.code = code;
    }

    @Override
    public final void onSuccess(Object any) {

        int brachId = this.brachId;
        MainService thiz = this.service;
        int resId = this.code;
        // A result that is not a String makes the cast throw ClassCastException before any handler
        // runs.
        if (brachId == 0) {
            MainService.MainService_onServerResolved_lambda_2(thiz, resId, (String) any);
        } else if (brachId == 1) {
            MainService.MainService_onTokenResolved_lambda_7(thiz, resId, (String) any);
        } else {
            MainService.MainService_onErrorResolved_lambda_10(thiz, resId, (String) any);
        }
    }
}
