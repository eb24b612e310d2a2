/*
 * Routes view clicks to one of two ImageCompressFragment handlers: kind 0 calls onFormatClick and
 * every other value calls onFileNameClick, passing the fragment and clicked view through.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.ImageCompressFragment;

public final class ImageCompressClickListener implements View.OnClickListener {
    public final ImageCompressFragment fragment;
    public final int kind;

    public ImageCompressClickListener(ImageCompressFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> ImageCompressFragment.onFormatClick(fragment, view);
            default -> ImageCompressFragment.onFileNameClick(fragment, view);
        }
    }
}
