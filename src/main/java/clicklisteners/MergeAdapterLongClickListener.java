/*
 * Handles long presses on MergeAdapter rows by passing them to MergeAdapter.onMoveLongClick. It
 * returns that method's boolean so the framework knows whether the long click was consumed.
 */
package clicklisteners;

import android.view.View;

import com.priratra.converter.ui.adapter.BaseViewHolder;
import com.priratra.converter.ui.adapter.MergeAdapter;

public final class MergeAdapterLongClickListener implements View.OnLongClickListener {
    public final int kind;
    /**
     * Stored as BaseViewHolder so one field can hold either an AudioMergeViewHolder or a
     * VideoMergeViewHolder, with kind saying which.
     */
    public final BaseViewHolder holder;
    public final MergeAdapter adapter;

    public MergeAdapterLongClickListener(MergeAdapter mergeAdapter, BaseViewHolder baseViewHolder, int i) {
        this.kind = i;
        this.adapter = mergeAdapter;
        this.holder = baseViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.kind;
        MergeAdapter mergeAdapter = this.adapter;
        BaseViewHolder baseViewHolder = this.holder;
        // The cast selects the holder type passed to onMoveLongClick: audio for kind 0, video for
        // any other kind. A holder of the other type throws ClassCastException.
        switch (i) {
            case 0:
                return MergeAdapter.onMoveLongClick(mergeAdapter, (MergeAdapter.AudioMergeViewHolder) baseViewHolder, view);
            default:
                return MergeAdapter.onMoveLongClick(mergeAdapter, (MergeAdapter.VideoMergeViewHolder) baseViewHolder, view);
        }
    }
}
