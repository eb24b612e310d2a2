/*
 * Binds dialog_privacy_confirm, a LinearLayout root with four TextViews, to public final fields.
 * inflate creates the hierarchy and forwards its root to bind. bind resolves agree, disagree and
 * the two link views in that order and returns a binding only when all of them exist; otherwise it
 * throws a NullPointerException that names the first missing ID.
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

import com.priratra.converter.R;

/**
 * Typed references to the views of R.layout.dialog_privacy_confirm. Every field is non-null once bind
 * returns.
 */
public final class DialogPrivacyConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final TextView policyPrivacyLink;

  @NonNull
  public final TextView userAgreementLink;

  private DialogPrivacyConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView disagree, @NonNull TextView policyPrivacyLink,
      @NonNull TextView userAgreementLink) {
    this.rootView = rootView;
    this.agree = agree;
    this.disagree = disagree;
    this.policyPrivacyLink = policyPrivacyLink;
    this.userAgreementLink = userAgreementLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout attributes apply to that container, while
    // inflate returns the root and not parent.
    View root = inflater.inflate(R.layout.dialog_privacy_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block and lands at the throw; e.g. if agree is found but
    // disagree is not, id is R.id.disagree there.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.disagree;
      TextView disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.policy_privacy_link;
      TextView policyPrivacyLink = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacyLink == null) {
        break missingId;
      }

      id = R.id.user_agreement_link;
      TextView userAgreementLink = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLink == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout root; any other type raises ClassCastException.
      return new DialogPrivacyConfirmBinding((LinearLayout) rootView, agree, disagree,
          policyPrivacyLink, userAgreementLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
