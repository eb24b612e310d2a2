/*
 * Dispatches clicks for VideoCropActivity by the kind stored at construction: 0 goes to
 * onBackClick, 1 to onPlayClick, 2 to onPauseClick, and every other value calls submitCrop. Each
 * branch passes the stored activity and clicked view to its handler and returns, so exactly one
 * handler runs per click.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.VideoCropActivity;

public final class VideoCropClickListener implements View.OnClickListener {
    public final VideoCropActivity activity;
    public final int kind;

    public VideoCropClickListener(VideoCropActivity videoCropActivity, int i) {
        this.kind = i;
        this.activity = videoCropActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoCropActivity.onBackClick(this.activity, view);
                return;
            case 1:
                VideoCropActivity.onPlayClick(this.activity, view);
                return;
            case 2:
                VideoCropActivity.onPauseClick(this.activity, view);
                return;
            default:
                VideoCropActivity.submitCrop(this.activity, view);
                return;
        }
    }
}
