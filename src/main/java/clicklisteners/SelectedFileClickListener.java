/*
 * Handles clicks on a SelectedFileAdapter row. It passes the adapter, the row's
 * SelectedViewHolder, the file Uri bound at construction and the clicked view to either the delete
 * dispatch method or the item-click dispatch method.
 */
package clicklisteners;

import android.net.Uri;
import android.view.View;

import com.priratra.converter.ui.adapter.SelectedFileAdapter;

public final class SelectedFileClickListener implements View.OnClickListener {
    public final int kind;
    public final SelectedFileAdapter adapter;
    /**
     * Captured at construction. If the holder is later reused without a new listener, clicks still
     * report this Uri.
     */
    public final Uri uri;
    public final SelectedFileAdapter.SelectedViewHolder holder;

    /**
     * Arguments run adapter, holder, Uri, kind. Kind comes last here, unlike MixedClickListener,
     * where it comes first.
     */
    public SelectedFileClickListener(SelectedFileAdapter selectedFileAdapter, SelectedFileAdapter.SelectedViewHolder selectedViewHolder, Uri uri, int i) {
        this.kind = i;
        this.adapter = selectedFileAdapter;
        this.holder = selectedViewHolder;
        this.uri = uri;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        SelectedFileAdapter selectedFileAdapter = this.adapter;
        Uri uri = this.uri;
        SelectedFileAdapter.SelectedViewHolder selectedViewHolder = this.holder;
        // Kind 0 dispatches a delete, and any other value dispatches an item click.
        switch (i) {
            case 0:
                SelectedFileAdapter.dispatchDelete(selectedFileAdapter, selectedViewHolder, uri, view);
                return;
            default:
                SelectedFileAdapter.dispatchItemClick(selectedFileAdapter, selectedViewHolder, uri, view);
                return;
        }
    }
}
