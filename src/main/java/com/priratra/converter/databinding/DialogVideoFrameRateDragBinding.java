/*
 * Gives typed access to the views of the dialog_video_frame_rate_drag layout: two text views, a
 * ScaleSeekBar and an included top bar. inflate builds the view tree and passes it to bind. bind
 * looks up every child id in a fixed order. It either returns a fully populated instance or
 * throws, naming the first id it could not find. All public fields are final and set once by the
 * private constructor, so an instance never holds a partly bound layout.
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
import com.priratra.converter.ui.widget.ScaleSeekBar;

public final class DialogVideoFrameRateDragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView frameRateText;

  @NonNull
  public final TextView frameRateUpToText;

  @NonNull
  public final ScaleSeekBar scaleSeekBar;

  /**
   * A nested binding object for the included top bar, not the raw View, so callers reach the top
   * bar's own children through it.
   */
  @NonNull
  public final WidgetDialogTopBarBinding topBar;

  private DialogVideoFrameRateDragBinding(@NonNull LinearLayout rootView,
      @NonNull TextView frameRateText, @NonNull TextView frameRateUpToText,
      @NonNull ScaleSeekBar scaleSeekBar, @NonNull WidgetDialogTopBarBinding topBar) {
    this.rootView = rootView;
    this.frameRateText = frameRateText;
    this.frameRateUpToText = frameRateUpToText;
    this.scaleSeekBar = scaleSeekBar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoFrameRateDragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, while attaching is
    // done separately below. With attachToParent true the parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.dialog_video_frame_rate_drag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoFrameRateDragBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so any break leaves it holding the id that failed. For
    // example, if both text views are found but scaleSeekBar is not, the exception message ends
    // with the resource name of scaleSeekBar.
    missingId: {
      id = R.id.frameRateText;
      TextView frameRateText = ViewBindings.findChildViewById(rootView, id);
      if (frameRateText == null) {
        break missingId;
      }

      id = R.id.frameRateUpToText;
      TextView frameRateUpToText = ViewBindings.findChildViewById(rootView, id);
      if (frameRateUpToText == null) {
        break missingId;
      }

      id = R.id.scaleSeekBar;
      ScaleSeekBar scaleSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (scaleSeekBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is always handed a view that was
      // found.
      WidgetDialogTopBarBinding binding_topBar = WidgetDialogTopBarBinding.bind(topBar);

      return new DialogVideoFrameRateDragBinding((LinearLayout) rootView, frameRateText,
          frameRateUpToText, scaleSeekBar, binding_topBar);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
