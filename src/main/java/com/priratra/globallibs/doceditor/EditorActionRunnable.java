/*
 * A Runnable holding an action code and a target that, when run, calls one of three static
 * DocEditor2View entry points. Code 0 calls invokeOnAppReload, 1 calls invokeOnLoadUrlSuccess, and
 * any other code calls invokeStopLoading. The target is cast at run time, so it must fit the case
 * chosen.
 */
package com.priratra.globallibs.doceditor;

public final class EditorActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public EditorActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int id = action;
        switch (id) {
            case 0:
                DocEditor2View.ReloadListener.invokeOnAppReload(((DocEditor2View.ReloadListener) target));
                break;
            case 1:
                DocEditor2View.ReloadListener.invokeOnLoadUrlSuccess(((DocEditor2View.ReloadListener) target));
                break;
            default:
                DocEditor2View.invokeStopLoading(((DocEditor2View) target));
                break;
        }
    }
}
