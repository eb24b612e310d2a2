/*
 * Passes a click in the output-setting dialog to its cancel or finish handler, choosing by the
 * action code given at construction and forwarding the clicked view.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.OutputSettingDialog;

public final class OutputSettingDialogClickListener implements android.view.View.OnClickListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.OutputSettingDialog dialog;

    public OutputSettingDialogClickListener(
            com.priratra.converter.ui.dialog.OutputSettingDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.OutputSettingDialog dialog = this.dialog;
        // Only 0 cancels. Any other code, including out-of-range ones, runs onFinishClick, so new
        // buttons need their own case.
        switch (action) {
            case 0:
                OutputSettingDialog.onCancelClick(dialog, v);
                break;
            default:
                OutputSettingDialog.onFinishClick(dialog, v);
                break;
        }
    }
}
