/*
 * A text view that re-chooses its gravity after every layout pass: it centers the text while it
 * fits on at most one line and aligns it to the start once it wraps.
 */
package com.priratra.globallibs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoAlignTextView extends AppCompatTextView {

    public AutoAlignTextView(Context context) {
        super(context, null);
    }

    public AutoAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The line count is read after super.onLayout, so it reflects the layout just computed.
        // Empty text gives zero lines and is therefore centered too.
        int lineCount = getLineCount();
        // 当文本只有一行时，设置为居中对齐，否则为左对齐
        if (lineCount <= 1) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(Gravity.START);
        }
    }
}
