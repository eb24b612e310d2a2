/*
 * Dispatches clicks for a conversion screen to its static handlers, with one listener instance per
 * view and the action chosen by the index stored at construction. Indexes 0 to 3 pick back, file
 * selection, hiding popups or toggling popups, and every other index runs the add action.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.BaseConvertActivity;

public final class BaseConvertClickListener implements View.OnClickListener {
    public final int index;
    public final BaseConvertActivity activity;

    public BaseConvertClickListener(BaseConvertActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: BaseConvertActivity.onBackClick(activity, v); break;
            case 1: BaseConvertActivity.onSelectFileClick(activity, v); break;
            case 2: BaseConvertActivity.hidePopups(activity, v); break;
            case 3: BaseConvertActivity.togglePopups(activity, v); break;
            default: BaseConvertActivity.onAddClick(activity, v); break;
        }
    }
}
