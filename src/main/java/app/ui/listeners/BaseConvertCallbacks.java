/*
 * Forwards two kinds of callback from one shared object to static methods of the activity it
 * holds. A launched activity's result goes to handleAddResult, and a player state change goes to
 * handlePlayerState with the state int passed through unchanged.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.priratra.converter.ui.activity.BaseConvertActivity;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

public final class BaseConvertCallbacks implements ActivityResultCallback<ActivityResult>, GSYStateUiListener {
    public final BaseConvertActivity activity;

    public BaseConvertCallbacks(BaseConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        BaseConvertActivity.handleAddResult(activity, (ActivityResult) result);
    }

    @Override
    public final void onStateChanged(int state) {
        BaseConvertActivity.handlePlayerState(activity, state);
    }
}
