/*
 * Routes clicks on the storage dialog's confirm, cancel and close controls to static
 * ScopeStorageDialog handlers, passing the dialog from construction and the clicked view.
 */
package app.dialog;

import android.view.View;

import com.priratra.globallibs.ui.dialog.ScopeStorageDialog;

/** Forwards a click to the storage dialog handler selected by {@code action}. */
public final class ScopeStorageClickListener implements View.OnClickListener {
    public final int action;
    public final ScopeStorageDialog dialog;

    public ScopeStorageClickListener(ScopeStorageDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 0 confirms and 1 cancels; every other code, whether 2 or out of range, closes.
        switch (action) {
            case 0:
                ScopeStorageDialog.onConfirmClick(this.dialog, view);
                break;
            case 1:
                ScopeStorageDialog.onCancelClick(this.dialog, view);
                break;
            default:
                ScopeStorageDialog.onCloseClick(this.dialog, view);
                break;
        }
    }
}
