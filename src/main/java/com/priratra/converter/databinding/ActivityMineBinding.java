/*
 * Gives typed access to the twenty-one child views of the activity_mine layout plus its
 * LinearLayout root. inflate builds the layout and passes the root to bind, and bind can also be
 * called on an existing root. bind searches for each id in turn, stores the views in final fields
 * through the private constructor, and on the first id it cannot find it stops and throws a
 * NullPointerException naming that id. Adding a view means a field, a constructor parameter and
 * assignment, a lookup block and a constructor argument, all in the same relative order.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ActivityMineBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView beian;

  @NonNull
  public final LinearLayout complaint;

  @NonNull
  public final LinearLayout deleteAccount;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView logout;

  @NonNull
  public final LinearLayout privacyPolicy;

  @NonNull
  public final LinearLayout revoke;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toUp;

  @NonNull
  public final TextView toUpText;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final LinearLayout userAgreement;

  /**
   * Typed as ImageFilterView, so bind's lookup for R.id.userHead is cast to that class.
   */
  @NonNull
  public final ImageFilterView userHead;

  @NonNull
  public final TextView username;

  @NonNull
  public final LinearLayout vipCenter;

  @NonNull
  public final TextView vipInfo;

  @NonNull
  public final TextView vipName;

  /**
   * Private; each argument comes from a lookup in bind that has already been checked for null,
   * which is why every field is annotated non-null.
   */
  private ActivityMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView beian, @NonNull LinearLayout complaint, @NonNull LinearLayout deleteAccount,
      @NonNull LinearLayout feedback, @NonNull ConstraintLayout head,
      @NonNull ImageView imageView5, @NonNull TextView logout, @NonNull LinearLayout privacyPolicy,
      @NonNull LinearLayout revoke, @NonNull View statusBar, @NonNull TextView title,
      @NonNull LinearLayout toUp, @NonNull TextView toUpText, @NonNull ConstraintLayout toolBar,
      @NonNull LinearLayout userAgreement, @NonNull ImageFilterView userHead,
      @NonNull TextView username, @NonNull LinearLayout vipCenter, @NonNull TextView vipInfo,
      @NonNull TextView vipName) {
    this.rootView = rootView;
    this.back = back;
    this.beian = beian;
    this.complaint = complaint;
    this.deleteAccount = deleteAccount;
    this.feedback = feedback;
    this.head = head;
    this.imageView5 = imageView5;
    this.logout = logout;
    this.privacyPolicy = privacyPolicy;
    this.revoke = revoke;
    this.statusBar = statusBar;
    this.title = title;
    this.toUp = toUp;
    this.toUpText = toUpText;
    this.toolBar = toolBar;
    this.userAgreement = userAgreement;
    this.userHead = userHead;
    this.username = username;
    this.vipCenter = vipCenter;
    this.vipInfo = vipInfo;
    this.vipName = vipName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets LayoutInflater build layout params that fit it,
    // while adding the view stays under this method's control; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in ASCII order of the id names; uppercase sorts before lowercase, which is
      // why toUp and toUpText come before toolBar.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.beian;
      TextView beian = ViewBindings.findChildViewById(rootView, id);
      if (beian == null) {
        break missingId;
      }

      id = R.id.complaint;
      LinearLayout complaint = ViewBindings.findChildViewById(rootView, id);
      if (complaint == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      LinearLayout deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.revoke;
      LinearLayout revoke = ViewBindings.findChildViewById(rootView, id);
      if (revoke == null) {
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

      // toUp and toUpText are separate ids, each looked up and checked on its own, so either can
      // be the one reported.
      id = R.id.toUp;
      LinearLayout toUp = ViewBindings.findChildViewById(rootView, id);
      if (toUp == null) {
        break missingId;
      }

      id = R.id.toUpText;
      TextView toUpText = ViewBindings.findChildViewById(rootView, id);
      if (toUpText == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      LinearLayout userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.userHead;
      // A view under R.id.userHead that is not an ImageFilterView throws ClassCastException at
      // this assignment, not the missing-view exception.
      ImageFilterView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.vipCenter;
      LinearLayout vipCenter = ViewBindings.findChildViewById(rootView, id);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.vipInfo;
      TextView vipInfo = ViewBindings.findChildViewById(rootView, id);
      if (vipInfo == null) {
        break missingId;
      }

      id = R.id.vipName;
      TextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all twenty-one lookups have succeeded.
      return new ActivityMineBinding((LinearLayout) rootView, back, beian, complaint, deleteAccount,
          feedback, head, imageView5, logout, privacyPolicy, revoke, statusBar, title, toUp,
          toUpText, toolBar, userAgreement, userHead, username, vipCenter, vipInfo, vipName);
    }
    // id still holds the lookup that failed; e.g. if feedback and vipName are both absent, back
    // through deleteAccount are found, the break happens at feedback, and only feedback's full
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
