/*
 * Wraps dialog_seek_bar, a LinearLayout root that holds a SeekBar, several TextViews and a top bar
 * bound through WidgetDialogTopBarBinding. Both inflate overloads end in bind. bind finds the IDs
 * in a fixed order, binds the top bar as soon as its view is found, and constructs this object
 * only after the last ID resolves. A missing ID leads to a NullPointerException that names it.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

/**
 * Typed references to the views of R.layout.dialog_seek_bar. Every field is non-null once bind
 * returns.
 */
public final class DialogSeekBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView middleValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView title;

  /**
   * Held as a nested binding, so the top bar's own views are reached through this field and not
   * through fields of this class.
   */
  @NonNull
  public final WidgetDialogTopBarBinding topBar;

  @NonNull
  public final TextView value;

  private DialogSeekBarBinding(@NonNull LinearLayout rootView, @NonNull TextView maxValue,
      @NonNull TextView middleValue, @NonNull TextView minValue, @NonNull SeekBar seekBar,
      @NonNull TextView title, @NonNull WidgetDialogTopBarBinding topBar, @NonNull TextView value) {
    this.rootView = rootView;
    this.maxValue = maxValue;
    this.middleValue = middleValue;
    this.minValue = minValue;
    this.seekBar = seekBar;
    this.title = title;
    this.topBar = topBar;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets parent for layout params but false for attaching, so the returned view is the
    // dialog root that bind expects.
    View root = inflater.inflate(R.layout.dialog_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeekBarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, and breaking out leaves it on the failed one for the message
    // below.
    missingId: {
      id = R.id.maxValue;
      TextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.middleValue;
      TextView middleValue = ViewBindings.findChildViewById(rootView, id);
      if (middleValue == null) {
        break missingId;
      }

      id = R.id.minValue;
      TextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Runs before value is looked up, so when value is missing the top bar has already been
      // bound by the time the error names R.id.value.
      WidgetDialogTopBarBinding binding_topBar = WidgetDialogTopBarBinding.bind(topBar);

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Needs a LinearLayout root; another type throws ClassCastException here even after all
      // lookups succeeded.
      return new DialogSeekBarBinding((LinearLayout) rootView, maxValue, middleValue, minValue,
          seekBar, title, binding_topBar, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
