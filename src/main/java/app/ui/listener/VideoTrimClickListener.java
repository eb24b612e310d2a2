/*
 * Routes view clicks to one of nine static VideoTrimFragment handlers, chosen by the kind code
 * fixed at construction; the fragment and clicked view pass through unchanged.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.VideoTrimFragment;

public final class VideoTrimClickListener implements View.OnClickListener {
    public final VideoTrimFragment fragment;
    /**
     * Set once in the constructor, so each instance always triggers the same handler.
     */
    public final int kind;

    public VideoTrimClickListener(VideoTrimFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> VideoTrimFragment.onPlayClick(fragment, view);
            case 1 -> VideoTrimFragment.onPauseClick(fragment, view);
            case 2 -> VideoTrimFragment.onRewindClick(fragment, view);
            case 3 -> VideoTrimFragment.onFastForwardClick(fragment, view);
            case 4 -> VideoTrimFragment.onSetAsStartClick(fragment, view);
            case 5 -> VideoTrimFragment.onSetAsEndClick(fragment, view);
            case 6 -> VideoTrimFragment.onTrimMiddleClick(fragment, view);
            case 7 -> VideoTrimFragment.onTrimBothEndsClick(fragment, view);
            // Kind 8 and any value outside 0 to 7 fall through to onOutputSettingsClick.
            default -> VideoTrimFragment.onOutputSettingsClick(fragment, view);
        }
    }
}
