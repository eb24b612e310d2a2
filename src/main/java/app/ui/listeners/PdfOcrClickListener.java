/*
 * Routes clicks on a PDF OCR screen to the activity's static handlers: index 0 goes back, and any
 * other index runs the transcribe handler.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.PdfOcrActivity;

public final class PdfOcrClickListener implements View.OnClickListener {
    public final int index;
    public final PdfOcrActivity activity;

    public PdfOcrClickListener(PdfOcrActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: PdfOcrActivity.onBackClick(activity, v); break;
            default: PdfOcrActivity.onTranscribeClick(activity, v); break;
        }
    }
}
