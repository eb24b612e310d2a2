/*
 * Forwards a click to the confirmation dialog's cancel or OK handler, passing the clicked view
 * along. The action code given to the constructor picks which handler runs.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.ConfirmationDialog;

public final class ConfirmationDialogClickListener implements android.view.View.OnClickListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.ConfirmationDialog dialog;

    public ConfirmationDialogClickListener(
            com.priratra.converter.ui.dialog.ConfirmationDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.ConfirmationDialog dialog = this.dialog;
        // Only 0 cancels. Every other value, whether 1 or an unexpected code, calls onOkClick, so
        // a mistyped code confirms instead of cancelling.
        switch (action) {
            case 0:
                ConfirmationDialog.onCancelClick(dialog, v);
                break;
            default:
                ConfirmationDialog.onOkClick(dialog, v);
                break;
        }
    }
}
