/*
 * Gives typed access to the views of the activity_pdf_delete layout: a LinearLayout root, a back
 * image, a bar view, two text views and a RecyclerView. inflate builds the layout and passes the
 * root to bind, which looks up each child by id in order and throws, naming the first one missing.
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

public final class ActivityPdfDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bar;

  @NonNull
  public final TextView delete;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView save;

  /**
   * Private, so an instance exists only after bind has found all five children.
   */
  private ActivityPdfDeleteBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull View bar, @NonNull TextView delete, @NonNull RecyclerView recycler,
      @NonNull TextView save) {
    this.rootView = rootView;
    this.back = back;
    this.bar = bar;
    this.delete = delete;
    this.recycler = recycler;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params but is not attached to here; when attachToParent
    // is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_pdf_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfDeleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the lookups; a root of any other type throws
      // ClassCastException.
      return new ActivityPdfDeleteBinding((LinearLayout) rootView, back, bar, delete, recycler,
          save);
    }
    // id holds the failed lookup; e.g. if recycler is absent, back, bar and delete are found first
    // and the message names recycler, even if save is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
