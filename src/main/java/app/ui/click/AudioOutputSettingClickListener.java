/*
 * Maps a click to AudioOutputSettingDialog's finish, cancel or file-name handler, chosen by a kind
 * fixed at construction.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.AudioOutputSettingDialog;

public final class AudioOutputSettingClickListener implements View.OnClickListener {
    public final int kind;
    public final AudioOutputSettingDialog dialog;

    public AudioOutputSettingClickListener(AudioOutputSettingDialog audioOutputSettingDialog, int i) {
        this.kind = i;
        this.dialog = audioOutputSettingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AudioOutputSettingDialog audioOutputSettingDialog = this.dialog;
        // Kind 0 finishes and kind 1 cancels, the reverse of AudioBitrateClickListener. Kind 2 and
        // any other value open the file-name handler.
        switch (i) {
            case 0:
                AudioOutputSettingDialog.onFinishClick(audioOutputSettingDialog, view);
                return;
            case 1:
                AudioOutputSettingDialog.onCancelClick(audioOutputSettingDialog, view);
                return;
            default:
                AudioOutputSettingDialog.onFileNameClick(audioOutputSettingDialog, view);
                return;
        }
    }
}
