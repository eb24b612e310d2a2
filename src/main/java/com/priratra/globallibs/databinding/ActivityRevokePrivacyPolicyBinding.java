/*
 * Gives typed access to five views inside R.layout.activity_revoke_privacy_policy: the back image,
 * the bar view, and the text views confirm, msg and tip. The static inflate methods build the tree
 * and delegate to bind. bind resolves each ID once and stores the results in final fields, so the
 * object is a fixed snapshot of one view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

/**
 * Typed references to the views of R.layout.activity_revoke_privacy_policy. Every field is non-null once bind
 * returns.
 */
public final class ActivityRevokePrivacyPolicyBinding implements ViewBinding {
  /**
   * getRoot returns this view, and every other view in the binding sits beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bar;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView tip;

  private ActivityRevokePrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull View bar, @NonNull TextView confirm, @NonNull TextView msg,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.back = back;
    this.bar = bar;
    this.confirm = confirm;
    this.msg = msg;
    this.tip = tip;
  }

  /**
   * getRoot implements the ViewBinding interface, so code that knows only that interface can still
   * reach the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRevokePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRevokePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is this layout's own root even when a
    // parent is supplied.
    View root = inflater.inflate(R.layout.activity_revoke_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRevokePrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path instead of
    // repeating the throw.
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

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // All five views are known to be non-null here.
      return new ActivityRevokePrivacyPolicyBinding((LinearLayout) rootView, back, bar, confirm,
          msg, tip);
    }
    // A tree without msg, for example, fails after back, bar and confirm were found, with id equal
    // to R.id.msg, and the message names msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
