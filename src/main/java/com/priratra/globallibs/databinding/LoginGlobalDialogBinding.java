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
import com.priratra.globallibs.ui.view.AgreeUserAgreement;

/**
 * Typed references to the views of R.layout.login_global_dialog. Every field is non-null once bind
 * returns.
 */
public final class LoginGlobalDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AgreeUserAgreement agreeUserAgreement;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView toEmailLogin;

  private LoginGlobalDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AgreeUserAgreement agreeUserAgreement, @NonNull ImageView back,
      @NonNull TextView btnLogin, @NonNull TextView toEmailLogin) {
    this.rootView = rootView;
    this.agreeUserAgreement = agreeUserAgreement;
    this.back = back;
    this.btnLogin = btnLogin;
    this.toEmailLogin = toEmailLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginGlobalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginGlobalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_global_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginGlobalDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agreeUserAgreement;
      AgreeUserAgreement agreeUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (agreeUserAgreement == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.to_email_login;
      TextView toEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (toEmailLogin == null) {
        break missingId;
      }

      return new LoginGlobalDialogBinding((LinearLayout) rootView, agreeUserAgreement, back,
          btnLogin, toEmailLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
