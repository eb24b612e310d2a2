/*
 * Sends a click from the conversion-parameter dialog to its cancel or finish handler, picked by
 * the action code stored at construction, and passes the clicked view through.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.ConvertParamDialog;

public final class ConvertParamDialogClickListener implements android.view.View.OnClickListener {
    public final int action;

    public final com.priratra.converter.ui.dialog.ConvertParamDialog dialog;

    public ConvertParamDialogClickListener(com.priratra.converter.ui.dialog.ConvertParamDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.ConvertParamDialog dialog = this.dialog;
        // Action 0 calls onCancelClick and any other value falls to onFinishClick, so a third
        // button needs its own case placed before the default.
        switch (action) {
            case 0:
                ConvertParamDialog.onCancelClick(dialog, v);
                break;
            default:
                ConvertParamDialog.onFinishClick(dialog, v);
                break;
        }
    }
}
