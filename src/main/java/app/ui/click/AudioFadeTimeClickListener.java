/*
 * Dispatches clicks from an AudioFadeTimeDialog to its dismiss handler, its confirm handler or one
 * of six time-option handlers, using a kind number given at construction. Each instance holds one
 * dialog and one kind, and both are final, so what a view does is fixed once the listener is
 * attached.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.AudioFadeTimeDialog;

public final class AudioFadeTimeClickListener implements View.OnClickListener {
    public final int kind;
    public final AudioFadeTimeDialog dialog;

    public AudioFadeTimeClickListener(AudioFadeTimeDialog audioFadeTimeDialog, int i) {
        this.kind = i;
        this.dialog = audioFadeTimeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AudioFadeTimeDialog audioFadeTimeDialog = this.dialog;
        // Kinds 2 to 6 map to selectTime0 through selectTime4, an offset of two. Kind 7 and any
        // unlisted value, such as -1 or 12, go to selectTime5.
        switch (i) {
            case 0:
                AudioFadeTimeDialog.dismissClick(audioFadeTimeDialog, view);
                return;
            case 1:
                AudioFadeTimeDialog.onConfirmClick(audioFadeTimeDialog, view);
                return;
            case 2:
                AudioFadeTimeDialog.selectTime0(audioFadeTimeDialog, view);
                return;
            case 3:
                AudioFadeTimeDialog.selectTime1(audioFadeTimeDialog, view);
                return;
            case 4:
                AudioFadeTimeDialog.selectTime2(audioFadeTimeDialog, view);
                return;
            case 5:
                AudioFadeTimeDialog.selectTime3(audioFadeTimeDialog, view);
                return;
            case 6:
                AudioFadeTimeDialog.selectTime4(audioFadeTimeDialog, view);
                return;
            default:
                AudioFadeTimeDialog.selectTime5(audioFadeTimeDialog, view);
                return;
        }
    }
}
