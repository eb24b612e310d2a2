/*
 * Lets DiffUtil compare lists of Uris with Uri.equals, which compares their string forms. Two Uris
 * that reach the same file through different forms count as different items.
 */
package com.priratra.converter.ui.adapter;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Item identity and content use the same test: two equal Uris are the same, unchanged item.
 */
public final class UriDiffCallback extends DiffUtil.ItemCallback<Uri> {
    @Override
    public boolean areItemsTheSame(@NonNull Uri oldItem, @NonNull Uri newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull Uri oldItem, @NonNull Uri newItem) {
        return oldItem.equals(newItem);
    }
}
