/*
 * Binds the fragment_ratio layout, whose root is a NestedScrollView, to three typed fields: two
 * LinearLayout views and a RecyclerView. inflate creates the tree and passes its root to bind.
 * bind looks up each id and builds the instance only when all three are found; otherwise it throws
 * naming the first absent id.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class FragmentRatioBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as NestedScrollView rather than View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout adapt;

  @NonNull
  public final LinearLayout fill;

  @NonNull
  public final RecyclerView ratioList;

  private FragmentRatioBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout adapt,
      @NonNull LinearLayout fill, @NonNull RecyclerView ratioList) {
    this.rootView = rootView;
    this.adapt = adapt;
    this.fill = fill;
    this.ratioList = ratioList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here; attaching happens below, so bind receives the
    // inflated root and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatioBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run as adapt, fill, ratioList. If fill is absent, id holds R.id.fill when the block
    // is left, the message names fill, and ratioList is never searched.
    missingId: {
      id = R.id.adapt;
      LinearLayout adapt = ViewBindings.findChildViewById(rootView, id);
      if (adapt == null) {
        break missingId;
      }

      id = R.id.fill;
      LinearLayout fill = ViewBindings.findChildViewById(rootView, id);
      if (fill == null) {
        break missingId;
      }

      id = R.id.ratioList;
      RecyclerView ratioList = ViewBindings.findChildViewById(rootView, id);
      if (ratioList == null) {
        break missingId;
      }

      // Succeeds only when the layout root is a NestedScrollView; any other root type gives a
      // ClassCastException here.
      return new FragmentRatioBinding((NestedScrollView) rootView, adapt, fill, ratioList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
