/*
 * Gives typed access to the dialog_vip layout, which has twenty child references beside the root.
 * These include text views, layouts, an image view, an ImageFilterView, a RecyclerView and four
 * nested bindings. inflate creates the tree and defers to bind. bind walks the ids in one fixed
 * order and wraps the included views (coupon and the three ItemVip2 rows) in their own bindings as
 * it goes. It stops at the first missing view and throws with its resource name, so a returned
 * instance always has every field set.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class DialogVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomPayBar;

  @NonNull
  public final TextView bottomPrice;

  @NonNull
  public final TextView bottomRmbSymbol;

  @NonNull
  public final ImageView close;

  /**
   * Nested binding for the included coupon view, built in bind from the found child.
   */
  @NonNull
  public final WidgetCouponBinding coupon;

  @NonNull
  public final TextView customServiceLabelBottom;

  @NonNull
  public final TextView feedback;

  /**
   * lifetimeVip, monthlyVip and yearVip share the ItemVip2Binding type but are three separate
   * instances, each bound from its own included view.
   */
  @NonNull
  public final ItemVip2Binding lifetimeVip;

  @NonNull
  public final ItemVip2Binding monthlyVip;

  @NonNull
  public final TextView pay;

  /**
   * Kept as a plain View, because bind looks it up without a more specific type.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView totalDiscount;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RecyclerView userReviews;

  @NonNull
  public final ImageFilterView vipHead;

  @NonNull
  public final TextView vipName;

  @NonNull
  public final TextView vipTime;

  /**
   * wx and zfb are held as LinearLayout, so the cast inside findChildViewById's typed return
   * expects that class in the layout.
   */
  @NonNull
  public final LinearLayout wx;

  @NonNull
  public final ItemVip2Binding yearVip;

  @NonNull
  public final LinearLayout zfb;

  /**
   * Private, and reached only from bind, which passes arguments in this exact order.
   */
  private DialogVipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomPayBar,
      @NonNull TextView bottomPrice, @NonNull TextView bottomRmbSymbol, @NonNull ImageView close,
      @NonNull WidgetCouponBinding coupon, @NonNull TextView customServiceLabelBottom,
      @NonNull TextView feedback, @NonNull ItemVip2Binding lifetimeVip,
      @NonNull ItemVip2Binding monthlyVip, @NonNull TextView pay, @NonNull View statusBar,
      @NonNull TextView totalDiscount, @NonNull TextView userName,
      @NonNull RecyclerView userReviews, @NonNull ImageFilterView vipHead,
      @NonNull TextView vipName, @NonNull TextView vipTime, @NonNull LinearLayout wx,
      @NonNull ItemVip2Binding yearVip, @NonNull LinearLayout zfb) {
    this.rootView = rootView;
    this.bottomPayBar = bottomPayBar;
    this.bottomPrice = bottomPrice;
    this.bottomRmbSymbol = bottomRmbSymbol;
    this.close = close;
    this.coupon = coupon;
    this.customServiceLabelBottom = customServiceLabelBottom;
    this.feedback = feedback;
    this.lifetimeVip = lifetimeVip;
    this.monthlyVip = monthlyVip;
    this.pay = pay;
    this.statusBar = statusBar;
    this.totalDiscount = totalDiscount;
    this.userName = userName;
    this.userReviews = userReviews;
    this.vipHead = vipHead;
    this.vipName = vipName;
    this.vipTime = vipTime;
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
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params although attaching is done below. attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Twenty lookups run in this order: bottomPayBar, bottomPrice, bottom_rmb_symbol, close,
    // coupon, customServiceLabelBottom, feedback, lifetimeVip, monthlyVip, pay, statusBar,
    // totalDiscount, userName, userReviews, vipHead, vipName, vipTime, wx, yearVip, zfb. Only the
    // first missing one is reported. For example, if both pay and zfb are absent, the message
    // names pay.
    missingId: {
      id = R.id.bottomPayBar;
      LinearLayout bottomPayBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomPayBar == null) {
        break missingId;
      }

      id = R.id.bottomPrice;
      TextView bottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (bottomPrice == null) {
        break missingId;
      }

      // The resource id is bottom_rmb_symbol while the field is bottomRmbSymbol, so a failure here
      // shows the underscored name in the message.
      id = R.id.bottom_rmb_symbol;
      TextView bottomRmbSymbol = ViewBindings.findChildViewById(rootView, id);
      if (bottomRmbSymbol == null) {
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
      // Bound right after its null check, so WidgetCouponBinding.bind is only given a found view.
      WidgetCouponBinding binding_coupon = WidgetCouponBinding.bind(coupon);

      id = R.id.customServiceLabelBottom;
      TextView customServiceLabelBottom = ViewBindings.findChildViewById(rootView, id);
      if (customServiceLabelBottom == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.lifetimeVip;
      View lifetimeVip = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeVip == null) {
        break missingId;
      }
      // Each plan row gets its own ItemVip2Binding.bind call. This yields three independent nested
      // bindings of one type, told apart only by which field holds them.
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

      id = R.id.totalDiscount;
      TextView totalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (totalDiscount == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userReviews;
      RecyclerView userReviews = ViewBindings.findChildViewById(rootView, id);
      if (userReviews == null) {
        break missingId;
      }

      id = R.id.vipHead;
      ImageFilterView vipHead = ViewBindings.findChildViewById(rootView, id);
      if (vipHead == null) {
        break missingId;
      }

      id = R.id.vipName;
      TextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      id = R.id.vipTime;
      TextView vipTime = ViewBindings.findChildViewById(rootView, id);
      if (vipTime == null) {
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

      // Arguments must follow the constructor's parameter order. Many neighbours share the
      // TextView or ItemVip2Binding type, so a swap would still compile but wire the wrong view to
      // a field.
      return new DialogVipBinding((LinearLayout) rootView, bottomPayBar, bottomPrice, bottomRmbSymbol,
          close, binding_coupon, customServiceLabelBottom, feedback, binding_lifetimeVip,
          binding_monthlyVip, pay, statusBar, totalDiscount, userName, userReviews, vipHead, vipName,
          vipTime, wx, binding_yearVip, zfb);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
