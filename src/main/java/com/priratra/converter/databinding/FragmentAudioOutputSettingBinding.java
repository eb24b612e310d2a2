/*
 * Holds direct references to the views of the fragment_audio_output_setting layout: a title
 * TextView and five ParamView rows under a LinearLayout root. inflate builds the view tree from
 * the layout and hands its root to bind. bind looks up each id in a fixed order and either returns
 * a binding with every field set or throws, naming the first id it could not find. The fields are
 * final, so a binding keeps the tree it was built from; binding a new tree takes another call to
 * bind.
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
import com.priratra.converter.ui.widget.ParamView;

public final class FragmentAudioOutputSettingBinding implements ViewBinding {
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
  public final TextView paramTitle;

  @NonNull
  public final ParamView sampleRate;

  /**
   * Only bind calls this, after it has checked every view, so none of the arguments is null here.
   */
  private FragmentAudioOutputSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ParamView bitrate, @NonNull ParamView codec, @NonNull ParamView fileName,
      @NonNull ParamView format, @NonNull TextView paramTitle, @NonNull ParamView sampleRate) {
    this.rootView = rootView;
    this.bitrate = bitrate;
    this.codec = codec;
    this.fileName = fileName;
    this.format = format;
    this.paramTitle = paramTitle;
    this.sampleRate = sampleRate;
  }

  /**
   * Returns the root as a LinearLayout rather than the View that ViewBinding declares, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioOutputSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root for its cast; parent still supplies the layout params. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_audio_output_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioOutputSettingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.paramTitle;
      TextView paramTitle = ViewBindings.findChildViewById(rootView, id);
      if (paramTitle == null) {
        break missingId;
      }

      id = R.id.sample_rate;
      ParamView sampleRate = ViewBindings.findChildViewById(rootView, id);
      if (sampleRate == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentAudioOutputSettingBinding((LinearLayout) rootView, bitrate, codec,
          fileName, format, paramTitle, sampleRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
