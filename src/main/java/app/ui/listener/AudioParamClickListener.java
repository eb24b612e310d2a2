/*
 * Routes view clicks to one of thirteen AudioParamFragment handlers, chosen by the kind code fixed
 * at construction, so one class can be attached to many views, each with its own code.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.AudioParamFragment;

public final class AudioParamClickListener implements View.OnClickListener {
    public final AudioParamFragment fragment;
    /**
     * Kind never changes after construction, so a given listener always calls the same handler.
     */
    public final int kind;

    public AudioParamClickListener(AudioParamFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> AudioParamFragment.onFormatClick(fragment, view);
            case 1 -> AudioParamFragment.onDenoiseClick(fragment, view);
            case 2 -> AudioParamFragment.onReverseClick(fragment, view);
            case 3 -> AudioParamFragment.onRenameClick(fragment, view);
            case 4 -> AudioParamFragment.onCodecClick(fragment, view);
            case 5 -> AudioParamFragment.onSampleRateClick(fragment, view);
            case 6 -> AudioParamFragment.onBitrateClick(fragment, view);
            case 7 -> AudioParamFragment.onChannelClick(fragment, view);
            case 8 -> AudioParamFragment.onVolumeClick(fragment, view);
            case 9 -> AudioParamFragment.onVbrClick(fragment, view);
            case 10 -> AudioParamFragment.onFadeInClick(fragment, view);
            case 11 -> AudioParamFragment.onFadeOutClick(fragment, view);
            // Echo is the fallback: kind 12, or any value outside 0 to 11 such as -1 or 20, calls
            // onEchoClick.
            default -> AudioParamFragment.onEchoClick(fragment, view);
        }
    }
}
