/*
 * Routes clicks on a PDF delete screen to static handlers of the activity: index 0 goes back, 1
 * saves, and any other index runs the delete handler.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.PdfDeleteActivity;

public final class PdfDeleteClickListener implements View.OnClickListener {
    public final int index;
    public final PdfDeleteActivity activity;

    public PdfDeleteClickListener(PdfDeleteActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: PdfDeleteActivity.onBackClick(activity, v); break;
            case 1: PdfDeleteActivity.onSaveClick(activity, v); break;
            default: PdfDeleteActivity.onDeleteClick(activity, v); break;
        }
    }
}
