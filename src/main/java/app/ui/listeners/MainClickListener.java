/*
 * Routes clicks on the main screen's navigation items to static handlers of the activity: index 0
 * goes to home, 1 goes to local, and any other index goes to the task tab.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: MainActivity.onHomeNavClick(activity, v); break;
            case 1: MainActivity.onLocalNavClick(activity, v); break;
            default: MainActivity.onTaskNavClick(activity, v); break;
        }
    }
}
