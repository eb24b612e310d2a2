/*
 * Routes click events from many views of one activity to that activity's static handlers, using
 * one listener class instead of one per view. Each instance is fixed to a single action by the
 * index given at construction, and onClick switches on it. Indexes 0 to 8 pick a named handler,
 * and any other value starts the separation.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.AudioVideoSeparationActivity;

public final class AudioVideoSeparationClickListener implements View.OnClickListener {
    public final int index;
    public final AudioVideoSeparationActivity activity;

    public AudioVideoSeparationClickListener(AudioVideoSeparationActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: AudioVideoSeparationActivity.goBack(activity, v); break;
            case 1: AudioVideoSeparationActivity.openFileSelector(activity, v); break;
            case 2: AudioVideoSeparationActivity.renameVideo(activity, v); break;
            case 3: AudioVideoSeparationActivity.renameAudio(activity, v); break;
            case 4: AudioVideoSeparationActivity.playAudio(activity, v); break;
            case 5: AudioVideoSeparationActivity.pauseAudio(activity, v); break;
            case 6: AudioVideoSeparationActivity.toggleSelectList(activity, v); break;
            case 7: AudioVideoSeparationActivity.hideSelectList(activity, v); break;
            case 8: AudioVideoSeparationActivity.showOutputSettings(activity, v); break;
            // Any index outside 0 to 8, negative or large, falls here, so an unexpected index
            // starts a separation rather than doing nothing.
            default: AudioVideoSeparationActivity.startSeparation(activity, v); break;
        }
    }
}
