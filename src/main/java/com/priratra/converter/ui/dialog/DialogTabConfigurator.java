/*
 * Acts as the tab setup strategy for a TabLayoutMediator, handing each tab, its position and the
 * shared item list to a static handler of the dialog that kind picks.
 */
package com.priratra.converter.ui.dialog;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Configures a dialog's tabs through the dialog handler selected by {@code kind}.
 */
public final class DialogTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final List items;

    public DialogTabConfigurator(List<?> list, int kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Kinds 0 to 2 select fixed dialogs; every other value falls through to
        // OutputSettingDialog, so the list given must suit that dialog's handler.
        switch (this.kind) {
            case 0: ToolsDialog.setTabText(items, tab, position); break;
            case 1: BgmDialog.setTabText(items, tab, position); break;
            case 2: ConvertParamDialog.configureTab(items, tab, position); break;
            default: OutputSettingDialog.setTabTitle(items, tab, position); break;
        }
    }
}
