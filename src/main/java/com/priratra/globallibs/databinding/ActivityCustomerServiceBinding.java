/*
 * Holds the LinearLayout root of R.layout.activity_customer_service and typed handles to nine of
 * its child views, each found by ID. Callers either inflate the layout with one of the inflate
 * overloads or pass an existing root to bind, and both routes end in bind. bind looks up each ID
 * in a fixed order and then either builds the object or throws. Every field is final and set once,
 * so a binding always reflects the view tree it was built from and must be rebuilt if that tree is
 * re-inflated.
 */
package com.priratra.globallibs.databinding;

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

import com.priratra.globallibs.R;

/**
 * Typed references to the views of R.layout.activity_customer_service. Every field is non-null once bind
 * returns.
 */
public final class ActivityCustomerServiceBinding implements ViewBinding {
  /**
   * This is the same object bind received, stored as the concrete LinearLayout so that getRoot can
   * return it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiBeian;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bar;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final RecyclerView issuesRecycler;

  @NonNull
  public final LinearLayout onlineService;

  @NonNull
  public final TextView onlineServiceBgbtn;

  @NonNull
  public final TextView productManual;

  @NonNull
  public final TextView versionName;

  /**
   * The constructor is private, so bind is the only way to create a binding, and bind calls it
   * only after every view was found non-null.
   */
  private ActivityCustomerServiceBinding(@NonNull LinearLayout rootView, @NonNull TextView aiBeian,
      @NonNull ImageView back, @NonNull View bar, @NonNull LinearLayout feedback,
      @NonNull RecyclerView issuesRecycler, @NonNull LinearLayout onlineService,
      @NonNull TextView onlineServiceBgbtn, @NonNull TextView productManual,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.aiBeian = aiBeian;
    this.back = back;
    this.bar = bar;
    this.feedback = feedback;
    this.issuesRecycler = issuesRecycler;
    this.onlineService = onlineService;
    this.onlineServiceBgbtn = onlineServiceBgbtn;
    this.productManual = productManual;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it.
    // Attaching is always left to the addView below, so this always returns the layout's own root
    // and never the parent.
    View root = inflater.inflate(R.layout.activity_customer_service, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
    // This is updated before every lookup, so after a break it holds the first view ID that was
    // not found.
    int id;
    // Any break skips the constructor call and falls through to the exception below, so reaching
    // the return means all nine lookups succeeded.
    missingId: {
      id = R.id.ai_beian;
      TextView aiBeian = ViewBindings.findChildViewById(rootView, id);
      if (aiBeian == null) {
        break missingId;
      }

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

      id = R.id.feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.issuesRecycler;
      RecyclerView issuesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (issuesRecycler == null) {
        break missingId;
      }

      id = R.id.onlineService;
      LinearLayout onlineService = ViewBindings.findChildViewById(rootView, id);
      if (onlineService == null) {
        break missingId;
      }

      id = R.id.onlineService_bgbtn;
      TextView onlineServiceBgbtn = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceBgbtn == null) {
        break missingId;
      }

      id = R.id.product_manual;
      TextView productManual = ViewBindings.findChildViewById(rootView, id);
      if (productManual == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityCustomerServiceBinding((LinearLayout) rootView, aiBeian, back, bar,
          feedback, issuesRecycler, onlineService, onlineServiceBgbtn, productManual, versionName);
    }
    // If back were absent, the lookup of ai_beian passes, id still holds R.id.back, and the
    // message names back. Later IDs such as bar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
