/*
 * Forwards navigation destination changes from a NavController to a static handler on the main
 * activity. The controller, the new destination and its arguments, which may be null, are passed
 * on unchanged.
 */
package app.ui.listeners;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.priratra.converter.ui.activity.MainActivity;

public final class MainDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public MainDestinationListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        MainActivity.onDestinationChangedStatic(activity, controller, destination, arguments);
    }
}
