/*
 * Binds the fragment_file_mgr layout. The root is a LinearLayout with two RecyclerViews
 * (fileManagement and filePath), a SwipeRefreshLayout, and two included layouts exposed as nested
 * LayoutEmptyBinding and LayoutNoPermissionsBinding. bind resolves the views in order and hands
 * each included view to its binding's bind as soon as it is found. It throws a
 * NullPointerException naming the first missing id.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class FragmentFileMgrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view found under the id empty, not the view itself.
   */
  @NonNull
  public final LayoutEmptyBinding empty;

  @NonNull
  public final RecyclerView fileManagement;

  @NonNull
  public final RecyclerView filePath;

  @NonNull
  public final LayoutNoPermissionsBinding noPermissions;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private FragmentFileMgrBinding(@NonNull LinearLayout rootView, @NonNull LayoutEmptyBinding empty,
      @NonNull RecyclerView fileManagement, @NonNull RecyclerView filePath,
      @NonNull LayoutNoPermissionsBinding noPermissions, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.empty = empty;
    this.fileManagement = fileManagement;
    this.filePath = filePath;
    this.noPermissions = noPermissions;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileMgrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the LinearLayout root as the return value for the cast in bind;
    // attaching happens only through addView, when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_file_mgr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileMgrBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The nested bind runs before fileManagement is looked up, so a failure inside the included
      // empty layout is reported first; its exceptions leave this method unchanged.
      LayoutEmptyBinding binding_empty = LayoutEmptyBinding.bind(empty);

      id = R.id.fileManagement;
      RecyclerView fileManagement = ViewBindings.findChildViewById(rootView, id);
      if (fileManagement == null) {
        break missingId;
      }

      id = R.id.filePath;
      RecyclerView filePath = ViewBindings.findChildViewById(rootView, id);
      if (filePath == null) {
        break missingId;
      }

      id = R.id.noPermissions;
      View noPermissions = ViewBindings.findChildViewById(rootView, id);
      if (noPermissions == null) {
        break missingId;
      }
      // As with empty, the included view is bound immediately, before refresh is checked.
      LayoutNoPermissionsBinding binding_noPermissions = LayoutNoPermissionsBinding.bind(noPermissions);

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Stores the nested bindings rather than the include views found above; the cast requires a
      // LinearLayout root.
      return new FragmentFileMgrBinding((LinearLayout) rootView, binding_empty, fileManagement,
          filePath, binding_noPermissions, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
