/*
 * Routes clicks on a document error dialog to one of three static handlers, passing the dialog
 * given at construction and the clicked view.
 */
package app.dialog;

import android.view.View;

import com.priratra.globallibs.ui.dialog.DialogAlert_DocErr;

/** Forwards a click to the document error dialog handler selected by {@code action}. */
public final class DocErrClickListener implements View.OnClickListener {
    public final int action;
    public final DialogAlert_DocErr dialog;

    public DocErrClickListener(DialogAlert_DocErr dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 0 restores and 1 opens help; any other code, not just 2, falls through to cancel.
        switch (action) {
            case 0:
                DialogAlert_DocErr.restoreClick(this.dialog, view);
                break;
            case 1:
                DialogAlert_DocErr.openHelpClick(this.dialog, view);
                break;
            default:
                DialogAlert_DocErr.cancelClick(this.dialog, view);
                break;
        }
    }
}
