/*
 * Binds the fragment_bgm layout: a FrameLayout root with a RecyclerView list and two included
 * layouts, exposed as nested LayoutEmptyBinding and LayoutNoPermissionsBinding objects. bind finds
 * each view in order. For each included view, it passes the view to that binding's own bind before
 * moving on, so the result is a tree of bindings. A missing id throws a NullPointerException with
 * its resource name.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class FragmentBgmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included empty layout, built from the view found under the id empty.
   */
  @NonNull
  public final LayoutEmptyBinding empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LayoutNoPermissionsBinding noPermissions;

  private FragmentBgmBinding(@NonNull FrameLayout rootView, @NonNull LayoutEmptyBinding empty,
      @NonNull RecyclerView list, @NonNull LayoutNoPermissionsBinding noPermissions) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.noPermissions = noPermissions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBgmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bgm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBgmBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Runs before list is looked up, so any exception thrown inside LayoutEmptyBinding.bind
      // leaves this method unchanged and takes precedence over a missing list.
      LayoutEmptyBinding binding_empty = LayoutEmptyBinding.bind(empty);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.noPermissions;
      View noPermissions = ViewBindings.findChildViewById(rootView, id);
      if (noPermissions == null) {
        break missingId;
      }
      // Bound immediately after its view is found, in the same way as empty; this is the last step
      // before construction.
      LayoutNoPermissionsBinding binding_noPermissions = LayoutNoPermissionsBinding.bind(noPermissions);

      // Stores the nested bindings rather than the raw include views found above.
      return new FragmentBgmBinding((FrameLayout) rootView, binding_empty, list,
          binding_noPermissions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
