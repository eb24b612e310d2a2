/*
 * Binds the activity_player_v2 layout to typed fields, with the same shape as the media3 player
 * binding except that playView is a CustomGSYVideoPlayer. inflate builds the view tree and calls
 * bind. bind finds back, disc, playView and statusBar in that order, stops at the first null and
 * throws a NullPointerException naming that id. When all four are found, bind calls the private
 * constructor, with the LinearLayout root serving as both rootView and main.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;

public final class ActivityPlayerV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView disc;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final CustomGSYVideoPlayer playView;

  @NonNull
  public final View statusBar;

  private ActivityPlayerV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView disc, @NonNull LinearLayout main,
      @NonNull CustomGSYVideoPlayer playView, @NonNull View statusBar) {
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
  public static ActivityPlayerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached through addView rather than through the inflater, and attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_player_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Leaving this block by break is the only way to reach the exception, and each break comes
    // after id has been set, so the reported name always matches the failed lookup.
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

      // main needs no id check because it is the root passed in, not a child.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.playView;
      // The custom player class must match the layout's declared view type, or this generic lookup
      // throws ClassCastException when it assigns the result.
      CustomGSYVideoPlayer playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new ActivityPlayerV2Binding((LinearLayout) rootView, back, disc, main, playView,
          statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
