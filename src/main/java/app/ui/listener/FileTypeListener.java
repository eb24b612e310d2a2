/*
 * Serves two callbacks for one FileTypeFragment: a swipe-to-refresh gesture calls reloadFiles, and
 * a permission request result is passed on with its granted flag. No kind code is needed, as each
 * interface has one method.
 */
package app.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priratra.converter.ui.fragment.FileTypeFragment;
import com.priratra.globallibs.permission.PermissionTool;

public final class FileTypeListener implements SwipeRefreshLayout.OnRefreshListener, PermissionTool.RequestListener {
    public final FileTypeFragment fragment;

    public FileTypeListener(FileTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        FileTypeFragment.reloadFiles(fragment);
    }

    @Override
    public void onResult(boolean granted) {
        FileTypeFragment.onStoragePermissionChanged(fragment, granted);
    }
}
