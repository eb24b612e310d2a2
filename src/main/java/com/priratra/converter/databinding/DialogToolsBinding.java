/*
 * Gives typed access to the views of the dialog_tools layout: a Material TabLayout named category,
 * a ViewPager2 named tools and a close image. inflate builds the layout and passes its root to
 * bind, which finds the three children by id and throws on the first that is missing.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.priratra.converter.R;

public final class DialogToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout category;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ViewPager2 tools;

  private DialogToolsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout category,
      @NonNull ImageView close, @NonNull ViewPager2 tools) {
    this.rootView = rootView;
    this.category = category;
    this.close = close;
    this.tools = tools;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind expects; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToolsBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first absent child.
    int id;
    // Checks category, close, tools in that order; if close and tools are both absent the message
    // names close.
    missingId: {
      id = R.id.category;
      TabLayout category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tools;
      ViewPager2 tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      // Nothing here connects category to tools; the binding only exposes them.
      return new DialogToolsBinding((LinearLayout) rootView, category, close, tools);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
