/*
 * Routes agree and disagree clicks in a privacy AlertDialog to static PrivacyConfirm handlers,
 * passing the dialog, the privacy listener and the clicked view.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

/** Forwards a click in the privacy dialog to the handler selected by {@code action}. */
public final class PrivacyConfirmClickListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;
    public final IPrivacyDialogListener listener;

    /**
     * Takes the action code last, unlike the activity variant, which takes it second.
     */
    public PrivacyConfirmClickListener(AlertDialog dialog, IPrivacyDialogListener listener, int action) {
        this.action = action;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 agrees; any other code disagrees.
        switch (action) {
            case 0:
                PrivacyConfirm.onAgreeClick(this.dialog, this.listener, view);
                break;
            default:
                PrivacyConfirm.onDisagreeClick(this.dialog, this.listener, view);
                break;
        }
    }
}
