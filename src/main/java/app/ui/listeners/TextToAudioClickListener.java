/*
 * Turns clicks on TextToAudioActivity controls into calls to its static handlers, with one
 * listener instance per control and a kind fixed at construction. Kinds 0 to 3 reach onBackClick,
 * showEmotionDialog, onPasteClick and showBgmDialog. Any other kind, not only 4, calls
 * onSynthesizeClick with the activity and view.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.TextToAudioActivity;

public final class TextToAudioClickListener implements View.OnClickListener {
    public final TextToAudioActivity activity;
    public final int kind;

    public TextToAudioClickListener(TextToAudioActivity textToAudioActivity, int i) {
        this.kind = i;
        this.activity = textToAudioActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TextToAudioActivity.onBackClick(this.activity, view);
                return;
            case 1:
                TextToAudioActivity.showEmotionDialog(this.activity, view);
                return;
            case 2:
                TextToAudioActivity.onPasteClick(this.activity, view);
                return;
            case 3:
                TextToAudioActivity.showBgmDialog(this.activity, view);
                return;
            default:
                TextToAudioActivity.onSynthesizeClick(this.activity, view);
                return;
        }
    }
}
