/*
 * Binds R.layout.login_dialog, whose FrameLayout root has no child views exposed, so the binding
 * holds only that root.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priratra.globallibs.R;

/**
 * Typed references to the views of R.layout.login_dialog. Every field is non-null once bind
 * returns.
 */
public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This only stores the root, since there are no child views to check.
   */
  private LoginDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added to parent only when asked, so parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this is the only null check, and it throws a
    // NullPointerException labeled rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new LoginDialogBinding((FrameLayout) rootView);
  }
}
