/*
 * Binds item_custom_input, a LinearLayout root with an EditText and three TextViews, to public
 * final fields. inflate creates the row and forwards the root to bind. bind searches edit, msg,
 * title and unit in that order and returns the binding only if every ID is found; otherwise it
 * throws a NullPointerException naming the first absent ID.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

/**
 * Typed references to the views of R.layout.item_custom_input. Every field is non-null once bind
 * returns.
 */
public final class ItemCustomInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  private ItemCustomInputBinding(@NonNull LinearLayout rootView, @NonNull EditText edit,
      @NonNull TextView msg, @NonNull TextView title, @NonNull TextView unit) {
    this.rootView = rootView;
    this.edit = edit;
    this.msg = msg;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_custom_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomInputBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return and leaves id on the ID that failed, e.g. R.id.title when edit
    // and msg were both found.
    missingId: {
      id = R.id.edit;
      // The found view is cast to EditText at assignment, so the same ID on another view class
      // throws ClassCastException instead of the missing-ID error.
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      return new ItemCustomInputBinding((LinearLayout) rootView, edit, msg, title, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
