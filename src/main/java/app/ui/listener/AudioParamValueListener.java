/*
 * Forwards Boolean value changes to one of three AudioParamFragment toggle handlers, chosen by the
 * kind code fixed at construction.
 */
package app.ui.listener;

import com.priratra.converter.listener.ValueChangedListener;
import com.priratra.converter.ui.fragment.AudioParamFragment;

public final class AudioParamValueListener implements ValueChangedListener<Boolean> {
    public final AudioParamFragment fragment;
    public final int kind;

    public AudioParamValueListener(AudioParamFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(Boolean value) {
        switch (kind) {
            case 0 -> AudioParamFragment.onDenoiseChanged(fragment, (Boolean) value);
            case 1 -> AudioParamFragment.onEchoChanged(fragment, (Boolean) value);
            // Kind 2 and any other value outside 0 and 1 reach the reverse handler.
            default -> AudioParamFragment.onReverseChanged(fragment, (Boolean) value);
        }
    }
}
