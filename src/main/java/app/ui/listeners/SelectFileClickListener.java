/*
 * Forwards clicks on SelectFileActivity controls to one of five static handlers, chosen by the
 * kind given at construction. Kinds 0 to 3 map to onCloseClick, onCoverClick, onPopupCloseClick
 * and onToggleSelectedPopup. All other values reach onNextClick. The activity and clicked view are
 * passed on as received.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.SelectFileActivity;

public final class SelectFileClickListener implements View.OnClickListener {
    public final SelectFileActivity activity;
    public final int kind;

    public SelectFileClickListener(SelectFileActivity selectFileActivity, int i) {
        this.kind = i;
        this.activity = selectFileActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SelectFileActivity.onCloseClick(this.activity, view);
                return;
            case 1:
                SelectFileActivity.onCoverClick(this.activity, view);
                return;
            case 2:
                SelectFileActivity.onPopupCloseClick(this.activity, view);
                return;
            case 3:
                SelectFileActivity.onToggleSelectedPopup(this.activity, view);
                return;
            default:
                SelectFileActivity.onNextClick(this.activity, view);
                return;
        }
    }
}
