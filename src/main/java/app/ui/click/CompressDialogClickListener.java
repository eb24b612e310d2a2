/*
 * Routes a click from the compress dialog to one of that dialog's static handlers. The handler is
 * chosen by an integer fixed at construction, so a single listener class serves every button of
 * the dialog. onClick reads the stored dialog and action code and passes the clicked view to the
 * matching handler.
 */
package app.ui.click;

import com.priratra.converter.ui.dialog.CompressDialog;

public final class CompressDialogClickListener implements android.view.View.OnClickListener {
    /**
     * Codes 0 to 5 map to onZipClick, onZ7Click, onTarClick, onGzClick, onCompressModelClick and
     * onCancelClick. Any other value, such as 6 or -1, falls to onFinishClick.
     */
    public final int action;

    public final com.priratra.converter.ui.dialog.CompressDialog dialog;

    public CompressDialogClickListener(com.priratra.converter.ui.dialog.CompressDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        int action = this.action;
        com.priratra.converter.ui.dialog.CompressDialog dialog = this.dialog;
        switch (action) {
            case 0:
                CompressDialog.onZipClick(dialog, v);
                break;
            case 1:
                CompressDialog.onZ7Click(dialog, v);
                break;
            case 2:
                CompressDialog.onTarClick(dialog, v);
                break;
            case 3:
                CompressDialog.onGzClick(dialog, v);
                break;
            case 4:
                CompressDialog.onCompressModelClick(dialog, v);
                break;
            case 5:
                CompressDialog.onCancelClick(dialog, v);
                break;
            default:
                CompressDialog.onFinishClick(dialog, v);
                break;
        }
    }
}
