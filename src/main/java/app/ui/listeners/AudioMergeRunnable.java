/*
 * Packages one per-item action on an AudioMergeActivity as a Runnable; run calls the static method
 * the kind selects, passing the stored item position.
 */
package app.ui.listeners;

import com.priratra.converter.ui.activity.AudioMergeActivity;

public final class AudioMergeRunnable implements Runnable {
    public final AudioMergeActivity activity;
    public final int kind;
    public final int position;

    /**
     * The second argument is the position and the third is the kind, the reverse of the field
     * order. For example, new AudioMergeRunnable(a, 3, 0) calls syncItemPlaying(a, 3), and any
     * kind other than 0 calls resetItemProgress.
     */
    public AudioMergeRunnable(AudioMergeActivity audioMergeActivity, int i, int i2) {
        this.kind = i2;
        this.activity = audioMergeActivity;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioMergeActivity.syncItemPlaying(this.activity, this.position);
                return;
            default:
                AudioMergeActivity.resetItemProgress(this.activity, this.position);
                return;
        }
    }
}
