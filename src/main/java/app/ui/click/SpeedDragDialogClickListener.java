/*
 * Passes a click in the speed-drag dialog to its cancel or confirm handler, selected by the action
 * code given at construction, with the clicked view.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.SpeedDragDialog;

public final class SpeedDragDialogClickListener implements android.view.View.OnClickListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.SpeedDragDialog dialog;

    public SpeedDragDialogClickListener(
            com.priratra.converter.ui.dialog.SpeedDragDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.SpeedDragDialog dialog = this.dialog;
        // Code 0 cancels. Any other value runs onConfirmClick, so the confirm path also catches
        // unknown codes.
        switch (action) {
            case 0:
                SpeedDragDialog.onCancelClick(dialog, v);
                break;
            default:
                SpeedDragDialog.onConfirmClick(dialog, v);
                break;
        }
    }
}
