/*
 * Wraps a ConstraintLayout root holding text views, two image views and three Guideline helpers.
 * Each of these views must be present. bind resolves all nine by id in declaration order and casts
 * the root only at the end. It then passes everything to the private constructor. The first id
 * that cannot be found is thrown as a NullPointerException that carries the id's resource name.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class WidgetCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView couponSymbol;

  @NonNull
  public final ImageView get;

  @NonNull
  public final ImageView got;

  /**
   * The three guidelines are required like any other view. A layout without any one of them makes
   * bind throw, even though callers may never touch these fields.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  private WidgetCouponBinding(@NonNull ConstraintLayout rootView, @NonNull TextView couponSymbol,
      @NonNull ImageView get, @NonNull ImageView got, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull TextView price,
      @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.couponSymbol = couponSymbol;
    this.get = get;
    this.got = got;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.price = price;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCouponBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Nine lookups share this block. Whichever comes back null first ends the search and leaves
    // its id in place for the error message.
    missingId: {
      id = R.id.couponSymbol;
      TextView couponSymbol = ViewBindings.findChildViewById(rootView, id);
      if (couponSymbol == null) {
        break missingId;
      }

      id = R.id.get;
      ImageView get = ViewBindings.findChildViewById(rootView, id);
      if (get == null) {
        break missingId;
      }

      id = R.id.got;
      ImageView got = ViewBindings.findChildViewById(rootView, id);
      if (got == null) {
        break missingId;
      }

      id = R.id.guideline1;
      // findChildViewById returns the type of the variable it is assigned to. A view with this id
      // that is not a Guideline throws ClassCastException rather than reaching the missing-view
      // path.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens after all children are found. A wrong root type is therefore only
      // reported when the layout is otherwise complete.
      return new WidgetCouponBinding((ConstraintLayout) rootView, couponSymbol, get, got,
          guideline1, guideline2, guideline3, price, tip, title);
    }
    // For example, if get is found but got is not, id is R.id.got. The exception names got, and
    // the guideline, price, tip and title lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
