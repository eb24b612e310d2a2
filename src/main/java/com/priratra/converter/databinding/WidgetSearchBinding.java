/*
 * Wraps a ConstraintLayout root that holds a text input and an icon. bind requires both children,
 * looking up the input first. If either is absent, it throws with that id's resource name.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class WidgetSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView searchIcon;

  private WidgetSearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edit,
      @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.edit = edit;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit;
      // The assignment target fixes the returned type. A view with this id that is not an EditText
      // throws ClassCastException rather than the missing-view exception.
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new WidgetSearchBinding((ConstraintLayout) rootView, edit, searchIcon);
    }
    // Only R.id.edit or R.id.searchIcon can appear here. If both are missing, edit is reported,
    // because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
