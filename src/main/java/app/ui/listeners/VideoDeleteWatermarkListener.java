/*
 * Gives VideoDeleteWatermarkActivity a single object for player state changes and video size
 * reports. State codes go to updatePlayPauseButtons, and the two size values go to
 * initSelectionBox in the order received. No state is kept beyond the activity.
 */
package app.ui.listeners;

import com.priratra.converter.ui.activity.VideoDeleteWatermarkActivity;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

public final class VideoDeleteWatermarkListener implements GSYStateUiListener, CustomGSYVideoPlayer.VideoSizeChangedListener {
    public final VideoDeleteWatermarkActivity activity;

    public VideoDeleteWatermarkListener(VideoDeleteWatermarkActivity videoDeleteWatermarkActivity) {
        this.activity = videoDeleteWatermarkActivity;
    }

    @Override
    public final void onStateChanged(int i) {
        VideoDeleteWatermarkActivity.updatePlayPauseButtons(this.activity, i);
    }

    @Override
    public final void onVideoSizeChanged(int i, int i2) {
        VideoDeleteWatermarkActivity.initSelectionBox(this.activity, i, i2);
    }
}
