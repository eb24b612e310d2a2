/*
 * Gives typed access to the views of one list item, a ConstraintLayout root with six required
 * children: two FrameLayout, two TextView and two ImageView. Only bind is offered, so the caller
 * must supply an already inflated item view. bind checks the six ids in order and throws
 * NullPointerException for the first one it cannot find. Otherwise it returns a binding whose
 * public final fields point at those views.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ItemBgmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * img and use are FrameLayout containers rather than image or text views, and the cast in bind
   * enforces that type.
   */
  @NonNull
  public final FrameLayout img;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView time;

  @NonNull
  public final FrameLayout use;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private ItemBgmBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout img,
      @NonNull TextView name, @NonNull ImageView pause, @NonNull ImageView play,
      @NonNull TextView time, @NonNull FrameLayout use) {
    this.rootView = rootView;
    this.img = img;
    this.name = name;
    this.pause = pause;
    this.play = play;
    this.time = time;
    this.use = use;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, so the binding and its item view stay paired.
    return rootView;
  }

  @NonNull
  public static ItemBgmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in field order: img, name, pause, play, time, use. A failure at any step skips
    // the rest.
    missingId: {
      id = R.id.img;
      FrameLayout img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.use;
      FrameLayout use = ViewBindings.findChildViewById(rootView, id);
      if (use == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found. A root of
      // another type throws ClassCastException here.
      return new ItemBgmBinding((ConstraintLayout) rootView, img, name, pause, play, time, use);
    }
    // If only use is absent, the message ends with "com.priratra.converter:id/use".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/entry name before it is added to
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
