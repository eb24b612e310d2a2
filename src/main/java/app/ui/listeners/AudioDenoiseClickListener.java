/*
 * Lets one click-listener class serve several buttons of an AudioDenoiseActivity. Each instance
 * holds the activity and a kind, and onClick forwards the clicked view to the static handler that
 * kind selects. Kinds 0 to 7 each map to one handler, for example 3 to rewindClick and 6 to
 * setAsEndClick. Any other value, not only 8, ends at nextClick.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.AudioDenoiseActivity;

public final class AudioDenoiseClickListener implements View.OnClickListener {
    public final AudioDenoiseActivity activity;
    /**
     * Set once in the constructor; decides which handler every click on this instance reaches.
     */
    public final int kind;

    public AudioDenoiseClickListener(AudioDenoiseActivity audioDenoiseActivity, int i) {
        this.kind = i;
        this.activity = audioDenoiseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioDenoiseActivity.backClick(this.activity, view);
                return;
            case 1:
                AudioDenoiseActivity.resumeVideoClick(this.activity, view);
                return;
            case 2:
                AudioDenoiseActivity.pauseVideoClick(this.activity, view);
                return;
            case 3:
                AudioDenoiseActivity.rewindClick(this.activity, view);
                return;
            case 4:
                AudioDenoiseActivity.fastForwardClick(this.activity, view);
                return;
            case 5:
                AudioDenoiseActivity.setAsStartClick(this.activity, view);
                return;
            case 6:
                AudioDenoiseActivity.setAsEndClick(this.activity, view);
                return;
            case 7:
                AudioDenoiseActivity.outputSettingsClick(this.activity, view);
                return;
            default:
                AudioDenoiseActivity.nextClick(this.activity, view);
                return;
        }
    }
}
