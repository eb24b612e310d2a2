/*
 * Wraps one of three PhoneBindDialog callbacks as a Runnable that takes no arguments, with the
 * dialog and the action code captured at construction.
 */
package app.dialog;

import com.priratra.globallibs.ui.dialog.PhoneBindDialog;

/** Runs the phone binding task selected by {@code action}. */
public final class PhoneBindRunnable implements java.lang.Runnable {
    public final int action;
    public final PhoneBindDialog dialog;

    public PhoneBindRunnable(PhoneBindDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // 0 runs the code-sent step and 1 a tick; any other value finishes the countdown.
        switch (action) {
            case 0:
                PhoneBindDialog.onCodeSent(this.dialog);
                break;
            case 1:
                PhoneBindDialog.onTick(this.dialog);
                break;
            default:
                PhoneBindDialog.onCountdownFinish(this.dialog);
                break;
        }
    }
}
