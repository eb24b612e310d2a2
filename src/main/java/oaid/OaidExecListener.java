/*
 * Adapts an IExecListener callback so that a successful result, cast to String, reaches
 * OAIDHelper.handleOaidResult along with the stored helper and outer listener.
 */
package oaid;

import com.priratra.globallibs.listener.IExecListener;
import com.palmmoblibs.oaid.OAIDHelper;

public final /* synthetic */ class OaidExecListener implements IExecListener {
    public final /* synthetic */ OAIDHelper helper;
    public final /* synthetic */ IExecListener listener;

    public /* synthetic */ OaidExecListener(OAIDHelper helper, IExecListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Object obj) {
        // Failure is not forwarded to the stored listener; only the interface's default onFailure
        // runs.
        IExecListener.super.onFailure(obj);
    }

    @Override
    public final void onSuccess(Object obj) {
        OAIDHelper oAIDHelper = this.helper;
        IExecListener iExecListener = this.listener;
        // A success value that is not a String throws ClassCastException here, before the helper
        // sees it.
        String str = (String) obj;
        OAIDHelper.handleOaidResult(oAIDHelper,iExecListener,str);
    }
}
