/*
 * Wraps a layout whose root is a single TextView; bind casts the root and stores it twice, as the
 * root and as item.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView item;

  private ItemTextBinding(@NonNull TextView rootView, @NonNull TextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would produce a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the only view in this layout. A root that is not a TextView throws
    // ClassCastException at this cast.
    TextView item = (TextView) rootView;

    return new ItemTextBinding((TextView) rootView, item);
  }
}
