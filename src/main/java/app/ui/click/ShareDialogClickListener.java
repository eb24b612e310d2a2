/*
 * Routes clicks in the share dialog to closing, plain sharing or zip sharing. Which one runs
 * depends on the action code stored at construction, and the clicked view is passed along.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.ShareDialog;

public final class ShareDialogClickListener implements android.view.View.OnClickListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.ShareDialog dialog;

    public ShareDialogClickListener(com.priratra.converter.ui.dialog.ShareDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.ShareDialog dialog = this.dialog;
        // Code 0 closes and code 1 shares. Every other value, including 2 and any unexpected code,
        // calls onZipShareClicked.
        switch (action) {
            case 0:
                ShareDialog.onCloseClicked(dialog, v);
                break;
            case 1:
                ShareDialog.onShareClicked(dialog, v);
                break;
            default:
                ShareDialog.onZipShareClicked(dialog, v);
                break;
        }
    }
}
