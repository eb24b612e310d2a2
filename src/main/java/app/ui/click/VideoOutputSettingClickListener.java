/*
 * Routes clicks within a VideoOutputSettingDialog to its finish, cancel, format, codec or
 * file-name handler. The listener stores the dialog and a kind, both final, and onClick only reads
 * them, so each distinct button needs its own instance.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.VideoOutputSettingDialog;

public final class VideoOutputSettingClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoOutputSettingDialog dialog;

    public VideoOutputSettingClickListener(VideoOutputSettingDialog videoOutputSettingDialog, int i) {
        this.kind = i;
        this.dialog = videoOutputSettingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        VideoOutputSettingDialog videoOutputSettingDialog = this.dialog;
        // Kind 0 finishes and kind 1 cancels, the reverse of CodecOutputSettingClickListener.
        // Kinds 2 and 3 open format and codec. Kind 4 or any unlisted value opens the file-name
        // handler.
        switch (i) {
            case 0:
                VideoOutputSettingDialog.onFinishClick(videoOutputSettingDialog, view);
                return;
            case 1:
                VideoOutputSettingDialog.onCancelClick(videoOutputSettingDialog, view);
                return;
            case 2:
                VideoOutputSettingDialog.onFormatClick(videoOutputSettingDialog, view);
                return;
            case 3:
                VideoOutputSettingDialog.onCodecClick(videoOutputSettingDialog, view);
                return;
            default:
                VideoOutputSettingDialog.onFileNameClick(videoOutputSettingDialog, view);
                return;
        }
    }
}
