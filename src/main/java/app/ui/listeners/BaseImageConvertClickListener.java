/*
 * Dispatches clicks for an image conversion screen to the activity's static handlers, and each
 * instance is bound to one action by its construction-time index. Indexes 0 to 3 choose back, add
 * file, popup cover and select number. Any other index, including a negative one, adds a task.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.BaseImageConvertActivity;

public final class BaseImageConvertClickListener implements View.OnClickListener {
    public final int index;
    public final BaseImageConvertActivity activity;

    public BaseImageConvertClickListener(BaseImageConvertActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: BaseImageConvertActivity.onBackClick(activity, v); break;
            case 1: BaseImageConvertActivity.onAddFileClick(activity, v); break;
            case 2: BaseImageConvertActivity.onPopupCoverClick(activity, v); break;
            case 3: BaseImageConvertActivity.onSelectNumClick(activity, v); break;
            default: BaseImageConvertActivity.onAddTaskClick(activity, v); break;
        }
    }
}
