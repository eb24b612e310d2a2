/*
 * Sends clicks from a directory screen to one of two static handlers of the activity: index 0 goes
 * back, and any other index runs the allow handler.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.DirectoryActivity;

public final class DirectoryClickListener implements View.OnClickListener {
    public final int index;
    public final DirectoryActivity activity;

    public DirectoryClickListener(DirectoryActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: DirectoryActivity.onBackClick(activity, v); break;
            default: DirectoryActivity.onAllowClick(activity, v); break;
        }
    }
}
