/*
 * Dispatches a click without holding any owner object: kind 0 calls AudioInfoFragment.onCoverClick
 * and every other value calls GlobalUpdater.onUpdateCancelClick, each given only the view.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.AudioInfoFragment;
import com.priratra.globallibs.updater.GlobalUpdater;

public final class InfoClickListener implements View.OnClickListener {
    public final int kind;

    public InfoClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> AudioInfoFragment.onCoverClick(view);
            default -> GlobalUpdater.onUpdateCancelClick(view);
        }
    }
}
