/*
 * Connects VideoRatioActivity to activity results and player state changes through one object with
 * no selector field. An ActivityResult goes to onFilesSelected and a state code goes to
 * onPlayStateChanged. Each is passed unchanged, together with the stored activity.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.priratra.converter.ui.activity.VideoRatioActivity;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

public final class VideoRatioCallback implements ActivityResultCallback<ActivityResult>, GSYStateUiListener {
    public final VideoRatioActivity activity;

    public VideoRatioCallback(VideoRatioActivity videoRatioActivity) {
        this.activity = videoRatioActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        VideoRatioActivity.onFilesSelected(this.activity, (ActivityResult) obj);
    }

    @Override
    public final void onStateChanged(int i) {
        VideoRatioActivity.onPlayStateChanged(this.activity, i);
    }
}
