package app.dialog;

import com.priratra.globallibs.ui.dialog.Loading;

/** Runs the loading indicator task selected by {@code action}. */
public final class LoadingRunnable implements java.lang.Runnable {
    public final int action;

    public LoadingRunnable(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Any nonzero action dismisses the indicator. Only 0 shows it.
        if (this.action != 0) {
            Loading.runDismiss();
            return;
        }

        Loading.runShow();
    }
}
