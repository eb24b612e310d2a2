/*
 * Sends a click on a VideoBitrateDialog view to its cancel or finish handler, picked by the kind
 * given at construction.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.VideoBitrateDialog;

public final class VideoBitrateClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoBitrateDialog dialog;

    public VideoBitrateClickListener(VideoBitrateDialog videoBitrateDialog, int i) {
        this.kind = i;
        this.dialog = videoBitrateDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        VideoBitrateDialog videoBitrateDialog = this.dialog;
        // Kind 0 cancels and any other value finishes, so kind 1 and, say, kind 7 behave the same.
        switch (i) {
            case 0:
                VideoBitrateDialog.onCancelClick(videoBitrateDialog, view);
                return;
            default:
                VideoBitrateDialog.onFinishClick(videoBitrateDialog, view);
                return;
        }
    }
}
