/*
 * Receives the Boolean result of an IExecListener task and hands it to VipDialog.onInitDataResult
 * for the dialog given at construction.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.VipDialog;
import com.priratra.globallibs.listener.IExecListener;

public final class VipDialogExecListener implements IExecListener<Boolean> {
    public final VipDialog dialog;

    public VipDialogExecListener(VipDialog vipDialog) {
        this.dialog = vipDialog;
    }

    @Override // com.priratra.globallibs.listener.IExecListener
    public final void onSuccess(Boolean obj) {
        // A null result is passed on as null, so onInitDataResult gets whatever the task reported.
        VipDialog.onInitDataResult(this.dialog, (Boolean) obj);
    }

    /**
     * Failures go to IExecListener's default.
     */
    @Override // com.priratra.globallibs.listener.IExecListener
    public final void onFailure(Object obj) {
        IExecListener.super.onFailure(obj);
    }
}
