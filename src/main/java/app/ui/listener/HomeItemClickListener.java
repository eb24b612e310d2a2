/*
 * Passes a clicked item to one of two HomeFragment handlers, chosen by kind; because the interface
 * is raw, type checks are left to each cast.
 */
package app.ui.listener;

import com.priratra.converter.data.bean.Tool;
import com.priratra.converter.listener.ItemClickListener;
import com.priratra.converter.ui.fragment.HomeFragment;

public final class HomeItemClickListener implements ItemClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeItemClickListener(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object value) {
        switch (kind) {
            // Kind 0 expects an Integer and other kinds a Tool; any other type throws
            // ClassCastException.
            case 0 -> HomeFragment.scrollToolsTo(fragment, (Integer) value);
            default -> HomeFragment.onToolSelected(fragment, (Tool) value);
        }
    }
}
