/*
 * Gives typed access to six text views inside a FrameLayout root. bind resolves them by id in a
 * fixed order, then wraps them with the root in a new instance. If any is missing, it throws with
 * the first missing id's resource name. Nothing is cached, and repeated binds over the same root
 * return separate wrappers around the same views.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ItemVip2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView currencySymbol;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView vipName;

  private ItemVip2Binding(@NonNull FrameLayout rootView, @NonNull TextView currencySymbol,
      @NonNull TextView originalPrice, @NonNull TextView price, @NonNull TextView tag,
      @NonNull TextView tip, @NonNull TextView vipName) {
    this.rootView = rootView;
    this.currencySymbol = currencySymbol;
    this.originalPrice = originalPrice;
    this.price = price;
    this.tag = tag;
    this.tip = tip;
    this.vipName = vipName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVip2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A null from any lookup jumps past the return to the throw. Because of that, id at the throw
    // always matches the lookup that failed.
    missingId: {
      id = R.id.currencySymbol;
      TextView currencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (currencySymbol == null) {
        break missingId;
      }

      id = R.id.originalPrice;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.vipName;
      TextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup has succeeded. A root that is not a
      // FrameLayout therefore fails with ClassCastException only when all six children exist.
      return new ItemVip2Binding((FrameLayout) rootView, currencySymbol, originalPrice, price, tag,
          tip, vipName);
    }
    // For example, if only originalPrice is absent, the search stops at the second lookup and the
    // message names originalPrice. The four lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
