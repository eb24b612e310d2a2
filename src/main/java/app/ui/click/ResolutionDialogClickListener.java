/*
 * Forwards a click in the resolution dialog to its cancel or confirm handler, chosen by the action
 * code set at construction, together with the clicked view.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.ResolutionDialog;

public final class ResolutionDialogClickListener implements android.view.View.OnClickListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.ResolutionDialog dialog;

    public ResolutionDialogClickListener(
            com.priratra.converter.ui.dialog.ResolutionDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.ResolutionDialog dialog = this.dialog;
        // Code 0 cancels. Any other value, expected or not, calls onConfirmClick.
        switch (action) {
            case 0:
                ResolutionDialog.onCancelClick(dialog, v);
                break;
            default:
                ResolutionDialog.onConfirmClick(dialog, v);
                break;
        }
    }
}
