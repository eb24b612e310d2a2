/*
 * Forwards clicks on an AsrParameterDialog's views to one of that dialog's static handlers. An
 * integer fixed at construction picks the handler, so one listener class serves several buttons.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.AsrParameterDialog;

public final class AsrParameterClickListener implements View.OnClickListener {
    public final int kind;
    public final AsrParameterDialog dialog;

    public AsrParameterClickListener(AsrParameterDialog asrParameterDialog, int i) {
        this.kind = i;
        this.dialog = asrParameterDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AsrParameterDialog asrParameterDialog = this.dialog;
        // Kinds 0 and 1 go to the language and cancel handlers. Every other value, including a
        // negative such as -1, reaches onOkClick.
        switch (i) {
            case 0:
                AsrParameterDialog.onLanguageClick(asrParameterDialog, view);
                return;
            case 1:
                AsrParameterDialog.onCancelClick(asrParameterDialog, view);
                return;
            default:
                AsrParameterDialog.onOkClick(asrParameterDialog, view);
                return;
        }
    }
}
