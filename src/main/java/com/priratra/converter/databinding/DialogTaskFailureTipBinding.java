/*
 * Wraps the dialog_task_failure_tip layout, whose only required child is the gotIt text view.
 * inflate builds the layout and hands its root to bind, which looks gotIt up by id and returns the
 * binding or throws when it is absent.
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

public final class DialogTaskFailureTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gotIt;

  private DialogTaskFailureTipBinding(@NonNull LinearLayout rootView, @NonNull TextView gotIt) {
    this.rootView = rootView;
    this.gotIt = gotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskFailureTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_task_failure_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskFailureTipBinding bind(@NonNull View rootView) {
    // With a single child there is no labelled block: the lookup and the throw sit inline.
    int id = R.id.gotIt;
    TextView gotIt = ViewBindings.findChildViewById(rootView, id);
    if (gotIt == null) {
      // Turns the numeric id into its resource name so the message shows which child is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogTaskFailureTipBinding((LinearLayout) rootView, gotIt);
  }
}
