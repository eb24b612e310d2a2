/*
 * Gives typed access to the dialog_video_output_setting layout: three ParamView rows for codec,
 * file name and format, plus an included top bar. Callers use inflate to create the tree, or bind
 * to attach to an existing one. Both paths end in the same ordered lookup. That lookup returns a
 * complete instance or throws with the first missing id, so every field is non-null once an
 * instance exists.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.ParamView;

public final class DialogVideoOutputSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ParamView codec;

  @NonNull
  public final ParamView fileName;

  @NonNull
  public final ParamView format;

  @NonNull
  public final WidgetDialogTopBarBinding topBar;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogVideoOutputSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ParamView codec, @NonNull ParamView fileName, @NonNull ParamView format,
      @NonNull WidgetDialogTopBarBinding topBar) {
    this.rootView = rootView;
    this.codec = codec;
    this.fileName = fileName;
    this.format = format;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoOutputSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attachment is deferred. With attachToParent
    // true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_video_output_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoOutputSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order codec, fileName, format, topBar, and the first null stops the rest.
    // For example, if fileName is missing, format is never looked up and the message names
    // fileName even when format is absent too.
    missingId: {
      id = R.id.codec;
      ParamView codec = ViewBindings.findChildViewById(rootView, id);
      if (codec == null) {
        break missingId;
      }

      id = R.id.fileName;
      ParamView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.format;
      ParamView format = ViewBindings.findChildViewById(rootView, id);
      if (format == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The included top bar is wrapped in its own binding only after its view is confirmed
      // present.
      WidgetDialogTopBarBinding binding_topBar = WidgetDialogTopBarBinding.bind(topBar);

      return new DialogVideoOutputSettingBinding((LinearLayout) rootView, codec, fileName, format,
          binding_topBar);
    }
    // id still holds the value assigned just before the failed lookup, which is what makes this
    // name the right one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
