/*
 * Routes clicks from a CodecOutputSettingDialog to one of six static handlers of that dialog:
 * cancel, finish, format, video codec, audio codec and file name. The kind passed to the
 * constructor picks the handler and never changes afterwards.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.CodecOutputSettingDialog;

public final class CodecOutputSettingClickListener implements View.OnClickListener {
    public final int kind;
    public final CodecOutputSettingDialog dialog;

    public CodecOutputSettingClickListener(CodecOutputSettingDialog codecOutputSettingDialog, int i) {
        this.kind = i;
        this.dialog = codecOutputSettingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        CodecOutputSettingDialog codecOutputSettingDialog = this.dialog;
        // Here kind 0 cancels and kind 1 finishes. Kinds 2, 3 and 4 pick format, video codec and
        // audio codec. Kind 5 or any other value reaches onFileNameClick.
        switch (i) {
            case 0:
                CodecOutputSettingDialog.onCancelClick(codecOutputSettingDialog, view);
                return;
            case 1:
                CodecOutputSettingDialog.onFinishClick(codecOutputSettingDialog, view);
                return;
            case 2:
                CodecOutputSettingDialog.onFormatClick(codecOutputSettingDialog, view);
                return;
            case 3:
                CodecOutputSettingDialog.onVideoCodecClick(codecOutputSettingDialog, view);
                return;
            case 4:
                CodecOutputSettingDialog.onAudioCodecClick(codecOutputSettingDialog, view);
                return;
            default:
                CodecOutputSettingDialog.onFileNameClick(codecOutputSettingDialog, view);
                return;
        }
    }
}
