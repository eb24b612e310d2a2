/*
 * Wraps a layout made of a single TextView; the root is exposed both through getRoot and as item.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemToneTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView item;

  private ItemToneTypeBinding(@NonNull TextView rootView, @NonNull TextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToneTypeBinding bind(@NonNull View rootView) {
    // Guards against a null root, which the cast below would let through silently and leave both
    // fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the whole layout; a root of another view type
    // throws ClassCastException.
    TextView item = (TextView) rootView;

    return new ItemToneTypeBinding((TextView) rootView, item);
  }
}
