/*
 * Wraps a LinearLayout root with an image and two text views. The root itself is also exposed as
 * item. bind looks up the three children in order and builds the binding only when all are found.
 * Otherwise it reports the first id that was absent.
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

public final class ItemToneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView img;

  /**
   * This field and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView name;

  private ItemToneBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull ImageView img, @NonNull LinearLayout item, @NonNull TextView name) {
    this.rootView = rootView;
    this.description = description;
    this.img = img;
    this.item = item;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The cast comes after the img lookup and before the name lookup. A root that is not a
      // LinearLayout therefore throws ClassCastException here once description and img have been
      // found.
      LinearLayout item = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemToneBinding((LinearLayout) rootView, description, img, item, name);
    }
    // For example, if description and img are present but name is not, id is R.id.name and the
    // exception message carries the resolved name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
