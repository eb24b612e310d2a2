/*
 * Maps clicks in VideoDeleteWatermarkActivity to its static handlers by the kind fixed when the
 * listener is built. Kinds 0, 1 and 2 reach goBack, resumeVideo and pauseVideo. All other kinds
 * reach submitExportTask. The clicked view is forwarded unchanged in every branch.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.VideoDeleteWatermarkActivity;

public final class VideoDeleteWatermarkClickListener implements View.OnClickListener {
    public final VideoDeleteWatermarkActivity activity;
    public final int kind;

    public VideoDeleteWatermarkClickListener(VideoDeleteWatermarkActivity videoDeleteWatermarkActivity, int i) {
        this.kind = i;
        this.activity = videoDeleteWatermarkActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoDeleteWatermarkActivity.goBack(this.activity, view);
                return;
            case 1:
                VideoDeleteWatermarkActivity.resumeVideo(this.activity, view);
                return;
            case 2:
                VideoDeleteWatermarkActivity.pauseVideo(this.activity, view);
                return;
            default:
                VideoDeleteWatermarkActivity.submitExportTask(this.activity, view);
                return;
        }
    }
}
