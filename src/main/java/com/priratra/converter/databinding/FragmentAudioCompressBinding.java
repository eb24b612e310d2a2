/*
 * Gives typed access to the fragment_audio_compress layout: a SeekBar with its labels, text views
 * for bitrate, source size and estimated size, a divider view, an arrow image and an
 * output-settings container. inflate builds the tree and calls bind. bind looks up the twelve
 * children in one fixed order. It returns a complete instance or throws with the resource name of
 * the first child it could not find, so callers never see a null field.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class FragmentAudioCompressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView bestQuality;

  @NonNull
  public final TextView bitrateText;

  @NonNull
  public final TextView bitrateValue;

  @NonNull
  public final TextView estimatedSize;

  @NonNull
  public final TextView estimatedText;

  /**
   * Held as a plain View, since bind requests no narrower type for it.
   */
  @NonNull
  public final View middleLine;

  /**
   * Typed as FrameLayout, so the layout must declare this id on that class or a subclass for the
   * cast to hold.
   */
  @NonNull
  public final FrameLayout outputSettings;

  /**
   * The platform android.widget.SeekBar, unlike the custom ScaleSeekBar used elsewhere in this
   * package.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView smallest;

  @NonNull
  public final TextView sourceSize;

  @NonNull
  public final TextView sourceText;

  /**
   * Private, and filled only by bind after all twelve lookups succeed.
   */
  private FragmentAudioCompressBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView bestQuality, @NonNull TextView bitrateText, @NonNull TextView bitrateValue,
      @NonNull TextView estimatedSize, @NonNull TextView estimatedText, @NonNull View middleLine,
      @NonNull FrameLayout outputSettings, @NonNull SeekBar seekBar, @NonNull TextView smallest,
      @NonNull TextView sourceSize, @NonNull TextView sourceText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bestQuality = bestQuality;
    this.bitrateText = bitrateText;
    this.bitrateValue = bitrateValue;
    this.estimatedSize = estimatedSize;
    this.estimatedText = estimatedText;
    this.middleLine = middleLine;
    this.outputSettings = outputSettings;
    this.seekBar = seekBar;
    this.smallest = smallest;
    this.sourceSize = sourceSize;
    this.sourceText = sourceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as LinearLayout. The cast in bind means a different root class would fail
    // there, not here.
    return rootView;
  }

  @NonNull
  public static FragmentAudioCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio_compress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioCompressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so a break leaves the failing id behind. For example, if
    // arrow through estimatedText are found but middleLine is missing, the message names
    // middleLine and seekBar is never searched.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The id is best_quality while the field is bestQuality, so a failure here reports the
      // underscored resource name.
      id = R.id.best_quality;
      TextView bestQuality = ViewBindings.findChildViewById(rootView, id);
      if (bestQuality == null) {
        break missingId;
      }

      id = R.id.bitrateText;
      TextView bitrateText = ViewBindings.findChildViewById(rootView, id);
      if (bitrateText == null) {
        break missingId;
      }

      id = R.id.bitrateValue;
      TextView bitrateValue = ViewBindings.findChildViewById(rootView, id);
      if (bitrateValue == null) {
        break missingId;
      }

      id = R.id.estimatedSize;
      TextView estimatedSize = ViewBindings.findChildViewById(rootView, id);
      if (estimatedSize == null) {
        break missingId;
      }

      id = R.id.estimatedText;
      TextView estimatedText = ViewBindings.findChildViewById(rootView, id);
      if (estimatedText == null) {
        break missingId;
      }

      id = R.id.middleLine;
      View middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.outputSettings;
      FrameLayout outputSettings = ViewBindings.findChildViewById(rootView, id);
      if (outputSettings == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.smallest;
      TextView smallest = ViewBindings.findChildViewById(rootView, id);
      if (smallest == null) {
        break missingId;
      }

      id = R.id.sourceSize;
      TextView sourceSize = ViewBindings.findChildViewById(rootView, id);
      if (sourceSize == null) {
        break missingId;
      }

      id = R.id.sourceText;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      // Several adjacent parameters are all TextView. The argument order must match the
      // constructor exactly, or views land in the wrong fields without a compile error.
      return new FragmentAudioCompressBinding((LinearLayout) rootView, arrow, bestQuality, bitrateText,
          bitrateValue, estimatedSize, estimatedText, middleLine, outputSettings, seekBar, smallest,
          sourceSize, sourceText);
    }
    // getResourceName renders the numeric id as package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
