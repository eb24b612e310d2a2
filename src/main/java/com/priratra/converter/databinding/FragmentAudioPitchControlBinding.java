/*
 * Binds the fragment_audio_pitch_control layout: a FrameLayout root with a SeekBar, the TextViews
 * pitchValue and best_quality, and two LinearLayouts, pitchText and reset. inflate builds the tree
 * and delegates to bind. bind finds the five views in order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class FragmentAudioPitchControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bestQuality;

  /**
   * pitchText and reset are held as LinearLayout containers, not TextViews. The layout must
   * declare them as LinearLayout or a subclass, or the typed lookup in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout pitchText;

  @NonNull
  public final TextView pitchValue;

  @NonNull
  public final LinearLayout reset;

  @NonNull
  public final SeekBar seekBar;

  private FragmentAudioPitchControlBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bestQuality, @NonNull LinearLayout pitchText, @NonNull TextView pitchValue,
      @NonNull LinearLayout reset, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.bestQuality = bestQuality;
    this.pitchText = pitchText;
    this.pitchValue = pitchValue;
    this.reset = reset;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPitchControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the FrameLayout itself, which bind casts; attaching
    // through addView afterwards has the same effect as inflating attached.
    View root = inflater.inflate(R.layout.fragment_audio_pitch_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPitchControlBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The field bestQuality comes from the id best_quality, and that is the name an error
      // message would show.
      id = R.id.best_quality;
      TextView bestQuality = ViewBindings.findChildViewById(rootView, id);
      if (bestQuality == null) {
        break missingId;
      }

      id = R.id.pitchText;
      LinearLayout pitchText = ViewBindings.findChildViewById(rootView, id);
      if (pitchText == null) {
        break missingId;
      }

      id = R.id.pitchValue;
      TextView pitchValue = ViewBindings.findChildViewById(rootView, id);
      if (pitchValue == null) {
        break missingId;
      }

      id = R.id.reset;
      LinearLayout reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; a rootView that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new FragmentAudioPitchControlBinding((FrameLayout) rootView, bestQuality, pitchText,
          pitchValue, reset, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
