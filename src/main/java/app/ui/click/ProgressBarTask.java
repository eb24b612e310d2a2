/*
 * A Runnable that hands a ProgressBar to one of two static helpers in the progress dialog, so the
 * call can be queued and run later.
 */
package app.ui.click;

public final class ProgressBarTask implements Runnable {
    public final int action;

    public final android.widget.ProgressBar bar;

    public ProgressBarTask(android.widget.ProgressBar bar, int action) {
        this.action = action;
        this.bar = bar;
    }

    @Override
    public final void run() {
        int action = this.action;
        android.widget.ProgressBar bar = this.bar;
        // Code 0 calls updateProgressBar. Any other code calls resetProgressBar.
        switch (action) {
            case 0:
                com.priratra.converter.ui.dialog.ProgressDialog.updateProgressBar(bar);
                break;
            default:
                com.priratra.converter.ui.dialog.ProgressDialog.resetProgressBar(bar);
                break;
        }
    }
}
