/*
 * Gives typed access to the views of the dialog_speed_drag layout, including the custom
 * ScaleSeekBar and a nested WidgetDialogTopBarBinding for the topBar child. inflate creates the
 * layout and passes its root to bind. bind finds six children by id and converts topBar into its
 * nested binding. It calls the private constructor only when every lookup succeeded, otherwise it
 * throws with the missing id.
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

public final class DialogSpeedDragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final ScaleSeekBar scaleSeekBar;

  @NonNull
  public final TextView sourceTime;

  @NonNull
  public final TextView targetTime;

  @NonNull
  public final TextView timeText;

  /**
   * Holds the nested binding created from the topBar child rather than the view itself.
   */
  @NonNull
  public final WidgetDialogTopBarBinding topBar;

  private DialogSpeedDragBinding(@NonNull LinearLayout rootView, @NonNull TextView arrow,
      @NonNull ScaleSeekBar scaleSeekBar, @NonNull TextView sourceTime,
      @NonNull TextView targetTime, @NonNull TextView timeText,
      @NonNull WidgetDialogTopBarBinding topBar) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.scaleSeekBar = scaleSeekBar;
    this.sourceTime = sourceTime;
    this.targetTime = targetTime;
    this.timeText = timeText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedDragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back and reaches bind.
    View root = inflater.inflate(R.layout.dialog_speed_drag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedDragBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first absent child.
    int id;
    // Checks ids alphabetically: arrow, scaleSeekBar, sourceTime, targetTime, timeText, topBar;
    // the first null breaks out with id pointing at that child.
    missingId: {
      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.scaleSeekBar;
      // findChildViewById is generic, so assigning to ScaleSeekBar casts the result; a view with
      // this id of another class raises ClassCastException rather than a missing-id error.
      ScaleSeekBar scaleSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (scaleSeekBar == null) {
        break missingId;
      }

      id = R.id.sourceTime;
      TextView sourceTime = ViewBindings.findChildViewById(rootView, id);
      if (sourceTime == null) {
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

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Runs only after topBar was found non-null; any exception from the nested bind reaches this
      // method's caller unchanged.
      WidgetDialogTopBarBinding binding_topBar = WidgetDialogTopBarBinding.bind(topBar);

      return new DialogSpeedDragBinding((LinearLayout) rootView, arrow, scaleSeekBar, sourceTime,
          targetTime, timeText, binding_topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
