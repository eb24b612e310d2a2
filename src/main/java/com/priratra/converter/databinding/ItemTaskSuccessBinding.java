/*
 * Wraps an inflated ConstraintLayout root so callers reach its child views through typed final
 * fields instead of repeated id lookups. The static bind method is the only way to build an
 * instance. It fetches each child by id in a fixed order, passes all of them to the private
 * constructor and returns the result. If any id is absent, it throws instead, naming the first
 * absent one. getRoot returns the very view that was passed to bind.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ItemTaskSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageFilterView icon;

  @NonNull
  public final LinearLayout info;

  /**
   * The same object as the root view, exposed under the root's own layout id.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView type;

  private ItemTaskSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageFilterView icon, @NonNull LinearLayout info, @NonNull ConstraintLayout item,
      @NonNull ImageView more, @NonNull TextView name, @NonNull TextView size,
      @NonNull TextView time, @NonNull TextView type) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icon = icon;
    this.info = info;
    this.item = item;
    this.more = more;
    this.name = name;
    this.size = size;
    this.time = time;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labeled block has only two exits. On success it returns from inside; on any failed
    // lookup it breaks out, and id still holds the id that just failed. So the throw below runs
    // only on a miss, and only for the first view that was absent.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageFilterView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches only below the
      // root, never the root itself. The cast sits in the middle of the lookups. A root of another
      // type therefore throws ClassCastException here, before the remaining ids are checked.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new ItemTaskSuccessBinding((ConstraintLayout) rootView, checkbox, icon, info, item,
          more, name, size, time, type);
    }
    // getResourceName returns text of the form package:type/entry. For example, if the name lookup
    // fails, id is R.id.name and the message ends with that resource's id/name entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
