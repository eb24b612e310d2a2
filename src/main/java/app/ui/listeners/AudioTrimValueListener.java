/*
 * Feeds AudioTrimActivity both player state changes and value-change events from one class. State
 * changes ignore the kind and always go to onPlayStateChanged. Value changes use the kind to pick
 * a handler and to decide how the untyped payload is cast.
 */
package app.ui.listeners;

import com.priratra.converter.listener.ValueChangedListener;
import com.priratra.converter.ui.activity.AudioTrimActivity;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

import kotlin.Pair;

public final class AudioTrimValueListener implements GSYStateUiListener, ValueChangedListener {
    public final AudioTrimActivity activity;
    public final int kind;

    public AudioTrimValueListener(AudioTrimActivity audioTrimActivity, int i) {
        this.kind = i;
        this.activity = audioTrimActivity;
    }

    @Override
    public final void onStateChanged(int i) {
        AudioTrimActivity.onPlayStateChanged(this.activity, i);
    }

    @Override
    public final void onValueChanged(Object obj) {
        // Kinds 1 and 2 expect a Long step length. Kind 3 and every other value, including 0,
        // expect a Pair. A payload of the other type throws ClassCastException here.
        switch (this.kind) {
            case 1:
                AudioTrimActivity.applyStartStepLength(this.activity, (Long) obj);
                return;
            case 2:
                AudioTrimActivity.applyEndStepLength(this.activity, (Long) obj);
                return;
            case 3:
                AudioTrimActivity.applyTrimRange(this.activity, (Pair) obj);
                return;
            default:
                AudioTrimActivity.applyEndTrimRange(this.activity, (Pair) obj);
                return;
        }
    }
}
