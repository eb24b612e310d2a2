/*
 * Receives the result of a dialog through the IDialogListener callbacks and, on OK, continues the
 * login dialog's flow. The action code set at construction decides which continuation runs. Cancel
 * and failure are not routed to the login dialog; they use the interface's own default behaviour.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.LoginDialog;

public final class LoginDialogResultListener
        implements com.priratra.globallibs.listener.IDialogListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.LoginDialog dialog;

    public LoginDialogResultListener(com.priratra.converter.ui.dialog.LoginDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel() {
        // Both codes take the same path, the interface's default onCancel, and the login dialog
        // reference is not used.
        switch (this.action) {
            case 0:
                com.priratra.globallibs.listener.IDialogListener.super.onCancel();
                break;
            default:
                com.priratra.globallibs.listener.IDialogListener.super.onCancel();
                break;
        }
    }

    @Override
    public final void onFailed(Object result) {
        // As with cancel, either code hands the failure result to the interface default unchanged,
        // without involving the dialog.
        switch (this.action) {
            case 0:
                com.priratra.globallibs.listener.IDialogListener.super.onFailed(result);
                break;
            default:
                com.priratra.globallibs.listener.IDialogListener.super.onFailed(result);
                break;
        }
    }

    @Override
    public final void onOK() {
        int action = this.action;
        com.priratra.converter.ui.dialog.LoginDialog dialog = this.dialog;
        // Code 0 runs onPrivacyConfirmedLogin and any other code runs onLoginSuccess. Both receive
        // only the dialog, not any result value.
        switch (action) {
            case 0:
                LoginDialog.onPrivacyConfirmedLogin(dialog);
                break;
            default:
                LoginDialog.onLoginSuccess(dialog);
                break;
        }
    }
}
