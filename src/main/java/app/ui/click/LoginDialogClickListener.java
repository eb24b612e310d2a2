/*
 * Maps clicks on the login dialog's controls to the dialog's static handlers. Each control gets
 * its own instance carrying an action code, and onClick calls the handler for that code with the
 * clicked view.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.LoginDialog;

public final class LoginDialogClickListener implements android.view.View.OnClickListener {
    /**
     * Codes 0 to 4 select onBackClick, onLoginButtonClick, onOtherLoginClick,
     * onTogglePrivacyConfirm and onAgreementClick. Any other value, such as 5, reaches
     * onPrivacyClick.
     */
    public final int action;

    public final com.priratra.converter.ui.dialog.LoginDialog dialog;

    public LoginDialogClickListener(com.priratra.converter.ui.dialog.LoginDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.LoginDialog dialog = this.dialog;
        switch (action) {
            case 0:
                LoginDialog.onBackClick(dialog, v);
                break;
            case 1:
                LoginDialog.onLoginButtonClick(dialog, v);
                break;
            case 2:
                LoginDialog.onOtherLoginClick(dialog, v);
                break;
            case 3:
                LoginDialog.onTogglePrivacyConfirm(dialog, v);
                break;
            case 4:
                LoginDialog.onAgreementClick(dialog, v);
                break;
            default:
                LoginDialog.onPrivacyClick(dialog, v);
                break;
        }
    }
}
