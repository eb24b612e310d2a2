/*
 * A Runnable that calls one of two static ReloadDialogListener methods on its target. Action 0
 * calls clearUnloadGuardAndReload, and any other value calls reloadAfterConfirm.
 */
package com.priratra.globallibs.doceditor;

public final class InAppEventRunnable implements Runnable {
    public final int action;
    public final ReloadDialogListener target;

    public InAppEventRunnable(ReloadDialogListener target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ReloadDialogListener.clearUnloadGuardAndReload(target);
                break;
            default:
                ReloadDialogListener.reloadAfterConfirm(target);
                break;
        }
    }
}
