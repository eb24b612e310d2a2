package app.dialog;

import com.priratra.globallibs.ui.dialog.BaseTipDialog;

/** No-op defaults for the dialog listener callbacks. */
public abstract class DialogListeners {
    /**
     * The body is empty, so the listener argument is ignored and may be null.
     */
    public static void onConfirm(BaseTipDialog.IDialogListener iDialogListener) {
    }

    public static void onCancel(BaseTipDialog.IDialogListener iDialogListener) {
    }
}
