/*
 * Dispatches clicks in the time-setting dialog to its static handlers. A per-instance action code
 * selects the handler, and the clicked view is forwarded so start and end time can be handled
 * apart from cancel and finish.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.SettingTimeDialog;

public final class SettingTimeDialogClickListener implements android.view.View.OnClickListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.SettingTimeDialog dialog;

    public SettingTimeDialogClickListener(
            com.priratra.converter.ui.dialog.SettingTimeDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.SettingTimeDialog dialog = this.dialog;
        // Codes 0 to 2 select onCancelClicked, onFinishClicked and onStartTimeClicked. Any other
        // value, such as 3, opens onEndTimeClicked.
        switch (action) {
            case 0:
                SettingTimeDialog.onCancelClicked(dialog, v);
                break;
            case 1:
                SettingTimeDialog.onFinishClicked(dialog, v);
                break;
            case 2:
                SettingTimeDialog.onStartTimeClicked(dialog, v);
                break;
            default:
                SettingTimeDialog.onEndTimeClicked(dialog, v);
                break;
        }
    }
}
