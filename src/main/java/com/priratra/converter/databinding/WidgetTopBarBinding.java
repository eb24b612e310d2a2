/*
 * Holds typed references to a top bar laid out in a ConstraintLayout: a back icon, an explanation
 * icon and a title text. bind resolves back, explanation and title in order and stops at the first
 * id with no matching child.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class WidgetTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView explanation;

  @NonNull
  public final TextView title;

  private WidgetTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView explanation, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.explanation = explanation;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTopBarBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still naming the view just searched for, so the
    // exception below reports the first missing child rather than a generic failure.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.explanation;
      ImageView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; the children found above are
      // stored as they are.
      return new WidgetTopBarBinding((ConstraintLayout) rootView, back, explanation, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
