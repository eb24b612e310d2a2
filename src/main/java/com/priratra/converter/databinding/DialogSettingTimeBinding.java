/*
 * Gives typed access to the views of the dialog_setting_time layout. inflate creates the layout
 * and hands its root to bind. bind finds each required child by id, wraps the topBar child in a
 * WidgetDialogTopBarBinding, and only then calls the private constructor. If any child is absent,
 * bind throws instead of returning a partial object, so each public field of a returned instance
 * refers to a found view.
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

public final class DialogSettingTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView endTimeTitle;

  @NonNull
  public final TextView middleSign;

  @NonNull
  public final RecyclerView millisecondPicker;

  @NonNull
  public final RecyclerView minutePicker;

  @NonNull
  public final RecyclerView secondPicker;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView startTimeTitle;

  /**
   * A nested binding rather than a view, built in bind from the child whose id is topBar.
   */
  @NonNull
  public final WidgetDialogTopBarBinding topBar;

  /**
   * Private, so instances come only from bind after all nine children were found.
   */
  private DialogSettingTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView endTime,
      @NonNull TextView endTimeTitle, @NonNull TextView middleSign,
      @NonNull RecyclerView millisecondPicker, @NonNull RecyclerView minutePicker,
      @NonNull RecyclerView secondPicker, @NonNull TextView startTime,
      @NonNull TextView startTimeTitle, @NonNull WidgetDialogTopBarBinding topBar) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.endTimeTitle = endTimeTitle;
    this.middleSign = middleSign;
    this.millisecondPicker = millisecondPicker;
    this.minutePicker = minutePicker;
    this.secondPicker = secondPicker;
    this.startTime = startTime;
    this.startTimeTitle = startTimeTitle;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without
    // attaching. addView below attaches only when attachToParent is true, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_setting_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingTimeBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first absent child.
    int id;
    // Lookups run in alphabetical order of id name, so with several children missing the message
    // names the first in that order. If startTime and topBar are both absent, id still holds
    // R.id.startTime when the break fires.
    missingId: {
      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.endTimeTitle;
      TextView endTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTitle == null) {
        break missingId;
      }

      id = R.id.middleSign;
      TextView middleSign = ViewBindings.findChildViewById(rootView, id);
      if (middleSign == null) {
        break missingId;
      }

      id = R.id.millisecondPicker;
      RecyclerView millisecondPicker = ViewBindings.findChildViewById(rootView, id);
      if (millisecondPicker == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      RecyclerView minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.secondPicker;
      RecyclerView secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.startTimeTitle;
      TextView startTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTitle == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Found as a plain View and handed to WidgetDialogTopBarBinding.bind; an exception thrown
      // there propagates to the caller of this bind.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      WidgetDialogTopBarBinding binding_topBar = WidgetDialogTopBarBinding.bind(topBar);

      return new DialogSettingTimeBinding((LinearLayout) rootView, endTime, endTimeTitle,
          middleSign, millisecondPicker, minutePicker, secondPicker, startTime, startTimeTitle,
          binding_topBar);
    }
    // Reached only by a break, so id is the missing child's id; getResourceName turns it into a
    // name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
