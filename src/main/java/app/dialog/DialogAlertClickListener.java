/*
 * Routes clicks on an alert's buttons back into DialogAlert, with the dialog and the action code
 * fixed when the listener is built.
 */
package app.dialog;

import android.view.View;

import com.priratra.globallibs.ui.dialog.DialogAlert;

/** Forwards a click to the alert handler selected by {@code action}. */
public final class DialogAlertClickListener implements View.OnClickListener {
    public final int action;
    public final DialogAlert dialog;

    public DialogAlertClickListener(DialogAlert dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Only 0 is treated as OK; every other code cancels.
        if (action == 0) {
            DialogAlert.okClick(this.dialog, view);
        } else {
            DialogAlert.cancelClick(this.dialog, view);
        }
    }
}
