/*
 * Gives typed access to the views of the dialog_share layout, including two ConstraintLayout
 * groups, share and zipShare, and the icon, title and message views that go with each. inflate
 * builds the layout and passes its root to bind. bind looks up all nine children by id and calls
 * the private constructor only when each was found; otherwise it throws, so no instance is ever
 * partly filled.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout share;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareMsg;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final ImageView zipIcon;

  @NonNull
  public final TextView zipMsg;

  @NonNull
  public final ConstraintLayout zipShare;

  @NonNull
  public final TextView zipTitle;

  /**
   * Private; bind is the only caller, passing views it has already checked for null.
   */
  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout share, @NonNull ImageView shareIcon, @NonNull TextView shareMsg,
      @NonNull TextView shareTitle, @NonNull ImageView zipIcon, @NonNull TextView zipMsg,
      @NonNull ConstraintLayout zipShare, @NonNull TextView zipTitle) {
    this.rootView = rootView;
    this.close = close;
    this.share = share;
    this.shareIcon = shareIcon;
    this.shareMsg = shareMsg;
    this.shareTitle = shareTitle;
    this.zipIcon = zipIcon;
    this.zipMsg = zipMsg;
    this.zipShare = zipShare;
    this.zipTitle = zipTitle;
  }

  /**
   * Returns the view bind received, which bind cast to LinearLayout; a root of another type fails
   * in bind, not here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflate would otherwise return the parent rather than the new
    // root. bind needs the root, so attaching is done afterwards with addView, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first absent child.
    int id;
    // Lookups follow alphabetical order of id name; if shareIcon and zipIcon are both missing, the
    // break after shareIcon fires first and the message names shareIcon.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.share;
      ConstraintLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareMsg;
      TextView shareMsg = ViewBindings.findChildViewById(rootView, id);
      if (shareMsg == null) {
        break missingId;
      }

      id = R.id.shareTitle;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.zipIcon;
      ImageView zipIcon = ViewBindings.findChildViewById(rootView, id);
      if (zipIcon == null) {
        break missingId;
      }

      id = R.id.zipMsg;
      TextView zipMsg = ViewBindings.findChildViewById(rootView, id);
      if (zipMsg == null) {
        break missingId;
      }

      id = R.id.zipShare;
      ConstraintLayout zipShare = ViewBindings.findChildViewById(rootView, id);
      if (zipShare == null) {
        break missingId;
      }

      id = R.id.zipTitle;
      TextView zipTitle = ViewBindings.findChildViewById(rootView, id);
      if (zipTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DialogShareBinding((LinearLayout) rootView, close, share, shareIcon, shareMsg,
          shareTitle, zipIcon, zipMsg, zipShare, zipTitle);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly the
    // child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
