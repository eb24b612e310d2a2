/*
 * Shows a title built from a string resource, with the file count appended in parentheses when the
 * count is zero or more.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.priratra.globallibs.R;

public class FilePickerDirItem extends FrameLayout {
    private int txtid;
    private int filenum;

    public void setFileCount(int count) {
        filenum = count;
        TextView tv = (TextView) findViewById(R.id.txt_title);
        String txt = getContext().getResources().getString(txtid);
        // With resource text T, a count of 3 gives "T(3)", while any negative count shows T alone.
        if (count >= 0) {
            tv.setText(txt + "(" + count + ")");
        } else {
            tv.setText(txt + "");
        }
    }

    protected FilePickerDirItem() {
        super(null);
    }
}
