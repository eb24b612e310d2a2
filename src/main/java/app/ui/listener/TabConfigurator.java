/*
 * Supplies TabLayoutMediator with per-tab setup, handing each tab, its position and the shared
 * items list to AudioConvertFragment for kind 0 or VideoConvertFragment otherwise.
 */
package app.ui.listener;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.priratra.converter.ui.fragment.AudioConvertFragment;
import com.priratra.converter.ui.fragment.VideoConvertFragment;

import java.util.List;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Raw list handed to configureTab unchanged; this class never reads it.
     */
    public final List items;
    public final int kind;

    public TabConfigurator(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (kind) {
            case 0 -> AudioConvertFragment.configureTab(items, tab, position);
            default -> VideoConvertFragment.configureTab(items, tab, position);
        }
    }
}
