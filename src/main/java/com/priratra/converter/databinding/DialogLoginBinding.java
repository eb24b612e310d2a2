/*
 * Wraps a dialog_login hierarchy whose root is a LinearLayout and holds ten of its child views in
 * final fields, each looked up once by ID. Both inflate overloads build the views and end in bind,
 * and bind is the only caller of the private constructor. A missing ID stops construction with a
 * NullPointerException, so a partly filled binding is never returned.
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

/**
 * Typed references to the views of R.layout.dialog_login. Every field is non-null once bind
 * returns.
 */
public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnMainLogin;

  @NonNull
  public final LinearLayout btnOtherLogin;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView other;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * Declared as plain View, so bind accepts any view class that carries this ID without a narrower
   * cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userAgreement;

  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView appName,
      @NonNull ImageView btnBack, @NonNull TextView btnMainLogin,
      @NonNull LinearLayout btnOtherLogin, @NonNull ImageView checkbox, @NonNull TextView other,
      @NonNull TextView privacyPolicy, @NonNull View statusBar, @NonNull TextView title,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.appName = appName;
    this.btnBack = btnBack;
    this.btnMainLogin = btnMainLogin;
    this.btnOtherLogin = btnOtherLogin;
    this.checkbox = checkbox;
    this.other = other;
    this.privacyPolicy = privacyPolicy;
    this.statusBar = statusBar;
    this.title = title;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes resolve against it, and passing false keeps
    // inflate returning the root instead of parent; addView then attaches only on request.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a failed lookup it still holds the ID that was not
    // found.
    int id;
    // Any break leaves this labeled block, which skips the return and falls through to the throw
    // below.
    missingId: {
      id = R.id.appName;
      // The assignment casts the found view, so a view of another class under this ID throws
      // ClassCastException instead of breaking out.
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMainLogin;
      TextView btnMainLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnMainLogin == null) {
        break missingId;
      }

      id = R.id.btnOtherLogin;
      LinearLayout btnOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherLogin == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogLoginBinding((LinearLayout) rootView, appName, btnBack, btnMainLogin,
          btnOtherLogin, checkbox, other, privacyPolicy, statusBar, title, userAgreement);
    }
    // For example, if appName is found but btnBack is not, id equals R.id.btnBack here and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
