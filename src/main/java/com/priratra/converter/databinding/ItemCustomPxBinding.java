/*
 * Holds typed references for item_custom_px, a LinearLayout root with the heightInput and
 * widthInput EditTexts and two TextViews. inflate builds the layout and delegates to bind. bind
 * looks up heightInput, msg, title and widthInput in that order and throws a NullPointerException
 * naming the first one that is missing.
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
 * Typed references to the views of R.layout.item_custom_px. Every field is non-null once bind
 * returns.
 */
public final class ItemCustomPxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * heightInput and widthInput share the type EditText, so swapping them in the constructor call
   * would still compile and silently cross the two fields.
   */
  @NonNull
  public final EditText heightInput;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText widthInput;

  private ItemCustomPxBinding(@NonNull LinearLayout rootView, @NonNull EditText heightInput,
      @NonNull TextView msg, @NonNull TextView title, @NonNull EditText widthInput) {
    this.rootView = rootView;
    this.heightInput = heightInput;
    this.msg = msg;
    this.title = title;
    this.widthInput = widthInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomPxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomPxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached, so bind receives the root and not
    // parent.
    View root = inflater.inflate(R.layout.item_custom_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomPxBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out carries id to the throw; if only widthInput is missing, id is R.id.widthInput
    // there.
    missingId: {
      id = R.id.heightInput;
      EditText heightInput = ViewBindings.findChildViewById(rootView, id);
      if (heightInput == null) {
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

      id = R.id.widthInput;
      EditText widthInput = ViewBindings.findChildViewById(rootView, id);
      if (widthInput == null) {
        break missingId;
      }

      // Needs a LinearLayout root; otherwise the cast throws ClassCastException.
      return new ItemCustomPxBinding((LinearLayout) rootView, heightInput, msg, title, widthInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
