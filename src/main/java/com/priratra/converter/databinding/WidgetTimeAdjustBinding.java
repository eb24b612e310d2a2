/*
 * Holds typed references to a time-adjust row under a LinearLayout root: two image views, add and
 * sub, and a text view for the time. bind looks up add, sub and time in that order and returns the
 * holder only if all three exist.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class WidgetTimeAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView sub;

  @NonNull
  public final TextView time;

  private WidgetTimeAdjustBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull ImageView sub, @NonNull TextView time) {
    this.rootView = rootView;
    this.add = add;
    this.sub = sub;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTimeAdjustBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.sub;
      ImageView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root is cast to LinearLayout, so any
      // other root type throws ClassCastException.
      return new WidgetTimeAdjustBinding((LinearLayout) rootView, add, sub, time);
    }
    // The last id assigned before the break is the one that was not found; its full resource name
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
