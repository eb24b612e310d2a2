/*
 * Gives typed access to the views of the activity_image_old_repair layout, so callers need no
 * lookups of their own. inflate builds the layout and hands its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind looks up each required child by id in a fixed order,
 * builds the holder only when every lookup succeeds, and otherwise throws, naming the first id it
 * could not find.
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

public final class ActivityImageOldRepairBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind stores this same view object in main as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout colorization;

  @NonNull
  public final LinearLayout hdRepair;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView repair;

  @NonNull
  public final LinearLayout scratchRepair;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after each view has been found, which is what lets
   * every field be marked non-null.
   */
  private ActivityImageOldRepairBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout colorization, @NonNull LinearLayout hdRepair, @NonNull ImageView image,
      @NonNull LinearLayout main, @NonNull TextView repair, @NonNull LinearLayout scratchRepair,
      @NonNull View statusBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.colorization = colorization;
    this.hdRepair = hdRepair;
    this.image = image;
    this.main = main;
    this.repair = repair;
    this.scratchRepair = scratchRepair;
    this.statusBar = statusBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageOldRepairBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without a container's layout params and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageOldRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to LayoutInflater only so it can build layout params for the root, and
    // attaching is done by hand; when attachToParent is true, parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_image_old_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageOldRepairBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.colorization;
      LinearLayout colorization = ViewBindings.findChildViewById(rootView, id);
      if (colorization == null) {
        break missingId;
      }

      id = R.id.hdRepair;
      LinearLayout hdRepair = ViewBindings.findChildViewById(rootView, id);
      if (hdRepair == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // main is the root itself, so it is cast instead of looked up and can never cause the
      // missing-view exit; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.repair;
      TextView repair = ViewBindings.findChildViewById(rootView, id);
      if (repair == null) {
        break missingId;
      }

      id = R.id.scratchRepair;
      LinearLayout scratchRepair = ViewBindings.findChildViewById(rootView, id);
      if (scratchRepair == null) {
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

      return new ActivityImageOldRepairBinding((LinearLayout) rootView, back, colorization,
          hdRepair, image, main, repair, scratchRepair, statusBar, title);
    }
    // Only a break reaches here, so id holds the lookup that failed first; e.g. with repair and
    // title both absent, the search stops at repair and only repair's full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
