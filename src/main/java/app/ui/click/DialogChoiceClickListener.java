/*
 * Serves as one shared click listener for twenty-three dialog classes. The dialog is stored only
 * as a DialogFragment. The kind chosen at construction tells onClick which concrete class to cast
 * it to and which of that class's static handlers to call with the dialog and the clicked view.
 * Nothing checks the pairing of kind and dialog type when the listener is built, so callers must
 * keep the two consistent.
 */
package app.ui.click;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.priratra.converter.ui.dialog.AudioChannelDialog;
import com.priratra.converter.ui.dialog.AudioCodecDialog;
import com.priratra.converter.ui.dialog.AudioFormatDialog;
import com.priratra.converter.ui.dialog.AudioSamplingRateDialog;
import com.priratra.converter.ui.dialog.AudioVbrDialog;
import com.priratra.converter.ui.dialog.EmotionDialog;
import com.priratra.converter.ui.dialog.FileImportFailedDialog;
import com.priratra.converter.ui.dialog.FileSortDialog;
import com.priratra.converter.ui.dialog.ImageCodecDialog;
import com.priratra.converter.ui.dialog.SelectLanguageDialog;
import com.priratra.converter.ui.dialog.SingleChoiceDialog;
import com.priratra.converter.ui.dialog.StepLengthDialog;
import com.priratra.converter.ui.dialog.TaskFailureTipDialog;
import com.priratra.converter.ui.dialog.ToolsDialog;
import com.priratra.converter.ui.dialog.VideoCRFDialog;
import com.priratra.converter.ui.dialog.VideoCodecDialog;
import com.priratra.converter.ui.dialog.VideoColorFilterDialog;
import com.priratra.converter.ui.dialog.VideoFormatDialog;
import com.priratra.converter.ui.dialog.VideoKeyFrameIntervalDialog;
import com.priratra.converter.ui.dialog.VideoPixelFormatDialog;
import com.priratra.converter.ui.dialog.VideoRotateDialog;
import com.priratra.converter.ui.dialog.VideoSizeLimitDialog;
import com.priratra.converter.ui.dialog.YesNoDialog;

public final class DialogChoiceClickListener implements View.OnClickListener {
    /**
     * Index into the switch below. It also fixes which class the dialog is expected to be, so a
     * listener built for one dialog type cannot serve another.
     */
    public final int kind;
    /**
     * Held as the common DialogFragment supertype so that one field fits all twenty-three dialog
     * classes. Its real type must match kind.
     */
    public final DialogFragment dialog;

    public DialogChoiceClickListener(DialogFragment dialogFragment, int i) {
        this.kind = i;
        this.dialog = dialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        DialogFragment dialogFragment = this.dialog;
        // Kinds 0 to 4 go to the Audio-prefixed dialogs, 14 to 21 to the Video-prefixed ones, and
        // 5 to 13 to the rest. The kinds follow the same order as the imports, so a new dialog
        // inserted mid-list would shift every later kind.
        switch (i) {
            case 0:
                AudioChannelDialog.onConfirmClick((AudioChannelDialog) dialogFragment, view);
                return;
            case 1:
                AudioCodecDialog.onConfirmClick((AudioCodecDialog) dialogFragment, view);
                return;
            case 2:
                AudioFormatDialog.confirmClick((AudioFormatDialog) dialogFragment, view);
                return;
            case 3:
                AudioSamplingRateDialog.onFinishClicked((AudioSamplingRateDialog) dialogFragment, view);
                return;
            case 4:
                AudioVbrDialog.onFinishClicked((AudioVbrDialog) dialogFragment, view);
                return;
            case 5:
                EmotionDialog.onCloseClicked((EmotionDialog) dialogFragment, view);
                return;
            case 6:
                FileImportFailedDialog.onRemoveClicked((FileImportFailedDialog) dialogFragment, view);
                return;
            case 7:
                FileSortDialog.onCloseClick((FileSortDialog) dialogFragment, view);
                return;
            case 8:
                ImageCodecDialog.onConfirmClick((ImageCodecDialog) dialogFragment, view);
                return;
            case 9:
                SelectLanguageDialog.onBackClick((SelectLanguageDialog) dialogFragment, view);
                return;
            case 10:
                SingleChoiceDialog.onCancelClicked((SingleChoiceDialog) dialogFragment, view);
                return;
            case 11:
                StepLengthDialog.onConfirmClick((StepLengthDialog) dialogFragment, view);
                return;
            case 12:
                TaskFailureTipDialog.onGotItClick((TaskFailureTipDialog) dialogFragment, view);
                return;
            case 13:
                ToolsDialog.onCloseClick((ToolsDialog) dialogFragment, view);
                return;
            case 14:
                // Kind 14 expects a VideoCRFDialog. Passing a VideoCodecDialog, the type kind 15
                // expects, fails the cast with ClassCastException when the view is clicked, not
                // when the listener is created.
                VideoCRFDialog.onFinishClick((VideoCRFDialog) dialogFragment, view);
                return;
            case 15:
                VideoCodecDialog.onFinishClick((VideoCodecDialog) dialogFragment, view);
                return;
            case 16:
                VideoColorFilterDialog.onFinishClick((VideoColorFilterDialog) dialogFragment, view);
                return;
            case 17:
                VideoFormatDialog.onFinishClick((VideoFormatDialog) dialogFragment, view);
                return;
            case 18:
                VideoKeyFrameIntervalDialog.onFinishClick((VideoKeyFrameIntervalDialog) dialogFragment, view);
                return;
            case 19:
                VideoPixelFormatDialog.onFinishClick((VideoPixelFormatDialog) dialogFragment, view);
                return;
            case 20:
                VideoRotateDialog.onRotateConfirmed((VideoRotateDialog) dialogFragment, view);
                return;
            case 21:
                VideoSizeLimitDialog.onSizeLimitConfirmed((VideoSizeLimitDialog) dialogFragment, view);
                return;
            // Default covers kind 22, the YesNoDialog. It also catches any out-of-range kind,
            // which then fails the cast unless the dialog really is a YesNoDialog.
            default:
                YesNoDialog.onYesNoConfirmed((YesNoDialog) dialogFragment, view);
                return;
        }
    }
}
