/*
 * Routes view clicks to one of nine static VideoToGIFFragment methods, chosen by the kind code
 * fixed at construction; the fragment and clicked view pass through unchanged.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.VideoToGIFFragment;

public final class VideoToGifClickListener implements View.OnClickListener {
    public final VideoToGIFFragment fragment;
    /**
     * Fixed per instance, so each listener always calls the same method.
     */
    public final int kind;

    public VideoToGifClickListener(VideoToGIFFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> VideoToGIFFragment.startPlayback(fragment, view);
            case 1 -> VideoToGIFFragment.pausePlayback(fragment, view);
            case 2 -> VideoToGIFFragment.seekBack(fragment, view);
            case 3 -> VideoToGIFFragment.seekForward(fragment, view);
            case 4 -> VideoToGIFFragment.renameFile(fragment, view);
            case 5 -> VideoToGIFFragment.showResolutionDialog(fragment, view);
            case 6 -> VideoToGIFFragment.showFrameRateDialog(fragment, view);
            case 7 -> VideoToGIFFragment.showLoopDialog(fragment, view);
            // Kind 8 and any code outside 0 to 7 call showSpeedDialog.
            default -> VideoToGIFFragment.showSpeedDialog(fragment, view);
        }
    }
}
