/*
 * One class serves two dialog types. As a switch-button checked listener, it forwards the new
 * checked state to the compress dialog. As an item-click listener, it hands the selected Tool to
 * the tools dialog. The stored fragment is cast to whichever dialog type each callback expects.
 */
package app.ui.click;

import com.priratra.converter.listener.ItemClickListener;
import com.priratra.converter.ui.dialog.CompressDialog;
import com.priratra.converter.ui.dialog.ToolsDialog;

public final class DialogEventListener
        implements com.suke.widget.SwitchButton.OnCheckedChangeListener,
        ItemClickListener<com.priratra.converter.data.bean.Tool> {
    public final com.priratra.converter.ui.dialog.BaseBottomDialogFragment fragment;

    public DialogEventListener(com.priratra.converter.ui.dialog.BaseBottomDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final void onCheckedChanged(com.suke.widget.SwitchButton view, boolean isChecked) {
        // The cast requires that this instance was built with a CompressDialog; registered for any
        // other fragment type, the first toggle throws ClassCastException.
        CompressDialog.onEncryptionChanged((CompressDialog) this.fragment, view, isChecked);
    }

    @Override
    public final void onItemClick(com.priratra.converter.data.bean.Tool item) {
        // Here the fragment must be a ToolsDialog, or the cast throws on the first item click.
        ToolsDialog.onToolSelected((ToolsDialog) this.fragment, (com.priratra.converter.data.bean.Tool) item);
    }
}
