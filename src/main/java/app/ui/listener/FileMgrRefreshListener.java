/*
 * Forwards two unrelated callbacks, a swipe-to-refresh gesture and a permission result, to static
 * methods of FileMgrFragment, passing along the fragment this object was built with.
 */
package app.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priratra.converter.ui.fragment.FileMgrFragment;
import com.priratra.globallibs.permission.PermissionTool;

/**
 * One object serves both pull-to-refresh and the storage permission result for the same fragment.
 */
public final class FileMgrRefreshListener implements SwipeRefreshLayout.OnRefreshListener, PermissionTool.RequestListener {
    public final FileMgrFragment fragment;

    public FileMgrRefreshListener(FileMgrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The listener keeps no state besides the fragment reference, so each refresh simply hands
        // that fragment to the static helper.
        FileMgrFragment.refreshFileList(fragment);
    }

    @Override
    public void onResult(boolean granted) {
        // The grant flag is passed through unchanged; the fragment decides what a denial does.
        FileMgrFragment.reloadOnStoragePermissionResult(fragment, granted);
    }
}
