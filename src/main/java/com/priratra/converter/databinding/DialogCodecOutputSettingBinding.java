/*
 * Binds the views of the dialog_codec_output_setting layout to typed final fields: ParamView rows
 * for audio codec, video codec, file name and format, plus an included dialog top bar. inflate
 * creates the tree and passes it to bind. bind looks up the five children in a fixed order and
 * throws with the resource name of the first one missing. It builds the instance only when all
 * five are found, so no field is null.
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

public final class DialogCodecOutputSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ParamView audioCodec;

  @NonNull
  public final ParamView fileName;

  @NonNull
  public final ParamView format;

  /**
   * Nested binding for the included dialog top bar; its inner views are reached through it.
   */
  @NonNull
  public final WidgetDialogTopBarBinding topBar;

  @NonNull
  public final ParamView videoCodec;

  /**
   * Private; only bind constructs instances, after each view has been found.
   */
  private DialogCodecOutputSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ParamView audioCodec, @NonNull ParamView fileName, @NonNull ParamView format,
      @NonNull WidgetDialogTopBarBinding topBar, @NonNull ParamView videoCodec) {
    this.rootView = rootView;
    this.audioCodec = audioCodec;
    this.fileName = fileName;
    this.format = format;
    this.topBar = topBar;
    this.videoCodec = videoCodec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCodecOutputSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; attaching is done below and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.dialog_codec_output_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodecOutputSettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in alphabetical id order, and each break leaves id on the failing view, e.g. a
    // missing format row is reported even if videoCodec is also absent.
    missingId: {
      id = R.id.audioCodec;
      ParamView audioCodec = ViewBindings.findChildViewById(rootView, id);
      if (audioCodec == null) {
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
      // The include is checked as a plain View and then wrapped. The wrapping happens before
      // videoCodec is looked up, so an exception from that nested bind surfaces first.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      WidgetDialogTopBarBinding binding_topBar = WidgetDialogTopBarBinding.bind(topBar);

      id = R.id.videoCodec;
      ParamView videoCodec = ViewBindings.findChildViewById(rootView, id);
      if (videoCodec == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws ClassCastException after all
      // lookups pass.
      return new DialogCodecOutputSettingBinding((LinearLayout) rootView, audioCodec, fileName,
          format, binding_topBar, videoCodec);
    }
    // Reached only by break; converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
