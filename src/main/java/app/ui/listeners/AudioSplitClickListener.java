/*
 * Forwards clicks on AudioSplitActivity controls to static handlers chosen by the kind fixed at
 * construction, passing the activity and clicked view through unchanged. Kinds 0 to 6 each have a
 * handler, for example 5 reaches onAddMarkClick. Every other value reaches onNextClick.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.AudioSplitActivity;

public final class AudioSplitClickListener implements View.OnClickListener {
    public final AudioSplitActivity activity;
    /**
     * Each button needs its own instance with its own kind, since the kind is final and the
     * clicked view is not used to choose the handler.
     */
    public final int kind;

    public AudioSplitClickListener(AudioSplitActivity audioSplitActivity, int i) {
        this.kind = i;
        this.activity = audioSplitActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioSplitActivity.onBackClick(this.activity, view);
                return;
            case 1:
                AudioSplitActivity.onResumeClick(this.activity, view);
                return;
            case 2:
                AudioSplitActivity.onPauseClick(this.activity, view);
                return;
            case 3:
                AudioSplitActivity.onRewindClick(this.activity, view);
                return;
            case 4:
                AudioSplitActivity.onFastForwardClick(this.activity, view);
                return;
            case 5:
                AudioSplitActivity.onAddMarkClick(this.activity, view);
                return;
            case 6:
                AudioSplitActivity.onOutputSettingsClick(this.activity, view);
                return;
            default:
                AudioSplitActivity.onNextClick(this.activity, view);
                return;
        }
    }
}
