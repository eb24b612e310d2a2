/*
 * Opens one of four sub-dialogs from an AudioOutputSettingDialog when a view is clicked. The
 * caller passes the sub-dialog as a BaseBottomDialogFragment together with a kind. onClick casts
 * the sub-dialog back to the concrete type the kind names, then hands both dialogs and the view to
 * a static method of the setting dialog.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.AudioBitrateDialog;
import com.priratra.converter.ui.dialog.AudioCodecDialog;
import com.priratra.converter.ui.dialog.AudioFormatDialog;
import com.priratra.converter.ui.dialog.AudioOutputSettingDialog;
import com.priratra.converter.ui.dialog.AudioSamplingRateDialog;
import com.priratra.converter.ui.dialog.BaseBottomDialogFragment;

public final class AudioOutputChoiceClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind: 0 needs AudioFormatDialog, 1 needs AudioCodecDialog, 2
     * needs AudioSamplingRateDialog, and anything else needs AudioBitrateDialog.
     */
    public final BaseBottomDialogFragment choiceDialog;
    public final AudioOutputSettingDialog settingDialog;

    public AudioOutputChoiceClickListener(BaseBottomDialogFragment baseBottomDialogFragment, AudioOutputSettingDialog audioOutputSettingDialog, int i) {
        this.kind = i;
        this.choiceDialog = baseBottomDialogFragment;
        this.settingDialog = audioOutputSettingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AudioOutputSettingDialog audioOutputSettingDialog = this.settingDialog;
        BaseBottomDialogFragment baseBottomDialogFragment = this.choiceDialog;
        // A mismatch, such as kind 1 with an AudioFormatDialog, throws ClassCastException at click
        // time rather than at construction. A null choiceDialog passes the cast unchanged.
        switch (i) {
            case 0:
                AudioOutputSettingDialog.showFormatDialog((AudioFormatDialog) baseBottomDialogFragment, audioOutputSettingDialog, view);
                return;
            case 1:
                AudioOutputSettingDialog.showCodecDialog((AudioCodecDialog) baseBottomDialogFragment, audioOutputSettingDialog, view);
                return;
            case 2:
                AudioOutputSettingDialog.showSamplingRateDialog((AudioSamplingRateDialog) baseBottomDialogFragment, audioOutputSettingDialog, view);
                return;
            default:
                AudioOutputSettingDialog.showBitrateDialog((AudioBitrateDialog) baseBottomDialogFragment, audioOutputSettingDialog, view);
                return;
        }
    }
}
