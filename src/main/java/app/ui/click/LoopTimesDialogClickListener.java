/*
 * Turns clicks in the loop-times dialog into calls on its static handlers. A fixed action code
 * stored per instance selects the handler, and the clicked view is forwarded so the handler can
 * act on it.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.LoopTimesDialog;

public final class LoopTimesDialogClickListener implements android.view.View.OnClickListener {
    /**
     * Codes 0 to 4 select onCloseClick, onConfirmClick, onSelectInfinity, onSelectFixedTimes and
     * onDecreaseTimes. Any other value, for example 5, calls onIncreaseTimes.
     */
    public final int action;

    public final com.priratra.converter.ui.dialog.LoopTimesDialog dialog;

    public LoopTimesDialogClickListener(
            com.priratra.converter.ui.dialog.LoopTimesDialog dialog,
            int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.LoopTimesDialog dialog = this.dialog;
        switch (action) {
            case 0:
                LoopTimesDialog.onCloseClick(dialog, v);
                break;
            case 1:
                LoopTimesDialog.onConfirmClick(dialog, v);
                break;
            case 2:
                LoopTimesDialog.onSelectInfinity(dialog, v);
                break;
            case 3:
                LoopTimesDialog.onSelectFixedTimes(dialog, v);
                break;
            case 4:
                LoopTimesDialog.onDecreaseTimes(dialog, v);
                break;
            default:
                LoopTimesDialog.onIncreaseTimes(dialog, v);
                break;
        }
    }
}
