/*
 * Routes clicks on a login warning dialog to its static confirm or cancel handler, with the dialog
 * and the action code fixed at construction.
 */
package app.dialog;

import android.view.View;

import com.priratra.globallibs.ui.dialog.LoginWarnDialog;

/** Forwards a click to the login warning handler selected by {@code action}. */
public final class LoginWarnClickListener implements View.OnClickListener {
    public final int action;
    public final LoginWarnDialog dialog;

    public LoginWarnClickListener(LoginWarnDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 confirms; every other value cancels, so the cancel button needs no one exact
        // code.
        switch (action) {
            case 0:
                LoginWarnDialog.onConfirmClick(this.dialog, view);
                break;
            default:
                LoginWarnDialog.onCancelClick(this.dialog, view);
                break;
        }
    }
}
