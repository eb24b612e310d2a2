/*
 * Gives typed access to the views of the dialog_video_compress layout: two ConstraintLayout groups
 * named cbr and vbr, images select1 and select2, texts title1 and title2, plus cancel and ok text
 * views. inflate builds the layout and passes its root to bind. bind resolves the eight children
 * by id and builds the binding only when each was found, throwing otherwise with the first missing
 * id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class DialogVideoCompressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout cbr;

  @NonNull
  public final TextView ok;

  @NonNull
  public final ImageView select1;

  @NonNull
  public final ImageView select2;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final ConstraintLayout vbr;

  /**
   * Private, so every instance comes from bind with all eight views already checked.
   */
  private DialogVideoCompressBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull ConstraintLayout cbr, @NonNull TextView ok, @NonNull ImageView select1,
      @NonNull ImageView select2, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull ConstraintLayout vbr) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cbr = cbr;
    this.ok = ok;
    this.select1 = select1;
    this.select2 = select2;
    this.title1 = title1;
    this.title2 = title2;
    this.vbr = vbr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root; with attachToParent true the view
    // is added to parent afterwards, which fails when parent is null.
    View root = inflater.inflate(R.layout.dialog_video_compress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCompressBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first absent child.
    int id;
    // Lookups go alphabetically by id name: cancel, cbr, ok, select1, select2, title1, title2,
    // vbr; if both cbr and vbr are missing, the message names cbr.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cbr;
      ConstraintLayout cbr = ViewBindings.findChildViewById(rootView, id);
      if (cbr == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.select1;
      ImageView select1 = ViewBindings.findChildViewById(rootView, id);
      if (select1 == null) {
        break missingId;
      }

      id = R.id.select2;
      ImageView select2 = ViewBindings.findChildViewById(rootView, id);
      if (select2 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.vbr;
      ConstraintLayout vbr = ViewBindings.findChildViewById(rootView, id);
      if (vbr == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new DialogVideoCompressBinding((LinearLayout) rootView, cancel, cbr, ok, select1,
          select2, title1, title2, vbr);
    }
    // Resources.getResourceName turns id into a string of the form package:id/entry; an id outside
    // the app's resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
