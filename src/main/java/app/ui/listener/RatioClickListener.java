/*
 * Routes view clicks to RatioFragment: kind 0 calls onAdaptClick and any other value calls
 * onFillClick, passing the fragment and clicked view.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.RatioFragment;

public final class RatioClickListener implements View.OnClickListener {
    public final RatioFragment fragment;
    public final int kind;

    public RatioClickListener(RatioFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> RatioFragment.onAdaptClick(fragment, view);
            default -> RatioFragment.onFillClick(fragment, view);
        }
    }
}
