/*
 * Gives typed access to the views of the dialog_task_more layout: a close image, five FrameLayout
 * children (delete, download, place, rename, share) and three images named vip1, vip2 and vip3.
 * inflate builds the layout and passes its root to bind. bind resolves all nine children by id and
 * creates the binding only if none is missing; otherwise it throws with the name of the first
 * absent id.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class DialogTaskMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout delete;

  @NonNull
  public final FrameLayout download;

  @NonNull
  public final FrameLayout place;

  @NonNull
  public final FrameLayout rename;

  @NonNull
  public final FrameLayout share;

  @NonNull
  public final ImageView vip1;

  @NonNull
  public final ImageView vip2;

  @NonNull
  public final ImageView vip3;

  /**
   * Private so bind, which rejects any missing child, is the only way to get an instance.
   */
  private DialogTaskMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull FrameLayout delete, @NonNull FrameLayout download, @NonNull FrameLayout place,
      @NonNull FrameLayout rename, @NonNull FrameLayout share, @NonNull ImageView vip1,
      @NonNull ImageView vip2, @NonNull ImageView vip3) {
    this.rootView = rootView;
    this.close = close;
    this.delete = delete;
    this.download = download;
    this.place = place;
    this.rename = rename;
    this.share = share;
    this.vip1 = vip1;
    this.vip2 = vip2;
    this.vip3 = vip3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, since inflate would then return parent instead of the new
    // root. addView below attaches it only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_task_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskMoreBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first absent child.
    int id;
    // Order is alphabetical by id name; for example, if rename and vip2 are both missing, the
    // break at rename fires first and vip2 is never looked up.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete;
      FrameLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.download;
      FrameLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.place;
      FrameLayout place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.rename;
      FrameLayout rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      id = R.id.share;
      FrameLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.vip1;
      ImageView vip1 = ViewBindings.findChildViewById(rootView, id);
      if (vip1 == null) {
        break missingId;
      }

      id = R.id.vip2;
      ImageView vip2 = ViewBindings.findChildViewById(rootView, id);
      if (vip2 == null) {
        break missingId;
      }

      id = R.id.vip3;
      ImageView vip3 = ViewBindings.findChildViewById(rootView, id);
      if (vip3 == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; another type throws ClassCastException here, after
      // all lookups succeeded.
      return new DialogTaskMoreBinding((LinearLayout) rootView, close, delete, download, place,
          rename, share, vip1, vip2, vip3);
    }
    // id holds the child that failed, since each step sets it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
