/*
 * Connects the compress dialog layout to code by looking up each of its eleven child views once
 * and keeping them in final fields. inflate builds the view tree and hands its root to bind. bind
 * searches the ids in a fixed order and either returns a complete object or throws, naming the
 * first id it could not find. Callers then reach the views through the fields and the root through
 * getRoot.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.ParamView;
import com.suke.widget.SwitchButton;

/**
 * Typed references to the views of R.layout.dialog_compress. Every field is non-null once bind
 * returns.
 */
public final class DialogCompressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ParamView compressModel;

  @NonNull
  public final SwitchButton encryptionSwitch;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView gz;

  @NonNull
  public final LinearLayout passwordBar;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final TextView passwordTip;

  @NonNull
  public final TextView tar;

  @NonNull
  public final TextView z7;

  @NonNull
  public final TextView zip;

  private DialogCompressBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull ParamView compressModel, @NonNull SwitchButton encryptionSwitch,
      @NonNull TextView finish, @NonNull TextView gz, @NonNull LinearLayout passwordBar,
      @NonNull EditText passwordEdit, @NonNull TextView passwordTip, @NonNull TextView tar,
      @NonNull TextView z7, @NonNull TextView zip) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.compressModel = compressModel;
    this.encryptionSwitch = encryptionSwitch;
    this.finish = finish;
    this.gz = gz;
    this.passwordBar = passwordBar;
    this.passwordEdit = passwordEdit;
    this.passwordTip = passwordTip;
    this.tar = tar;
    this.z7 = z7;
    this.zip = zip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become layout params of the parent's
    // type, but attaching stays false so that inflate returns the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_compress, parent, false);
    // When attachToParent is true, a non-null parent is required to add the view to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompressBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup sets id first and breaks out if the view is absent, skipping the constructor.
    // Checks run in field order, so if both tar and zip are gone, only tar is named.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.compressModel;
      ParamView compressModel = ViewBindings.findChildViewById(rootView, id);
      if (compressModel == null) {
        break missingId;
      }

      id = R.id.encryptionSwitch;
      SwitchButton encryptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (encryptionSwitch == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.gz;
      TextView gz = ViewBindings.findChildViewById(rootView, id);
      if (gz == null) {
        break missingId;
      }

      id = R.id.passwordBar;
      LinearLayout passwordBar = ViewBindings.findChildViewById(rootView, id);
      if (passwordBar == null) {
        break missingId;
      }

      id = R.id.passwordEdit;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.passwordTip;
      TextView passwordTip = ViewBindings.findChildViewById(rootView, id);
      if (passwordTip == null) {
        break missingId;
      }

      id = R.id.tar;
      TextView tar = ViewBindings.findChildViewById(rootView, id);
      if (tar == null) {
        break missingId;
      }

      id = R.id.z7;
      TextView z7 = ViewBindings.findChildViewById(rootView, id);
      if (z7 == null) {
        break missingId;
      }

      id = R.id.zip;
      TextView zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      // The root cast is unchecked: a layout whose top element is not a LinearLayout fails here
      // with ClassCastException, not with the missing-id error.
      return new DialogCompressBinding((LinearLayout) rootView, cancel, compressModel,
          encryptionSwitch, finish, gz, passwordBar, passwordEdit, passwordTip, tar, z7, zip);
    }
    // Reached only through a break; getResourceName turns the int id into package:id/name form,
    // for example ending in :id/passwordEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
