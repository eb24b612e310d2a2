/*
 * Binds a ConstraintLayout root to two text views and an image. bind requires all three and checks
 * them in a fixed order: allow, iv, then msg. The first one it cannot find is named in the thrown
 * exception. When all three are present, the root is cast and the four views are stored as final
 * fields.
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

public final class LayoutNoPermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allow;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView msg;

  private LayoutNoPermissionsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allow,
      @NonNull ImageView iv, @NonNull TextView msg) {
    this.rootView = rootView;
    this.allow = allow;
    this.iv = iv;
    this.msg = msg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoPermissionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every miss leaves id at the id just tried and exits this block. So the message reflects
    // where the ordered search stopped.
    missingId: {
      id = R.id.allow;
      TextView allow = ViewBindings.findChildViewById(rootView, id);
      if (allow == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, but only after all three lookups
      // have passed.
      return new LayoutNoPermissionsBinding((ConstraintLayout) rootView, allow, iv, msg);
    }
    // For example, if allow and iv exist but msg does not, id is R.id.msg. The message then ends
    // with that id's package:id/msg resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
