/*
 * Routes clicks to BaseTipDialog's static confirm or cancel handler, so any dialog typed as
 * BaseTipDialog can share this listener.
 */
package app.dialog;

import android.view.View;

import com.priratra.globallibs.ui.dialog.BaseTipDialog;

/** Forwards a click to the dialog handler selected by {@code action}. */
public final class TipDialogClickListener implements View.OnClickListener {
    public final int action;
    public final BaseTipDialog dialog;

    public TipDialogClickListener(BaseTipDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 confirms; every other code, including negative ones, cancels.
        switch (action) {
            case 0:
                BaseTipDialog.onConfirmClick(this.dialog, view);
                break;
            default:
                BaseTipDialog.onCancelClick(this.dialog, view);
                break;
        }
    }
}
