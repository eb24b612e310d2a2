/*
 * Adapts the IExecListener callback to the launcher activity. On success, index 0 passes the data
 * to the privacy-confirmed handler, and any other index passes it to the main navigation handler.
 */
package app.ui.listeners;

import com.priratra.converter.ui.activity.LauncherActivity;
import com.priratra.globallibs.listener.IExecListener;

public final class LauncherExecListener implements IExecListener {
    public final int index;
    public final LauncherActivity activity;

    public LauncherExecListener(LauncherActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        switch (index) {
            case 0: LauncherActivity.onPrivacyConfirmed(activity, data); break;
            default: LauncherActivity.navigateToMain(activity, data); break;
        }
    }

    @Override
    public final void onFailure(Object error) {
        // Both branches call the interface's default onFailure, so a failure is handled the same
        // way whatever the index.
        switch (index) {
            case 0: IExecListener.super.onFailure(error); break;
            default: IExecListener.super.onFailure(error); break;
        }
    }
}
