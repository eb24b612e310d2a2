/*
 * Routes view clicks to one of three ImageParamFragment handlers, chosen by the kind code fixed at
 * construction.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.ImageParamFragment;

public final class ImageParamClickListener implements View.OnClickListener {
    public final ImageParamFragment fragment;
    public final int kind;

    public ImageParamClickListener(ImageParamFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> ImageParamFragment.onFormatClick(fragment, view);
            case 1 -> ImageParamFragment.onFileNameClick(fragment, view);
            // Kind 2 and any value outside 0 and 1 reach the resolution handler.
            default -> ImageParamFragment.onResolutionClick(fragment, view);
        }
    }
}
