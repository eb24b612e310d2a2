/*
 * Routes clicks on an AudioMergeViewHolder row of a MergeAdapter to the adapter's play, pause or
 * delete handler. The adapter and holder are captured at construction along with the kind. Each
 * click passes the adapter, holder and view to a static method of MergeAdapter.
 */
package clicklisteners;

import android.view.View;

import com.priratra.converter.ui.adapter.MergeAdapter;

public final class MergeAdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final MergeAdapter.AudioMergeViewHolder holder;
    public final MergeAdapter adapter;

    public MergeAdapterClickListener(MergeAdapter mergeAdapter, MergeAdapter.AudioMergeViewHolder audioMergeViewHolder, int i) {
        this.kind = i;
        this.adapter = mergeAdapter;
        this.holder = audioMergeViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        MergeAdapter.AudioMergeViewHolder audioMergeViewHolder = this.holder;
        MergeAdapter mergeAdapter = this.adapter;
        // Kind 0 plays and kind 1 pauses. Kind 2 and any other value call onDeleteClick.
        switch (i) {
            case 0:
                MergeAdapter.onPlayClick(mergeAdapter, audioMergeViewHolder, view);
                return;
            case 1:
                MergeAdapter.onPauseClick(mergeAdapter, audioMergeViewHolder, view);
                return;
            default:
                MergeAdapter.onDeleteClick(mergeAdapter, audioMergeViewHolder, view);
                return;
        }
    }
}
