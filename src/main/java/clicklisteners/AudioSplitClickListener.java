/*
 * Handles clicks on an AudioSplitAdapter row. It passes the adapter, the row's ViewHolder and the
 * clicked view to either the select handler or the delete handler, chosen by the kind set at
 * construction.
 */
package clicklisteners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.converter.ui.adapter.AudioSplitAdapter;

public final class AudioSplitClickListener implements View.OnClickListener {
    public final int kind;
    public final AudioSplitAdapter adapter;
    /**
     * Kept as the generic ViewHolder type. Any narrower type is left to onItemSelectClick and
     * onItemDeleteClick.
     */
    public final RecyclerView.ViewHolder holder;

    public AudioSplitClickListener(AudioSplitAdapter audioSplitAdapter, RecyclerView.ViewHolder viewHolder, int i) {
        this.kind = i;
        this.adapter = audioSplitAdapter;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        RecyclerView.ViewHolder viewHolder = this.holder;
        AudioSplitAdapter audioSplitAdapter = this.adapter;
        // Kind 0 runs onItemSelectClick. Any other value runs onItemDeleteClick, so a wrong kind
        // triggers the delete path rather than failing.
        switch (i) {
            case 0:
                AudioSplitAdapter.onItemSelectClick(audioSplitAdapter, viewHolder, view);
                return;
            default:
                AudioSplitAdapter.onItemDeleteClick(audioSplitAdapter, viewHolder, view);
                return;
        }
    }
}
