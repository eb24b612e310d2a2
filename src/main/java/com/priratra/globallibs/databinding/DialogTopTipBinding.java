/*
 * Binds R.layout.dialog_top_tip, a LinearLayout with two text views, msg and title, which bind
 * finds by ID before building the object; inflate creates the tree and passes it to bind.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

/**
 * Typed references to the views of R.layout.dialog_top_tip. Every field is non-null once bind
 * returns.
 */
public final class DialogTopTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView title;

  /**
   * This runs only after both lookups in bind succeeded.
   */
  private DialogTopTipBinding(@NonNull LinearLayout rootView, @NonNull TextView msg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.msg = msg;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the addView below does it, so the returned root
    // is always this layout's.
    View root = inflater.inflate(R.layout.dialog_top_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopTipBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block before the return and leads to the exception.
    missingId: {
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

      return new DialogTopTipBinding((LinearLayout) rootView, msg, title);
    }
    // If msg is present but title is not, id is R.id.title here and the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
