/*
 * Dispatches clicks within a VideoCompressDialog to its cancel, OK, onVbrClick or onCbrClick
 * handler, according to a kind fixed when the listener is built.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.VideoCompressDialog;

public final class VideoCompressClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoCompressDialog dialog;

    public VideoCompressClickListener(VideoCompressDialog videoCompressDialog, int i) {
        this.kind = i;
        this.dialog = videoCompressDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        VideoCompressDialog videoCompressDialog = this.dialog;
        // Kinds 0 and 1 cancel and confirm, and kind 2 calls onVbrClick. Kind 3 and every other
        // value, such as -1, call onCbrClick.
        switch (i) {
            case 0:
                VideoCompressDialog.onCancelClick(videoCompressDialog, view);
                return;
            case 1:
                VideoCompressDialog.onOkClick(videoCompressDialog, view);
                return;
            case 2:
                VideoCompressDialog.onVbrClick(videoCompressDialog, view);
                return;
            default:
                VideoCompressDialog.onCbrClick(videoCompressDialog, view);
                return;
        }
    }
}
