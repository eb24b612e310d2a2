/*
 * Forwards clicks from a VideoFrameRateDragDialog to that dialog's cancel or finish handler. The
 * kind passed in at construction decides which.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.VideoFrameRateDragDialog;

public final class VideoFrameRateDragClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoFrameRateDragDialog dialog;

    public VideoFrameRateDragClickListener(VideoFrameRateDragDialog videoFrameRateDragDialog, int i) {
        this.kind = i;
        this.dialog = videoFrameRateDragDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        VideoFrameRateDragDialog videoFrameRateDragDialog = this.dialog;
        // Kind 0 cancels and any other kind finishes, the same layout as
        // VideoFrameRateClickListener.
        switch (i) {
            case 0:
                VideoFrameRateDragDialog.onCancelClick(videoFrameRateDragDialog, view);
                return;
            default:
                VideoFrameRateDragDialog.onFinishClick(videoFrameRateDragDialog, view);
                return;
        }
    }
}
