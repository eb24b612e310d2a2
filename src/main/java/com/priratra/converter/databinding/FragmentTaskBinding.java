/*
 * Binds the fragment_task layout, which has a LinearLayout root, to four views: an ImageView mine,
 * a plain View statusBar, a RecyclerView taskList and a ConstraintLayout toolBar. inflate builds
 * the tree and passes its root to bind. bind looks up each id in turn and constructs the binding
 * only if all four are present. Otherwise it throws a NullPointerException naming the first id
 * that is missing.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mine;

  /**
   * Typed as plain View, so any view class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final RecyclerView taskList;

  @NonNull
  public final ConstraintLayout toolBar;

  private FragmentTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView mine,
      @NonNull View statusBar, @NonNull RecyclerView taskList,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.mine = mine;
    this.statusBar = statusBar;
    this.taskList = taskList;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root, which is what bind must receive; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Checked in the order mine, statusBar, taskList, toolBar. For example, if taskList is absent,
    // id holds R.id.taskList on exit and toolBar is never looked up.
    missingId: {
      id = R.id.mine;
      ImageView mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.taskList;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentTaskBinding((LinearLayout) rootView, mine, statusBar, taskList, toolBar);
    }
    // Converts the failing id into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
