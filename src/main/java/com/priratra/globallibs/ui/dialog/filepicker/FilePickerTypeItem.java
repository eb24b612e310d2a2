/*
 * Declares an empty frame layout that has only a protected constructor.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.widget.FrameLayout;

public class FilePickerTypeItem extends FrameLayout {
    protected FilePickerTypeItem() {
        super(null);
    }
}
