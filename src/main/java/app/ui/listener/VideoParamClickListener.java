/*
 * Routes view clicks to one of fifteen VideoParamFragment handlers, chosen by the kind code fixed
 * at construction, so a single listener class can be attached to many views with different codes.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.VideoParamFragment;

public final class VideoParamClickListener implements View.OnClickListener {
    public final VideoParamFragment fragment;
    /**
     * Codes 0 to 13 each have a dedicated branch; the value is stored once and never changes.
     */
    public final int kind;

    public VideoParamClickListener(VideoParamFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> VideoParamFragment.onFormatClick(fragment, view);
            case 1 -> VideoParamFragment.onSizeLimitClick(fragment, view);
            case 2 -> VideoParamFragment.onKeyFrameIntervalClick(fragment, view);
            case 3 -> VideoParamFragment.onDeinterlaceClick(fragment, view);
            case 4 -> VideoParamFragment.onColorFilterClick(fragment, view);
            case 5 -> VideoParamFragment.onPixelFormatClick(fragment, view);
            case 6 -> VideoParamFragment.onCodecClick(fragment, view);
            case 7 -> VideoParamFragment.onFileNameClick(fragment, view);
            case 8 -> VideoParamFragment.onResolutionClick(fragment, view);
            case 9 -> VideoParamFragment.onBitrateClick(fragment, view);
            case 10 -> VideoParamFragment.onFrameRateClick(fragment, view);
            case 11 -> VideoParamFragment.onVideoRotateClick(fragment, view);
            case 12 -> VideoParamFragment.onFlipHClick(fragment, view);
            case 13 -> VideoParamFragment.onFlipVClick(fragment, view);
            // The CRF handler is the fallback: kind 14, or any code outside 0 to 13 such as -1,
            // calls onCrfClick.
            default -> VideoParamFragment.onCrfClick(fragment, view);
        }
    }
}
