/*
 * Binds the activity_player layout's back and disc images, its media3 PlayerView and its status
 * bar view to typed fields. Both inflate overloads end in bind, which checks the children in field
 * order and throws a NullPointerException naming the first absent id. Only a complete set of views
 * reaches the private constructor. The root is cast to LinearLayout and is also stored as main, so
 * main and getRoot return the same object.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView disc;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final PlayerView playView;

  @NonNull
  public final View statusBar;

  private ActivityPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView disc, @NonNull LinearLayout main, @NonNull PlayerView playView,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.back = back;
    this.disc = disc;
    this.main = main;
    this.playView = playView;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand afterwards, and a non-null parent still
    // lends it layout params; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the id tried last, so the code after this block reports exactly the view
    // whose lookup returned null.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.disc;
      ImageView disc = ViewBindings.findChildViewById(rootView, id);
      if (disc == null) {
        break missingId;
      }

      // The root is reused as main without any search, and the cast fails with ClassCastException
      // before playView is checked if the root is some other ViewGroup.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.playView;
      // The lookup is generic, so the found view is cast to PlayerView; a view with this id but a
      // different type raises ClassCastException, not the missing-view error.
      PlayerView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((LinearLayout) rootView, back, disc, main, playView,
          statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
