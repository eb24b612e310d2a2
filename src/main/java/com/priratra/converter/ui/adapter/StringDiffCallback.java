/*
 * Lets DiffUtil compare lists of strings by equality. A string whose text changed therefore shows
 * as one item removed and another inserted, never as an item updated in place.
 */
package com.priratra.converter.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Item identity and content use the same test: two equal strings are the same, unchanged item.
 */
public final class StringDiffCallback extends DiffUtil.ItemCallback<String> {
    @Override
    public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
        return oldItem.equals(newItem);
    }
}
