/*
 * Wraps a layout made of a single ImageView; bind casts the root and stores the same object as
 * both rootView and item.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemUserReviewsBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView item;

  private ItemUserReviewsBinding(@NonNull ImageView rootView, @NonNull ImageView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserReviewsBinding bind(@NonNull View rootView) {
    // A null root is rejected here; the casts below accept null, so without this check the binding
    // would hold null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so item is an alias of rootView. Any other view type throws
    // ClassCastException here.
    ImageView item = (ImageView) rootView;

    return new ItemUserReviewsBinding((ImageView) rootView, item);
  }
}
