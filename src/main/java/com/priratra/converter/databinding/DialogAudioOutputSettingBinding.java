/*
 * Binds the views of the dialog_audio_output_setting layout to typed final fields: five ParamView
 * rows for bitrate, codec, file name, format and sample rate, plus an included dialog top bar.
 * inflate builds the tree and passes it to bind, which resolves each view in a fixed order. bind
 * throws with the resource name of the first view it cannot find. An instance is created only once
 * every lookup has succeeded, so all fields are non-null.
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

public final class DialogAudioOutputSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ParamView bitrate;

  @NonNull
  public final ParamView codec;

  @NonNull
  public final ParamView fileName;

  @NonNull
  public final ParamView format;

  @NonNull
  public final ParamView sampleRate;

  /**
   * Nested binding for the included dialog top bar, so its own views are reached through this
   * object.
   */
  @NonNull
  public final WidgetDialogTopBarBinding topBar;

  /**
   * Private; bind is the only caller and passes views it has already located.
   */
  private DialogAudioOutputSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ParamView bitrate, @NonNull ParamView codec, @NonNull ParamView fileName,
      @NonNull ParamView format, @NonNull ParamView sampleRate,
      @NonNull WidgetDialogTopBarBinding topBar) {
    this.rootView = rootView;
    this.bitrate = bitrate;
    this.codec = codec;
    this.fileName = fileName;
    this.format = format;
    this.sampleRate = sampleRate;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioOutputSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_audio_output_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioOutputSettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    // Any lookup that returns null breaks here with id set to that lookup's id, so the order of
    // the lookups decides which missing view is reported.
    missingId: {
      id = R.id.bitrate;
      ParamView bitrate = ViewBindings.findChildViewById(rootView, id);
      if (bitrate == null) {
        break missingId;
      }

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

      // The field is sampleRate but the id is sample_rate, so a missing view is reported as
      // sample_rate and the XML must use that id.
      id = R.id.sample_rate;
      ParamView sampleRate = ViewBindings.findChildViewById(rootView, id);
      if (sampleRate == null) {
        break missingId;
      }

      id = R.id.topBar;
      // The include root is found as a plain View, then wrapped so its children are bound by
      // WidgetDialogTopBarBinding.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      WidgetDialogTopBarBinding binding_topBar = WidgetDialogTopBarBinding.bind(topBar);

      // Requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogAudioOutputSettingBinding((LinearLayout) rootView, bitrate, codec, fileName,
          format, sampleRate, binding_topBar);
    }
    // Only a break reaches here, so id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
