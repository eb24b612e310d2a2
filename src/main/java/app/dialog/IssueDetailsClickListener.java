/*
 * Routes clicks on an issue details dialog to its static confirm or close handler, passing the
 * dialog and the clicked view.
 */
package app.dialog;

import android.view.View;

import com.priratra.globallibs.ui.dialog.IssueDetailsDialog;

/** Forwards a click to the issue details handler selected by {@code action}. */
public final class IssueDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final IssueDetailsDialog dialog;

    public IssueDetailsClickListener(IssueDetailsDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Only 0 confirms; any other code, including negative ones, closes.
        if (action == 0) {
            IssueDetailsDialog.onConfirmClick(this.dialog, view);
        } else {
            IssueDetailsDialog.onCloseClick(this.dialog, view);
        }
    }
}
