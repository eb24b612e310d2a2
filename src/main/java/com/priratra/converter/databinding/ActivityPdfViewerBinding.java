/*
 * Binds the views of the activity_pdf_viewer layout to typed fields. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required child by id and calls
 * the private constructor only after every lookup succeeds, so each field of an instance is
 * non-null. If a child is missing, bind throws a NullPointerException that names its id. The root
 * has to be a LinearLayout, and the main field refers to that same root object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout failView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView reload;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * already checked for null.
   */
  private ActivityPdfViewerBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout failView, @NonNull RecyclerView list, @NonNull LinearLayout main,
      @NonNull TextView reload, @NonNull View statusBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.failView = failView;
    this.list = list;
    this.main = main;
    this.reload = reload;
    this.statusBar = statusBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added with addView, so bind gets the
    // layout's own root while parent can still supply layout params; if attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before it searches, so after a break id still names the view that
    // failed. For example, if both back and title are absent, the message reports back, because
    // back is checked first.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.failView;
      LinearLayout failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // main is the root itself, so it needs no lookup; this cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.reload;
      TextView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityPdfViewerBinding((LinearLayout) rootView, back, failView, list, main,
          reload, statusBar, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
