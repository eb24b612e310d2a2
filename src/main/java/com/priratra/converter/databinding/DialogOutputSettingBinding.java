/*
 * Binds dialog_output_setting, a LinearLayout root that holds two TextViews, a TabLayout and a
 * ViewPager2, to final public fields. inflate creates the tree and passes its root to bind. bind
 * looks up each ID in a fixed order and builds the binding only if all four are present; otherwise
 * it throws a NullPointerException that names the first missing ID.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.priratra.converter.R;

/**
 * Typed references to the views of R.layout.dialog_output_setting. Every field is non-null once bind
 * returns.
 */
public final class DialogOutputSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private DialogOutputSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView finish, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.finish = finish;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutputSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOutputSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_output_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOutputSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the throw below can report exactly which ID broke out of the
    // block.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The generic lookup is cast to TabLayout at assignment, so a view of another class under
      // this ID throws ClassCastException and never reaches the missing-ID path.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogOutputSettingBinding((LinearLayout) rootView, cancel, finish, tabLayout,
          viewPager);
    }
    // getResourceName turns the numeric ID into its resource name for the message, e.g. the name
    // of R.id.viewPager when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
