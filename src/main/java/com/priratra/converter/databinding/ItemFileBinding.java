/*
 * Wraps one inflated item_file row, whose root is itself the item view, and gives typed access to
 * its checkbox, icon and four text labels. inflate builds the view tree and then hands it to bind,
 * which looks up each child by id and stops at the first one absent. The binding holds only
 * references, so all visible state lives in the views themselves.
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
 * Typed references to the views of R.layout.item_file. Every field is non-null once bind
 * returns.
 */
public final class ItemFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child, so this field
   * and getRoot always return one view.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView type;

  private ItemFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageView icon, @NonNull ConstraintLayout item, @NonNull TextView name,
      @NonNull TextView size, @NonNull TextView time, @NonNull TextView type) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icon = icon;
    this.item = item;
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
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params; the
    // view is added by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so when a lookup returns null the break leaves id naming
    // exactly that view for the message below; lookups run checkbox, icon, name, size, time, type
    // and stop at the first miss.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails here with a
      // ClassCastException, not the missing-view exception.
      ConstraintLayout item = (ConstraintLayout) rootView;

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

      return new ItemFileBinding((ConstraintLayout) rootView, checkbox, icon, item, name, size,
          time, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
