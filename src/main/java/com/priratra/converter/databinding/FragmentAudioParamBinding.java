/*
 * Binds the fragment_audio_param layout to typed fields: a ScrollView holding thirteen ParamView
 * rows and a moreTitle TextView. inflate creates the tree and passes its root to bind. bind
 * resolves each id in declaration order and constructs the binding only once all fourteen views
 * are present. A missing id stops the search at that view and surfaces as a NullPointerException
 * carrying the resource name, so the layout and this class must keep the same ids and view types.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.ParamView;

public final class FragmentAudioParamBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ParamView bitrate;

  @NonNull
  public final ParamView channel;

  @NonNull
  public final ParamView codec;

  @NonNull
  public final ParamView denoise;

  @NonNull
  public final ParamView echo;

  @NonNull
  public final ParamView fadeIn;

  @NonNull
  public final ParamView fadeOut;

  @NonNull
  public final ParamView fileName;

  @NonNull
  public final ParamView format;

  @NonNull
  public final TextView moreTitle;

  @NonNull
  public final ParamView reverse;

  @NonNull
  public final ParamView sampleRate;

  @NonNull
  public final ParamView vbr;

  @NonNull
  public final ParamView volume;

  /**
   * Takes the fourteen views in the same order in which bind looks them up; bind is the only
   * caller.
   */
  private FragmentAudioParamBinding(@NonNull ScrollView rootView, @NonNull ParamView bitrate,
      @NonNull ParamView channel, @NonNull ParamView codec, @NonNull ParamView denoise,
      @NonNull ParamView echo, @NonNull ParamView fadeIn, @NonNull ParamView fadeOut,
      @NonNull ParamView fileName, @NonNull ParamView format, @NonNull TextView moreTitle,
      @NonNull ParamView reverse, @NonNull ParamView sampleRate, @NonNull ParamView vbr,
      @NonNull ParamView volume) {
    this.rootView = rootView;
    this.bitrate = bitrate;
    this.channel = channel;
    this.codec = codec;
    this.denoise = denoise;
    this.echo = echo;
    this.fadeIn = fadeIn;
    this.fadeOut = fadeOut;
    this.fileName = fileName;
    this.format = format;
    this.moreTitle = moreTitle;
    this.reverse = reverse;
    this.sampleRate = sampleRate;
    this.vbr = vbr;
    this.volume = volume;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent's LayoutParams type apply while
    // inflate still returns the ScrollView itself. Attaching afterwards with addView keeps that
    // return value. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_audio_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, such as a tree already inflated elsewhere;
   * rootView itself must be a ScrollView because of the cast at the end.
   */
  @NonNull
  public static FragmentAudioParamBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bitrate;
      ParamView bitrate = ViewBindings.findChildViewById(rootView, id);
      if (bitrate == null) {
        break missingId;
      }

      id = R.id.channel;
      ParamView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.codec;
      ParamView codec = ViewBindings.findChildViewById(rootView, id);
      if (codec == null) {
        break missingId;
      }

      id = R.id.denoise;
      ParamView denoise = ViewBindings.findChildViewById(rootView, id);
      if (denoise == null) {
        break missingId;
      }

      id = R.id.echo;
      ParamView echo = ViewBindings.findChildViewById(rootView, id);
      if (echo == null) {
        break missingId;
      }

      id = R.id.fadeIn;
      ParamView fadeIn = ViewBindings.findChildViewById(rootView, id);
      if (fadeIn == null) {
        break missingId;
      }

      id = R.id.fadeOut;
      ParamView fadeOut = ViewBindings.findChildViewById(rootView, id);
      if (fadeOut == null) {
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

      id = R.id.moreTitle;
      TextView moreTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreTitle == null) {
        break missingId;
      }

      id = R.id.reverse;
      ParamView reverse = ViewBindings.findChildViewById(rootView, id);
      if (reverse == null) {
        break missingId;
      }

      // The field sampleRate maps to the id sample_rate, so an error message for it shows
      // sample_rate, not sampleRate.
      id = R.id.sample_rate;
      ParamView sampleRate = ViewBindings.findChildViewById(rootView, id);
      if (sampleRate == null) {
        break missingId;
      }

      id = R.id.vbr;
      ParamView vbr = ViewBindings.findChildViewById(rootView, id);
      if (vbr == null) {
        break missingId;
      }

      id = R.id.volume;
      ParamView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. The views are passed by position,
      // so the argument order must match the constructor's parameter order.
      return new FragmentAudioParamBinding((ScrollView) rootView, bitrate, channel, codec, denoise,
          echo, fadeIn, fadeOut, fileName, format, moreTitle, reverse, sampleRate, vbr, volume);
    }
    // getResourceName gives a package:type/entry string, so a missing volume view produces a
    // message ending in id/volume. Only the first missing id is reported: if both echo and vbr are
    // absent, the message names echo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
