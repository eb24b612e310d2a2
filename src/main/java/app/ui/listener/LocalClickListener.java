/*
 * Routes view clicks to one of nine LocalFragment handlers, picked by the kind code fixed at
 * construction, so one class can serve many views.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.LocalFragment;

public final class LocalClickListener implements View.OnClickListener {
    public final LocalFragment fragment;
    /**
     * Read on each click but never changed, so each instance always calls the same handler.
     */
    public final int kind;

    public LocalClickListener(LocalFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> LocalFragment.onMineClick(fragment, view);
            case 1 -> LocalFragment.onCompressClick(fragment, view);
            case 2 -> LocalFragment.onDecompressClick(fragment, view);
            case 3 -> LocalFragment.onShareClick(fragment, view);
            case 4 -> LocalFragment.onSelectAllClick(fragment, view);
            case 5 -> LocalFragment.onPopupCloseClick(fragment, view);
            case 6 -> LocalFragment.onPopupCoverClick(fragment, view);
            case 7 -> LocalFragment.onSelectNumClick(fragment, view);
            // Kind 8, and any value outside 0 to 7, falls to the tools handler.
            default -> LocalFragment.onToolsClick(fragment, view);
        }
    }
}
