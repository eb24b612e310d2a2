/*
 * Wraps the inflated R.layout.activity_feed_back_v2 tree, whose root is a LinearLayout, and
 * exposes four child views by ID. Inflating and binding are separate steps, so a caller can bind a
 * hierarchy it inflated itself. Both paths meet in bind, which either returns a complete object or
 * throws NullPointerException.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

/**
 * Typed references to the views of R.layout.activity_feed_back_v2. Every field is non-null once bind
 * returns.
 */
public final class ActivityFeedBackV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachContainer;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final View statusBar;

  /**
   * Only bind calls this, and only when all of its lookups succeeded.
   */
  private ActivityFeedBackV2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachContainer, @NonNull ImageView back,
      @NonNull TextView buttonSubmit, @NonNull View statusBar) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.back = back;
    this.buttonSubmit = buttonSubmit;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters tied to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_back_v2, parent, false);
    // If the flag is true and parent is null, this fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are checked in this order, and the first one that is absent ends the search.
      id = R.id.attach_container;
      RecyclerView attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast runs after the lookups, so a missing child is reported before a wrong root type
      // is detected.
      return new ActivityFeedBackV2Binding((LinearLayout) rootView, attachContainer, back,
          buttonSubmit, statusBar);
    }
    // This line is reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
