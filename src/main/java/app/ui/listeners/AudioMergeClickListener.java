/*
 * Dispatches clicks for an AudioMergeActivity to one of six static handlers, picked by the kind
 * stored at construction. Kinds 0 to 4 cover goBack, openFileSelector, resumePlayback,
 * pausePlayback and showOutputSettings. Any other value reaches runMergeFromClick, so an
 * out-of-range kind does not fail but lands on that handler.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.AudioMergeActivity;

public final class AudioMergeClickListener implements View.OnClickListener {
    public final AudioMergeActivity activity;
    /**
     * Each control needs its own instance, since the clicked view plays no part in choosing the
     * handler.
     */
    public final int kind;

    public AudioMergeClickListener(AudioMergeActivity audioMergeActivity, int i) {
        this.kind = i;
        this.activity = audioMergeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioMergeActivity.goBack(this.activity, view);
                return;
            case 1:
                AudioMergeActivity.openFileSelector(this.activity, view);
                return;
            case 2:
                AudioMergeActivity.resumePlayback(this.activity, view);
                return;
            case 3:
                AudioMergeActivity.pausePlayback(this.activity, view);
                return;
            case 4:
                AudioMergeActivity.showOutputSettings(this.activity, view);
                return;
            default:
                AudioMergeActivity.runMergeFromClick(this.activity, view);
                return;
        }
    }
}
