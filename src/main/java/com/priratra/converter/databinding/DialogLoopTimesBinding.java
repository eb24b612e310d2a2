/*
 * Holds typed references into a dialog_loop_times hierarchy rooted at a LinearLayout, including a
 * nested WidgetDialogTopBarBinding for the top bar view. inflate builds the views and hands the
 * root to bind. bind resolves each ID in turn and binds the top bar through its own bind before it
 * constructs this object. A missing ID ends in a NullPointerException that names it.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

/**
 * Typed references to the views of R.layout.dialog_loop_times. Every field is non-null once bind
 * returns.
 */
public final class DialogLoopTimesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView infinity;

  @NonNull
  public final ImageView sub;

  @NonNull
  public final TextView times;

  @NonNull
  public final LinearLayout timesBar;

  /**
   * A nested binding rather than a view: the top bar's views are reached through this object, and
   * its root is the view that bind found under R.id.topBar.
   */
  @NonNull
  public final WidgetDialogTopBarBinding topBar;

  private DialogLoopTimesBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull TextView infinity, @NonNull ImageView sub, @NonNull TextView times,
      @NonNull LinearLayout timesBar, @NonNull WidgetDialogTopBarBinding topBar) {
    this.rootView = rootView;
    this.add = add;
    this.infinity = infinity;
    this.sub = sub;
    this.times = times;
    this.timesBar = timesBar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoopTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoopTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent,
    // while inflate still returns the root.
    View root = inflater.inflate(R.layout.dialog_loop_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoopTimesBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return, and id then holds the lookup that
    // failed, e.g. R.id.sub when add and infinity were both found.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.infinity;
      TextView infinity = ViewBindings.findChildViewById(rootView, id);
      if (infinity == null) {
        break missingId;
      }

      id = R.id.sub;
      ImageView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.times;
      TextView times = ViewBindings.findChildViewById(rootView, id);
      if (times == null) {
        break missingId;
      }

      id = R.id.timesBar;
      LinearLayout timesBar = ViewBindings.findChildViewById(rootView, id);
      if (timesBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Looked up as plain View because it is passed to WidgetDialogTopBarBinding.bind instead of
      // being stored directly.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      WidgetDialogTopBarBinding binding_topBar = WidgetDialogTopBarBinding.bind(topBar);

      // The root cast throws ClassCastException when bind is given a root that is not a
      // LinearLayout.
      return new DialogLoopTimesBinding((LinearLayout) rootView, add, infinity, sub, times,
          timesBar, binding_topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
