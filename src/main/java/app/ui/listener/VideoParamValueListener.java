/*
 * Forwards Boolean switch changes to one of three VideoParamFragment handlers, chosen by the kind
 * code fixed at construction.
 */
package app.ui.listener;

import com.priratra.converter.listener.ValueChangedListener;
import com.priratra.converter.ui.fragment.VideoParamFragment;

public final class VideoParamValueListener implements ValueChangedListener<Boolean> {
    public final VideoParamFragment fragment;
    public final int kind;

    public VideoParamValueListener(VideoParamFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(Boolean value) {
        switch (kind) {
            case 0 -> VideoParamFragment.onDeinterlaceChanged(fragment, (Boolean) value);
            case 1 -> VideoParamFragment.onFlipHChanged(fragment, (Boolean) value);
            // Kind 2 and any value other than 0 or 1 reach onFlipVChanged.
            default -> VideoParamFragment.onFlipVChanged(fragment, (Boolean) value);
        }
    }
}
