/*
 * Binds R.layout.activity_delete_account, whose LinearLayout root must contain back,
 * btnDeleteAccount and checkbox. inflate creates the tree and hands it to bind, while bind can
 * also wrap a tree built elsewhere; either way the result has all three views or an exception is
 * thrown.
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
 * Typed references to the views of R.layout.activity_delete_account. Every field is non-null once bind
 * returns.
 */
public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnDeleteAccount;

  @NonNull
  public final ImageView checkbox;

  /**
   * Only bind calls this, after checking every argument against null.
   */
  private ActivityDeleteAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnDeleteAccount, @NonNull ImageView checkbox) {
    this.rootView = rootView;
    this.back = back;
    this.btnDeleteAccount = btnDeleteAccount;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and any attaching goes through addView, so the returned
    // root is the layout's, never the parent.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // The error path reads this to report which view was missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnDeleteAccount;
      TextView btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityDeleteAccountBinding((LinearLayout) rootView, back, btnDeleteAccount,
          checkbox);
    }
    // If checkbox is absent, for example, the first two lookups pass, id stays at R.id.checkbox,
    // and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
