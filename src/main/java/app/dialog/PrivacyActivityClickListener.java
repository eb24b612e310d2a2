/*
 * Routes the agree and disagree clicks of a privacy prompt shown in an activity to static
 * PrivacyConfirm handlers, which receive the privacy listener, the activity and the clicked view.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

/** Forwards a click in the privacy prompt of an activity to the handler selected by {@code action}. */
public final class PrivacyActivityClickListener implements View.OnClickListener {
    public final int action;
    public final IPrivacyDialogListener listener;
    public final Activity activity;

    /**
     * Parameters come as activity, action, listener, while the handler call passes the listener
     * before the activity, so callers must not mirror one order in the other.
     */
    public PrivacyActivityClickListener(Activity activity, int action, IPrivacyDialogListener listener) {
        this.action = action;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 agrees; anything else disagrees.
        switch (this.action) {
            case 0:
                PrivacyConfirm.onActivityAgreeClick(this.listener, this.activity, view);
                break;
            default:
                PrivacyConfirm.onActivityDisagreeClick(this.listener, this.activity, view);
                break;
        }
    }
}
