/*
 * Dispatches clicks on the phone-login dialog's controls to the dialog's static handlers. Each
 * control is wired with its own instance whose action code picks the handler, and the clicked view
 * is forwarded.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.PhoneLoginDialog;

public final class PhoneLoginDialogClickListener implements android.view.View.OnClickListener {
    /**
     * Codes 0 to 4 select onBackClicked, onGetVcodeClicked, onLoginClicked, onCheckboxClicked and
     * onUserAgreementClicked. Any other value, such as 5, reaches onPrivacyPolicyClicked.
     */
    public final int action;

    public final com.priratra.converter.ui.dialog.PhoneLoginDialog dialog;

    public PhoneLoginDialogClickListener(
            com.priratra.converter.ui.dialog.PhoneLoginDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.PhoneLoginDialog dialog = this.dialog;
        switch (action) {
            case 0:
                PhoneLoginDialog.onBackClicked(dialog, v);
                break;
            case 1:
                PhoneLoginDialog.onGetVcodeClicked(dialog, v);
                break;
            case 2:
                PhoneLoginDialog.onLoginClicked(dialog, v);
                break;
            case 3:
                PhoneLoginDialog.onCheckboxClicked(dialog, v);
                break;
            case 4:
                PhoneLoginDialog.onUserAgreementClicked(dialog, v);
                break;
            default:
                PhoneLoginDialog.onPrivacyPolicyClicked(dialog, v);
                break;
        }
    }
}
