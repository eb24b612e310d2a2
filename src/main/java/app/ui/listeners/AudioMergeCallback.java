/*
 * Connects an AudioMergeActivity to both player state updates and activity results through one
 * object with no selector field. State codes go to onPlayStateChanged and results go to
 * onFilesPicked. Each is forwarded unchanged, together with the stored activity.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.priratra.converter.ui.activity.AudioMergeActivity;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

public final class AudioMergeCallback implements GSYStateUiListener, ActivityResultCallback<ActivityResult> {
    public final AudioMergeActivity activity;

    public AudioMergeCallback(AudioMergeActivity audioMergeActivity) {
        this.activity = audioMergeActivity;
    }

    @Override
    public final void onStateChanged(int i) {
        AudioMergeActivity.onPlayStateChanged(this.activity, i);
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        AudioMergeActivity.onFilesPicked(this.activity, (ActivityResult) obj);
    }
}
