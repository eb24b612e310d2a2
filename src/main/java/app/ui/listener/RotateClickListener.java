/*
 * Routes view clicks to one of four RotateFragment handlers, chosen by the kind code fixed at
 * construction.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.RotateFragment;

public final class RotateClickListener implements View.OnClickListener {
    public final RotateFragment fragment;
    public final int kind;

    public RotateClickListener(RotateFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> RotateFragment.rotateCounterClockwise(fragment, view);
            case 1 -> RotateFragment.rotateClockwise(fragment, view);
            case 2 -> RotateFragment.flipVertical(fragment, view);
            // Kind 3 and any value outside 0 to 2 call flipHorizontal.
            default -> RotateFragment.flipHorizontal(fragment, view);
        }
    }
}
