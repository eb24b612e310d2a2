/*
 * Routes view clicks to VideoCompressFragment: kind 0 calls showCompressDialog and any other value
 * calls showConvertParamDialog, each receiving the fragment and the clicked view.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.VideoCompressFragment;

public final class VideoCompressClickListener implements View.OnClickListener {
    public final VideoCompressFragment fragment;
    public final int kind;

    public VideoCompressClickListener(VideoCompressFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> VideoCompressFragment.showCompressDialog(fragment, view);
            default -> VideoCompressFragment.showConvertParamDialog(fragment, view);
        }
    }
}
