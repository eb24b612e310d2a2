/*
 * Binds item_emotion, whose whole layout is a single TextView, so the root and the item field
 * refer to the same view. inflate creates that view and passes it to bind, which needs no ID
 * lookup.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priratra.converter.R;

/**
 * Typed references to the views of R.layout.item_emotion. Every field is non-null once bind
 * returns.
 */
public final class ItemEmotionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView item;

  private ItemEmotionBinding(@NonNull TextView rootView, @NonNull TextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmotionBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, because casting null does not throw,
    // and would produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the item; a root of another view class throws ClassCastException here.
    TextView item = (TextView) rootView;

    return new ItemEmotionBinding((TextView) rootView, item);
  }
}
