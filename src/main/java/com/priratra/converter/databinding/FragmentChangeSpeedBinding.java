/*
 * Binds the fragment_change_speed layout: a FrameLayout root with a ScaleSeekBar and six TextViews
 * (arrow, ratioText, sourceTime, speedValue, targetTime, timeText). inflate creates the tree and
 * calls bind. bind resolves the seven ids in declaration order and returns a binding only if each
 * one is present. The first id it fails to find ends the search and is named in a
 * NullPointerException.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.ScaleSeekBar;

public final class FragmentChangeSpeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView ratioText;

  /**
   * Typed as ScaleSeekBar, so the view with the id scaleSeekBar must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ScaleSeekBar scaleSeekBar;

  @NonNull
  public final TextView sourceTime;

  @NonNull
  public final TextView speedValue;

  @NonNull
  public final TextView targetTime;

  @NonNull
  public final TextView timeText;

  /**
   * Only bind calls this constructor, after all seven lookups have succeeded.
   */
  private FragmentChangeSpeedBinding(@NonNull FrameLayout rootView, @NonNull TextView arrow,
      @NonNull TextView ratioText, @NonNull ScaleSeekBar scaleSeekBar,
      @NonNull TextView sourceTime, @NonNull TextView speedValue, @NonNull TextView targetTime,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.ratioText = ratioText;
    this.scaleSeekBar = scaleSeekBar;
    this.sourceTime = sourceTime;
    this.speedValue = speedValue;
    this.targetTime = targetTime;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves the layout params against parent but keeps
    // the FrameLayout as the return value that bind needs.
    View root = inflater.inflate(R.layout.fragment_change_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeSpeedBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.ratioText;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      id = R.id.scaleSeekBar;
      ScaleSeekBar scaleSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (scaleSeekBar == null) {
        break missingId;
      }

      id = R.id.sourceTime;
      TextView sourceTime = ViewBindings.findChildViewById(rootView, id);
      if (sourceTime == null) {
        break missingId;
      }

      id = R.id.speedValue;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.targetTime;
      TextView targetTime = ViewBindings.findChildViewById(rootView, id);
      if (targetTime == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // All seven views exist at this point; the cast requires the root passed to bind to be a
      // FrameLayout.
      return new FragmentChangeSpeedBinding((FrameLayout) rootView, arrow, ratioText, scaleSeekBar,
          sourceTime, speedValue, targetTime, timeText);
    }
    // For example, with arrow present but ratioText missing, id holds R.id.ratioText and the
    // message ends in id/ratioText; the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
