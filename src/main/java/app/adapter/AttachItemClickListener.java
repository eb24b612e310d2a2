/*
 * Binds one attachment row to a click handler. The adapter, the row position and the action code
 * are fixed at construction, and each click passes them with the clicked view to a static handler
 * on AttachItemAdapter.
 */
package app.adapter;

import android.view.View;

import com.priratra.globallibs.ui.adapter.AttachItemAdapter;

/** Forwards a click on an attachment item to the adapter handler selected by {@code action}. */
public final class AttachItemClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final AttachItemAdapter adapter;
    public final int position;

    public AttachItemClickListener(AttachItemAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the item handler; any other code, such as 1 or -1, selects the action
        // handler.
        switch (action) {
            case 0:
                AttachItemAdapter.onItemClick(this.adapter, this.position, view);
                break;
            default:
                AttachItemAdapter.onItemActionClick(this.adapter, this.position, view);
                break;
        }
    }
}
