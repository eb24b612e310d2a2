/*
 * Routes clicks in the privacy-confirmation dialog to its static handlers. The action code fixed
 * at construction selects the handler, and the clicked view is passed through.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.PrivacyConfirmDialog;

public final class PrivacyConfirmDialogClickListener implements android.view.View.OnClickListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.PrivacyConfirmDialog dialog;

    public PrivacyConfirmDialogClickListener(
            com.priratra.converter.ui.dialog.PrivacyConfirmDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.PrivacyConfirmDialog dialog = this.dialog;
        // Codes 0 to 2 open the privacy policy, open the user agreement or agree. Every other
        // value calls onDisagreeClicked, so an unexpected code is handled as a refusal.
        switch (action) {
            case 0:
                PrivacyConfirmDialog.onPrivacyPolicyClicked(dialog, v);
                break;
            case 1:
                PrivacyConfirmDialog.onUserAgreementClicked(dialog, v);
                break;
            case 2:
                PrivacyConfirmDialog.onAgreeClicked(dialog, v);
                break;
            default:
                PrivacyConfirmDialog.onDisagreeClicked(dialog, v);
                break;
        }
    }
}
