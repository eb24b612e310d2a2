/*
 * Gives typed access to the import-failure dialog's list and its remove button. inflate builds the
 * layout and passes the root to bind. bind checks list and then remove, and either returns the
 * binding or throws with the resource name of the first missing id.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

/**
 * Typed references to the views of R.layout.dialog_file_import_failed. Every field is non-null once bind
 * returns.
 */
public final class DialogFileImportFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView remove;

  private DialogFileImportFailedBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView remove) {
    this.rootView = rootView;
    this.list = list;
    this.remove = remove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileImportFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileImportFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root and not the parent; the
    // addView below attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_file_import_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileImportFailedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before it searches, so a break carries the failing id out; with both
    // views absent, list is named.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The unchecked cast assumes a LinearLayout root; any other type throws ClassCastException
      // rather than the missing-id error.
      return new DialogFileImportFailedBinding((LinearLayout) rootView, list, remove);
    }
    // The message uses the package:id/name form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
