/*
 * Binds the fragment_video_compress layout, which has a LinearLayout root. It exposes four
 * TextViews, two ParamView widgets and one RecommendRangeSeekBar, the last two being classes from
 * this project's widget package. inflate builds the tree and passes its root to bind. bind looks
 * up all seven ids in declaration order and calls the private constructor only when every one is
 * found. Otherwise it throws a NullPointerException naming the first missing id.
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
import com.priratra.converter.ui.widget.RecommendRangeSeekBar;

public final class FragmentVideoCompressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView compressText;

  @NonNull
  public final TextView compressValue;

  @NonNull
  public final TextView estimatedSize;

  /**
   * Project widget type. The view under R.id.mode must be a ParamView, or the assignment in bind
   * fails.
   */
  @NonNull
  public final ParamView mode;

  @NonNull
  public final ParamView outputSettings;

  /**
   * Holds the RecommendRangeSeekBar found under R.id.seekBar.
   */
  @NonNull
  public final RecommendRangeSeekBar seekBar;

  @NonNull
  public final TextView sourceSize;

  private FragmentVideoCompressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView compressText, @NonNull TextView compressValue,
      @NonNull TextView estimatedSize, @NonNull ParamView mode,
      @NonNull ParamView outputSettings, @NonNull RecommendRangeSeekBar seekBar,
      @NonNull TextView sourceSize) {
    this.rootView = rootView;
    this.compressText = compressText;
    this.compressValue = compressValue;
    this.estimatedSize = estimatedSize;
    this.mode = mode;
    this.outputSettings = outputSettings;
    this.seekBar = seekBar;
    this.sourceSize = sourceSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the inflated root for bind; the manual addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.fragment_video_compress, parent, false);
    // Reached only when attaching; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCompressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups go compressText, compressValue, estimatedSize, mode, outputSettings, seekBar,
    // sourceSize. If both mode and sourceSize are absent, the message names mode because the block
    // exits there.
    missingId: {
      id = R.id.compressText;
      TextView compressText = ViewBindings.findChildViewById(rootView, id);
      if (compressText == null) {
        break missingId;
      }

      id = R.id.compressValue;
      TextView compressValue = ViewBindings.findChildViewById(rootView, id);
      if (compressValue == null) {
        break missingId;
      }

      id = R.id.estimatedSize;
      TextView estimatedSize = ViewBindings.findChildViewById(rootView, id);
      if (estimatedSize == null) {
        break missingId;
      }

      id = R.id.mode;
      // findChildViewById returns a generic type, so a view of another class under this id throws
      // ClassCastException at this assignment rather than reaching the missing-view path.
      ParamView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.outputSettings;
      ParamView outputSettings = ViewBindings.findChildViewById(rootView, id);
      if (outputSettings == null) {
        break missingId;
      }

      id = R.id.seekBar;
      RecommendRangeSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sourceSize;
      TextView sourceSize = ViewBindings.findChildViewById(rootView, id);
      if (sourceSize == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new FragmentVideoCompressBinding((LinearLayout) rootView, compressText, compressValue,
          estimatedSize, mode, outputSettings, seekBar, sourceSize);
    }
    // The integer id becomes its resource name so the error shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
