/*
 * Routes clicks on a TipDialog's buttons to its static confirm or cancel handler, with the dialog
 * and the action code fixed at construction.
 */
package app.dialog;

import android.view.View;

import com.priratra.globallibs.ui.dialog.TipDialog;

/** Forwards a click to the tip dialog handler selected by {@code action}. */
public final class TipClickListener implements View.OnClickListener {
    public final int action;
    public final TipDialog dialog;

    public TipClickListener(TipDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 confirms; any other code cancels.
        switch (this.action) {
            case 0:
                TipDialog.onConfirmClick(this.dialog, view);
                break;
            default:
                TipDialog.onCancelClick(this.dialog, view);
                break;
        }
    }
}
