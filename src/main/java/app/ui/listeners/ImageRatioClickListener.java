/*
 * Dispatches clicks on an image ratio screen to the activity's static handlers, chosen by the
 * index given at construction. Indexes 0 to 4 choose back, add, confirm, toggling the popup and
 * closing the popup. Any other index calls the cover handler that dismisses the popup, so a
 * listener built with index 5 or above acts as the cover click.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.ImageRatioActivity;

public final class ImageRatioClickListener implements View.OnClickListener {
    public final int index;
    public final ImageRatioActivity activity;

    public ImageRatioClickListener(ImageRatioActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: ImageRatioActivity.onBackClick(activity, v); break;
            case 1: ImageRatioActivity.onAddClick(activity, v); break;
            case 2: ImageRatioActivity.onConfirmClick(activity, v); break;
            case 3: ImageRatioActivity.togglePopup(activity, v); break;
            case 4: ImageRatioActivity.closePopup(activity, v); break;
            default: ImageRatioActivity.dismissPopupOnCover(activity, v); break;
        }
    }
}
