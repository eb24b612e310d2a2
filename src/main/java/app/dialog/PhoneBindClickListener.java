/*
 * Routes clicks on the phone binding dialog's controls to five static handlers on PhoneBindDialog,
 * each receiving the dialog given at construction and the clicked view.
 */
package app.dialog;

import android.view.View;

import com.priratra.globallibs.ui.dialog.PhoneBindDialog;

/** Forwards a click to the phone binding handler selected by {@code action}. */
public final class PhoneBindClickListener implements View.OnClickListener {
    public final int action;
    public final PhoneBindDialog dialog;

    public PhoneBindClickListener(PhoneBindDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 select close, check, code request and login; any value outside that range,
        // such as 4 or -1, goes to the agreement handler.
        switch (action) {
            case 0:
                PhoneBindDialog.onCloseClick(this.dialog, view);
                break;
            case 1:
                PhoneBindDialog.onCheckClick(this.dialog, view);
                break;
            case 2:
                PhoneBindDialog.getCode(this.dialog, view);
                break;
            case 3:
                PhoneBindDialog.login(this.dialog, view);
                break;
            default:
                PhoneBindDialog.onAgreementClick(this.dialog, view);
                break;
        }
    }
}
