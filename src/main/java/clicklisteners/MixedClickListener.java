/*
 * Serves two unrelated click actions through untyped fields. Kind 0 selects a ratio in a
 * RatioAdapter, and any other kind confirms an InputDialog. The three Object fields get their
 * meaning only from kind, so the constructor's arguments must come in the order and types that the
 * matching case casts them to.
 */
package clicklisteners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.priratra.converter.ui.adapter.RatioAdapter;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.ui.dialog.InputDialog;

import kotlin.Pair;

public final class MixedClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * For kind 0 these three hold a RatioAdapter, its ViewHolder and a Pair. Otherwise they hold
     * an AlertDialog, an EditText and an ISelectListener.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public MixedClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        Object obj3 = this.third;
        // Any nonzero kind takes the InputDialog path, so kind 1 and kind 5 do the same thing. A
        // wrong argument order shows up as ClassCastException on click.
        switch (i) {
            case 0:
                RatioAdapter.selectRatio((RatioAdapter) obj, (RatioAdapter.ViewHolder) obj2, (Pair) obj3, view);
                return;
            default:
                InputDialog.onOkClick((AlertDialog) obj, (EditText) obj2, (ISelectListener) obj3, view);
                return;
        }
    }
}
