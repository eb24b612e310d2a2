/*
 * Wraps a ConstraintLayout bar with three text views. bind looks them up in the order cancel,
 * finish, title and throws naming the first one that is absent. Otherwise it returns a binding
 * holding them alongside the root.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class WidgetDialogTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView title;

  private WidgetDialogTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView finish, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.finish = finish;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogTopBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A null result from any of the three lookups breaks out with id still set, so the code after
    // this block always knows which view was missing.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after the children are found. If it is not a ConstraintLayout,
      // ClassCastException is thrown instead of the missing-view error.
      return new WidgetDialogTopBarBinding((ConstraintLayout) rootView, cancel, finish, title);
    }
    // For example, if cancel is missing, the search stops at once, id is R.id.cancel, and finish
    // and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
