/*
 * Forwards a click on a VideoFrameRateDialog view to its cancel or finish handler, selected by the
 * constructor's kind.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.VideoFrameRateDialog;

public final class VideoFrameRateClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoFrameRateDialog dialog;

    public VideoFrameRateClickListener(VideoFrameRateDialog videoFrameRateDialog, int i) {
        this.kind = i;
        this.dialog = videoFrameRateDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        VideoFrameRateDialog videoFrameRateDialog = this.dialog;
        // Only kind 0 cancels. Every other value, for example 1 or 2, reaches onFinishClick.
        switch (i) {
            case 0:
                VideoFrameRateDialog.onCancelClick(videoFrameRateDialog, view);
                return;
            default:
                VideoFrameRateDialog.onFinishClick(videoFrameRateDialog, view);
                return;
        }
    }
}
