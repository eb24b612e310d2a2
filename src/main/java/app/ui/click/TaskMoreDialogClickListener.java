/*
 * Dispatches clicks in the task "more" dialog to its static handlers for close, rename, share,
 * download and delete. The action code fixed per instance chooses the handler, and the clicked
 * view is forwarded.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.TaskMoreDialog;

public final class TaskMoreDialogClickListener implements android.view.View.OnClickListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.TaskMoreDialog dialog;

    public TaskMoreDialogClickListener(com.priratra.converter.ui.dialog.TaskMoreDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.TaskMoreDialog dialog = this.dialog;
        // Codes 0 to 3 map to onCloseClick, onRenameClick, onShareClick and onDownloadClick. Any
        // other value, such as 4 or a mistaken 7, runs onDeleteClick, so codes must be set
        // carefully.
        switch (action) {
            case 0:
                TaskMoreDialog.onCloseClick(dialog, v);
                break;
            case 1:
                TaskMoreDialog.onRenameClick(dialog, v);
                break;
            case 2:
                TaskMoreDialog.onShareClick(dialog, v);
                break;
            case 3:
                TaskMoreDialog.onDownloadClick(dialog, v);
                break;
            default:
                TaskMoreDialog.onDeleteClick(dialog, v);
                break;
        }
    }
}
