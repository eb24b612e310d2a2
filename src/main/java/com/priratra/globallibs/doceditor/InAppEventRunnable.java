package com.priratra.globallibs.doceditor;

/**
 * Only action 0 clears the unload guard and reloads; any other value takes the
 * reload-after-confirm path.
 */
public final class InAppEventRunnable implements Runnable {
    public final int action;
    public final DocEditorInAppView$5 target;

    public InAppEventRunnable(DocEditorInAppView$5 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                DocEditorInAppView$5.clearUnloadGuardAndReload(target);
                break;
            default:
                DocEditorInAppView$5.reloadAfterConfirm(target);
                break;
        }
    }
}
