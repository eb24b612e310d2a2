/*
 * Binds the guide VIP fragment layout to typed fields. These include three included layouts bound
 * as ItemVip2Binding and one bound as WidgetCouponBinding. inflate builds the tree and calls bind.
 * bind looks up eleven views in alphabetical ID order, wraps each included layout in its binding,
 * and builds the object only when every lookup succeeded. Any gap leaves the labeled block and
 * becomes a NullPointerException naming the missing ID.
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

public final class FragmentGuideVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomPayBar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final WidgetCouponBinding coupon;

  @NonNull
  public final TextView customServiceLabelBottom;

  /**
   * lifetimeVip, monthlyVip and yearVip share the ItemVip2Binding type. Each is a separate
   * instance over its own included view, and its children are reached through that instance.
   */
  @NonNull
  public final ItemVip2Binding lifetimeVip;

  @NonNull
  public final ItemVip2Binding monthlyVip;

  @NonNull
  public final TextView pay;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout wx;

  @NonNull
  public final ItemVip2Binding yearVip;

  @NonNull
  public final LinearLayout zfb;

  /**
   * Private: bind is the only caller, and it passes the arguments in the same order as the fields.
   */
  private FragmentGuideVipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomPayBar, @NonNull ImageView close,
      @NonNull WidgetCouponBinding coupon, @NonNull TextView customServiceLabelBottom,
      @NonNull ItemVip2Binding lifetimeVip, @NonNull ItemVip2Binding monthlyVip,
      @NonNull TextView pay, @NonNull View statusBar, @NonNull LinearLayout wx,
      @NonNull ItemVip2Binding yearVip, @NonNull LinearLayout zfb) {
    this.rootView = rootView;
    this.bottomPayBar = bottomPayBar;
    this.close = close;
    this.coupon = coupon;
    this.customServiceLabelBottom = customServiceLabelBottom;
    this.lifetimeVip = lifetimeVip;
    this.monthlyVip = monthlyVip;
    this.pay = pay;
    this.statusBar = statusBar;
    this.wx = wx;
    this.yearVip = yearVip;
    this.zfb = zfb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that root is this layout's top view. With true, the
    // inflater would return parent, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_guide_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideVipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null. When several views are missing,
    // only the earliest one in this order is reported.
    missingId: {
      id = R.id.bottomPayBar;
      LinearLayout bottomPayBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomPayBar == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coupon;
      View coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }
      // An included layout is found by the include's ID and then bound separately. The field
      // stores this wrapped binding, not the raw View.
      WidgetCouponBinding binding_coupon = WidgetCouponBinding.bind(coupon);

      id = R.id.customServiceLabelBottom;
      TextView customServiceLabelBottom = ViewBindings.findChildViewById(rootView, id);
      if (customServiceLabelBottom == null) {
        break missingId;
      }

      id = R.id.lifetimeVip;
      View lifetimeVip = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeVip == null) {
        break missingId;
      }
      ItemVip2Binding binding_lifetimeVip = ItemVip2Binding.bind(lifetimeVip);

      id = R.id.monthlyVip;
      View monthlyVip = ViewBindings.findChildViewById(rootView, id);
      if (monthlyVip == null) {
        break missingId;
      }
      ItemVip2Binding binding_monthlyVip = ItemVip2Binding.bind(monthlyVip);

      id = R.id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) {
        break missingId;
      }

      id = R.id.yearVip;
      View yearVip = ViewBindings.findChildViewById(rootView, id);
      if (yearVip == null) {
        break missingId;
      }
      ItemVip2Binding binding_yearVip = ItemVip2Binding.bind(yearVip);

      id = R.id.zfb;
      LinearLayout zfb = ViewBindings.findChildViewById(rootView, id);
      if (zfb == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new FragmentGuideVipBinding((LinearLayout) rootView, bottomPayBar, close,
          binding_coupon, customServiceLabelBottom, binding_lifetimeVip, binding_monthlyVip, pay,
          statusBar, wx, binding_yearVip, zfb);
    }
    // getResourceName turns the numeric ID into its package:type/name form. The message then
    // reads, for example, Missing required view with ID: com.priratra.converter:id/pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
