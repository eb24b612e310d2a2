/*
 * Sends a click in the seek-bar dialog to its cancel or confirm handler. The action code stored at
 * construction makes the choice, and the clicked view is forwarded.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.SeekBarDialog;

public final class SeekBarDialogClickListener implements android.view.View.OnClickListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.SeekBarDialog dialog;

    public SeekBarDialogClickListener(
            com.priratra.converter.ui.dialog.SeekBarDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.SeekBarDialog dialog = this.dialog;
        // Only 0 maps to onCancelClick; all other codes fall through to onConfirmClick.
        switch (action) {
            case 0:
                SeekBarDialog.onCancelClick(dialog, v);
                break;
            default:
                SeekBarDialog.onConfirmClick(dialog, v);
                break;
        }
    }
}
