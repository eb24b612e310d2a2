/*
 * Listens for another dialog's result through IDialogListener and, when the user confirms, resumes
 * the phone-login dialog's pending step. The action code fixed at construction decides whether
 * that step requests a verification code or performs the login. Cancel and failure go to the
 * interface defaults instead of the dialog.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.PhoneLoginDialog;

public final class PhoneLoginDialogResultListener
        implements com.priratra.globallibs.listener.IDialogListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.PhoneLoginDialog dialog;

    public PhoneLoginDialogResultListener(
            com.priratra.converter.ui.dialog.PhoneLoginDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel() {
        // Either code calls the interface's default onCancel, so the stored dialog is unused on
        // cancellation.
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
        // The failure result passes unchanged to the interface default for both codes.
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
        com.priratra.converter.ui.dialog.PhoneLoginDialog dialog = this.dialog;
        // Code 0 continues with confirmAndGetVcode and any other code with confirmAndPhoneLogin.
        // The instance therefore has to be built with the code for the step that was waiting on
        // confirmation.
        switch (action) {
            case 0:
                PhoneLoginDialog.confirmAndGetVcode(dialog);
                break;
            default:
                PhoneLoginDialog.confirmAndPhoneLogin(dialog);
                break;
        }
    }
}
