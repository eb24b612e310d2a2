/*
 * Routes clicks from one shared listener class to one of five AudioInfoFragment handlers, picked
 * by kind; the fragment and view are passed straight through.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.AudioInfoFragment;

public final class AudioInfoClickListener implements View.OnClickListener {
    public final AudioInfoFragment fragment;
    public final int kind;

    public AudioInfoClickListener(AudioInfoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> AudioInfoFragment.onGenreClick(fragment, view);
            case 1 -> AudioInfoFragment.onTitleClick(fragment, view);
            case 2 -> AudioInfoFragment.onArtistClick(fragment, view);
            case 3 -> AudioInfoFragment.onAlbumClick(fragment, view);
            // Any kind other than 0 to 3 lands on the date handler.
            default -> AudioInfoFragment.onDateClick(fragment, view);
        }
    }
}
