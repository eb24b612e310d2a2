/*
 * Binds the fragment_background layout: a NestedScrollView root holding two RecyclerViews,
 * colorList and recommendedColorList. bind checks colorList first, then recommendedColorList, and
 * builds the binding only when both exist; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class FragmentBackgroundBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final RecyclerView recommendedColorList;

  /**
   * Called only from bind, which has already checked both lists.
   */
  private FragmentBackgroundBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView colorList, @NonNull RecyclerView recommendedColorList) {
    this.rootView = rootView;
    this.colorList = colorList;
    this.recommendedColorList = recommendedColorList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the NestedScrollView itself rather than parent, and
    // that is what bind casts. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.colorList;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.recommendedColorList;
      RecyclerView recommendedColorList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedColorList == null) {
        break missingId;
      }

      return new FragmentBackgroundBinding((NestedScrollView) rootView, colorList,
          recommendedColorList);
    }
    // If colorList is missing, recommendedColorList is never looked up, and the message ends in
    // id/colorList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
