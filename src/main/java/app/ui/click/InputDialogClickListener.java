/*
 * Dispatches a click in the input dialog to its cancel or OK handler. The action code stored at
 * construction chooses the handler, and the clicked view is passed along.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.InputDialog;

public final class InputDialogClickListener implements android.view.View.OnClickListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.InputDialog dialog;

    public InputDialogClickListener(com.priratra.converter.ui.dialog.InputDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.InputDialog dialog = this.dialog;
        // Code 0 cancels and every other value confirms through onOkClick, including codes no
        // button was meant to use.
        switch (action) {
            case 0:
                InputDialog.onCancelClick(dialog, v);
                break;
            default:
                InputDialog.onOkClick(dialog, v);
                break;
        }
    }
}
