/*
 * Adapts two callback interfaces to one LocalFragment: an activity result is forwarded to
 * onFileSelected, and a permission request's granted flag to onFilesReady. The fragment reference
 * is final and kept for the listener's lifetime.
 */
package app.ui.listener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.priratra.converter.ui.fragment.LocalFragment;
import com.priratra.globallibs.permission.PermissionTool;

public final class LocalResultListener implements PermissionTool.RequestListener, ActivityResultCallback<ActivityResult> {
    public final LocalFragment fragment;

    public LocalResultListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult value) {
        LocalFragment.onFileSelected(fragment, (ActivityResult) value);
    }

    @Override
    public void onResult(boolean granted) {
        LocalFragment.onFilesReady(fragment, granted);
    }
}
