/*
 * Binds the views of the activity_main layout: a LinearLayout root with a FragmentContainerView, a
 * bottomNav container and three nav item layouts. inflate builds the layout and delegates to bind,
 * which finds the five required children in order and throws, naming the first one that is absent.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomNav;

  /**
   * Looked up under R.id.main_nav; the field name is the camel-case form of that id.
   */
  @NonNull
  public final FragmentContainerView mainNav;

  @NonNull
  public final LinearLayout navDoc;

  @NonNull
  public final LinearLayout navHome;

  @NonNull
  public final LinearLayout navLocal;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomNav,
      @NonNull FragmentContainerView mainNav, @NonNull LinearLayout navDoc,
      @NonNull LinearLayout navHome, @NonNull LinearLayout navLocal) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.mainNav = mainNav;
    this.navDoc = navDoc;
    this.navHome = navHome;
    this.navLocal = navLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the root is added afterwards, and only
    // if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottomNav;
      LinearLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.main_nav;
      FragmentContainerView mainNav = ViewBindings.findChildViewById(rootView, id);
      if (mainNav == null) {
        break missingId;
      }

      id = R.id.navDoc;
      LinearLayout navDoc = ViewBindings.findChildViewById(rootView, id);
      if (navDoc == null) {
        break missingId;
      }

      id = R.id.navHome;
      LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.navLocal;
      LinearLayout navLocal = ViewBindings.findChildViewById(rootView, id);
      if (navLocal == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after every
      // child lookup has succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, bottomNav, mainNav, navDoc, navHome,
          navLocal);
    }
    // Reached only by a break, with id still set to the failed lookup; e.g. if navHome is missing,
    // bottomNav, main_nav and navDoc are found first and the message carries navHome's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
