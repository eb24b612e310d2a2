/*
 * Supplies tab setup to a TabLayoutMediator for two ratio screens through one shared class. Index
 * 0 uses the image ratio activity's configureTab, and any other index uses the video ratio
 * activity's setTabText. The tabs list held here is passed to the handler along with each tab and
 * the position that the mediator supplies.
 */
package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.priratra.converter.ui.activity.ImageRatioActivity;
import com.priratra.converter.ui.activity.VideoRatioActivity;

import java.util.List;

public final class RatioTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final int index;
    public final List tabs;

    public RatioTabConfigurator(List tabs, int index) {
        this.index = index;
        this.tabs = tabs;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (index) {
            case 0: ImageRatioActivity.configureTab(tabs, tab, position); break;
            default: VideoRatioActivity.setTabText(tabs, tab, position); break;
        }
    }
}
