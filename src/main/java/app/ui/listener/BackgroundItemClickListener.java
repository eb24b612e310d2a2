/*
 * Passes a clicked String item to one of two BackgroundFragment color handlers, selected by the
 * kind code given at construction.
 */
package app.ui.listener;

import com.priratra.converter.listener.ItemClickListener;
import com.priratra.converter.ui.fragment.BackgroundFragment;

public final class BackgroundItemClickListener implements ItemClickListener<String> {
    public final BackgroundFragment fragment;
    public final int kind;

    public BackgroundItemClickListener(BackgroundFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(String value) {
        switch (kind) {
            case 0 -> BackgroundFragment.onRoundColorClicked(fragment, (String) value);
            // Every kind except 0 goes to the recommended-color handler.
            default -> BackgroundFragment.onRecommendedColorClicked(fragment, (String) value);
        }
    }
}
