/*
 * Shares one back-click listener among five viewer and player activities, with the activity typed
 * as their common BaseActivity. The switch picks a handler and casts the stored activity to that
 * handler's concrete class before calling it.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.DocViewerActivity;
import com.priratra.converter.ui.activity.ImageActivity;
import com.priratra.converter.ui.activity.PlayerActivity;
import com.priratra.converter.ui.activity.PlayerActivityV2;
import com.priratra.converter.ui.activity.TxtViewerActivity;
import com.priratra.globallibs.base.BaseActivity;

public final class ViewerClickListener implements View.OnClickListener {
    public final int index;
    public final BaseActivity activity;

    public ViewerClickListener(BaseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The index also determines the concrete activity type
        switch (index) {
            case 0: DocViewerActivity.onBackClicked((DocViewerActivity) activity, v); break;
            case 1: ImageActivity.onBackClicked((ImageActivity) activity, v); break;
            case 2: PlayerActivity.onBackClick((PlayerActivity) activity, v); break;
            case 3: PlayerActivityV2.dispatchBackClick((PlayerActivityV2) activity, v); break;
            // Any index other than 0 to 3 casts to TxtViewerActivity. If the index and the stored
            // activity's class do not match, the cast throws ClassCastException when the view is
            // clicked.
            default: TxtViewerActivity.dispatchBackClick((TxtViewerActivity) activity, v); break;
        }
    }
}
