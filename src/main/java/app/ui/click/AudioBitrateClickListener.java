/*
 * Routes a click to AudioBitrateDialog's cancel or finish handler, chosen by the kind stored when
 * the listener is built.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.AudioBitrateDialog;

public final class AudioBitrateClickListener implements View.OnClickListener {
    public final int kind;
    public final AudioBitrateDialog dialog;

    public AudioBitrateClickListener(AudioBitrateDialog audioBitrateDialog, int i) {
        this.kind = i;
        this.dialog = audioBitrateDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AudioBitrateDialog audioBitrateDialog = this.dialog;
        // Only kind 0 cancels. Any other kind, for example 1 or 5, runs onFinishClicked, so a
        // wrong kind finishes rather than failing.
        switch (i) {
            case 0:
                AudioBitrateDialog.onCancelClicked(audioBitrateDialog, view);
                return;
            default:
                AudioBitrateDialog.onFinishClicked(audioBitrateDialog, view);
                return;
        }
    }
}
