/*
 * Sends clicks in VideoRatioActivity to one of eight static handlers, picked by the kind given at
 * construction. Kinds 0 to 4 reach onBackClick, openFileSelector, resumePlayback, pausePlayback
 * and onConfirmClick. Kind 5 calls toggleSelectedPopup, 6 calls dismissSelectedPopup, and every
 * other value reaches closeSelectedPopup. Each branch returns after one call, so one click runs
 * exactly one handler.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.VideoRatioActivity;

public final class VideoRatioClickListener implements View.OnClickListener {
    public final VideoRatioActivity activity;
    public final int kind;

    public VideoRatioClickListener(VideoRatioActivity videoRatioActivity, int i) {
        this.kind = i;
        this.activity = videoRatioActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoRatioActivity.onBackClick(this.activity, view);
                return;
            case 1:
                VideoRatioActivity.openFileSelector(this.activity, view);
                return;
            case 2:
                VideoRatioActivity.resumePlayback(this.activity, view);
                return;
            case 3:
                VideoRatioActivity.pausePlayback(this.activity, view);
                return;
            case 4:
                VideoRatioActivity.onConfirmClick(this.activity, view);
                return;
            case 5:
                VideoRatioActivity.toggleSelectedPopup(this.activity, view);
                return;
            case 6:
                VideoRatioActivity.dismissSelectedPopup(this.activity, view);
                return;
            default:
                VideoRatioActivity.closeSelectedPopup(this.activity, view);
                return;
        }
    }
}
