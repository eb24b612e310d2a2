/*
 * Bridges three VideoCropActivity callbacks through one object with no selector field. A ratio
 * chosen as an integer Pair goes to setCropRatio, player state codes go to onPlayStateChanged, and
 * a reported video size goes to initCropView. Each method only forwards its arguments, in order,
 * together with the stored activity.
 */
package app.ui.listeners;

import com.priratra.converter.listener.ItemClickListener;
import com.priratra.converter.ui.activity.VideoCropActivity;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

import kotlin.Pair;

public final class VideoCropListener implements GSYStateUiListener, CustomGSYVideoPlayer.VideoSizeChangedListener, ItemClickListener<Pair<Integer, Integer>> {
    public final VideoCropActivity activity;

    public VideoCropListener(VideoCropActivity videoCropActivity) {
        this.activity = videoCropActivity;
    }

    @Override
    public final void onItemClick(Pair<Integer, Integer> obj) {
        VideoCropActivity.setCropRatio(this.activity, (Pair) obj);
    }

    @Override
    public final void onStateChanged(int i) {
        VideoCropActivity.onPlayStateChanged(this.activity, i);
    }

    @Override
    public final void onVideoSizeChanged(int i, int i2) {
        VideoCropActivity.initCropView(this.activity, i, i2);
    }
}
