/*
 * Binds the views of the dialog_asr_parameter layout, a dialog with cancel and ok text buttons, a
 * language row with its label, and a switch, to typed final fields. The three-argument inflate
 * creates the view tree and passes it to bind. bind checks all six children in order and throws
 * with the resource name of the first one missing. When every view is present, bind returns an
 * instance whose fields are all non-null.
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
import com.suke.widget.SwitchButton;

public final class DialogAsrParameterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout language;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView ok;

  @NonNull
  public final SwitchButton phoneRecordingSwitch;

  @NonNull
  public final TextView textView6;

  /**
   * Reachable only from bind, which passes views it has already found.
   */
  private DialogAsrParameterBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout language, @NonNull TextView languageText, @NonNull TextView ok,
      @NonNull SwitchButton phoneRecordingSwitch, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.language = language;
    this.languageText = languageText;
    this.ok = ok;
    this.phoneRecordingSwitch = phoneRecordingSwitch;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate entry point here, so callers must supply the parent and attach flag.
   */
  @NonNull
  public static DialogAsrParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_asr_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAsrParameterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    // Ids are checked in field order from cancel to textView6, and the first absent one ends the
    // block with id still set to it.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.language;
      LinearLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.languageText;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.phoneRecordingSwitch;
      SwitchButton phoneRecordingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (phoneRecordingSwitch == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type fails here after all six lookups
      // succeed.
      return new DialogAsrParameterBinding((LinearLayout) rootView, cancel, language, languageText,
          ok, phoneRecordingSwitch, textView6);
    }
    // Reached only on a failed lookup; builds the message from the resource name of the failing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
