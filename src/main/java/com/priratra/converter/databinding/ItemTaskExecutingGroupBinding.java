/*
 * Binds the header row in item_task_executing_group: an arrow, a cancelAll label and a title on a
 * ConstraintLayout root that also serves as item. inflate produces the tree and bind resolves
 * arrow, cancelAll and title in that order, throwing on the first one missing.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

/**
 * Typed references to the views of R.layout.item_task_executing_group. Every field is non-null once bind
 * returns.
 */
public final class ItemTaskExecutingGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView cancelAll;

  /**
   * Same view as rootView, taken by casting the root in bind instead of a lookup.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView title;

  private ItemTaskExecutingGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView cancelAll, @NonNull ConstraintLayout item,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.cancelAll = cancelAll;
    this.item = item;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskExecutingGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskExecutingGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a parent only lends layout params; when attachToParent is true the view
    // is added next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_executing_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskExecutingGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the id of the view that was
    // not found, and the message names that view.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.cancelAll;
      TextView cancelAll = ViewBindings.findChildViewById(rootView, id);
      if (cancelAll == null) {
        break missingId;
      }

      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTaskExecutingGroupBinding((ConstraintLayout) rootView, arrow, cancelAll, item,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
