/*
 * Wraps one of several dialog callbacks as a Runnable so it can be posted and run later, passing
 * the stored fragment to the static method that kind picks.
 */
package com.priratra.converter.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Runs the deferred dialog action selected by {@code kind}.
 */
public final class DialogActionRunnable implements Runnable {
    public final int kind;
    public final DialogFragment fragment;

    public DialogActionRunnable(DialogFragment dialogFragment, int kind) {
        this.kind = kind;
        this.fragment = dialogFragment;
    }

    @Override
    public final void run() {
        // Kinds 0 to 2 map to fixed dialogs and any other value goes to VipDialog; the fragment
        // must be of the matching dialog class or the cast throws.
        switch (this.kind) {
            case 0: ToolsDialog.selectDefaultTab((ToolsDialog) fragment); break;
            case 1: SpeedDragDialog.restoreSeekBarProgress((SpeedDragDialog) fragment); break;
            case 2: VideoFrameRateDragDialog.applyInitialProgress((VideoFrameRateDragDialog) fragment); break;
            default: VipDialog.onLefttimeTick((VipDialog) fragment); break;
        }
    }
}
