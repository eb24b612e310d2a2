/*
 * Routes clicks on a PDF viewer screen to the activity's static handlers: index 0 goes back, and
 * any other index reloads.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.PdfViewerActivity;

public final class PdfViewerClickListener implements View.OnClickListener {
    public final int index;
    public final PdfViewerActivity activity;

    public PdfViewerClickListener(PdfViewerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: PdfViewerActivity.onBackClick(activity, v); break;
            default: PdfViewerActivity.onReloadClick(activity, v); break;
        }
    }
}
