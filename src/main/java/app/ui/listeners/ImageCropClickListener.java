/*
 * Sends clicks from an image crop screen to the activity's static handlers, selected by the index
 * fixed at construction: index 0 goes back, and any other value confirms.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.ImageCropActivity;

public final class ImageCropClickListener implements View.OnClickListener {
    public final int index;
    public final ImageCropActivity activity;

    public ImageCropClickListener(ImageCropActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: ImageCropActivity.onBackClick(activity, v); break;
            default: ImageCropActivity.onConfirmClick(activity, v); break;
        }
    }
}
