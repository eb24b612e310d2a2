/*
 * Tells RecyclerView's DiffUtil how to compare list items that are boxed Long values: two items
 * count as the same item, and as having the same contents, exactly when their numeric values are
 * equal.
 */
package com.priratra.converter.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public final class LongDiffCallback extends DiffUtil.ItemCallback<Long> {
    public boolean areItemsTheSame(long oldItem, long newItem) {
        return oldItem == newItem;
    }

    public boolean areContentsTheSame(long oldItem, long newItem) {
        return oldItem == newItem;
    }

    /**
     * Unboxes before comparing, so two distinct Long objects with equal values still match.
     */
    @Override
    public boolean areItemsTheSame(@NonNull Long oldItem, @NonNull Long newItem) {
        return areItemsTheSame(oldItem.longValue(), newItem.longValue());
    }

    @Override
    public boolean areContentsTheSame(@NonNull Long oldItem, @NonNull Long newItem) {
        return areContentsTheSame(oldItem.longValue(), newItem.longValue());
    }
}
