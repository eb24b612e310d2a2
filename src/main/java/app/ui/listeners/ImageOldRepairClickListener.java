/*
 * Dispatches clicks on a repair screen to static handlers of the activity, with each listener
 * instance bound to one action by its index. Index 0 goes back, and 1 to 3 pick repair, HD repair
 * and colorization. Any other index runs scratch repair.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.ImageOldRepairActivity;

public final class ImageOldRepairClickListener implements View.OnClickListener {
    public final int index;
    public final ImageOldRepairActivity activity;

    public ImageOldRepairClickListener(ImageOldRepairActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: ImageOldRepairActivity.onBackClick(activity, v); break;
            case 1: ImageOldRepairActivity.onRepairClick(activity, v); break;
            case 2: ImageOldRepairActivity.onHdRepairClick(activity, v); break;
            case 3: ImageOldRepairActivity.onColorizationClick(activity, v); break;
            default: ImageOldRepairActivity.onScratchRepairClick(activity, v); break;
        }
    }
}
