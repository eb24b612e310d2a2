/*
 * Binds the fragment_control_volume layout: a LinearLayout root holding a SeekBar, a ParamView
 * named mode, and five TextViews (title, minValue, middleValue, maxValue, seekValue). bind looks
 * up the seven ids in order and builds the binding when all of them exist. Otherwise it throws a
 * NullPointerException with the resource name of the missing id.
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
import com.priratra.converter.ui.widget.ParamView;

public final class FragmentControlVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView middleValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final ParamView mode;

  /**
   * The seekBar id is also used by the pitch control binding. Lookups search only under each
   * binding's own root, so the shared id does not mix up the two layouts.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView seekValue;

  @NonNull
  public final TextView title;

  /**
   * bind is the only caller and passes the views in the order it found them.
   */
  private FragmentControlVolumeBinding(@NonNull LinearLayout rootView, @NonNull TextView maxValue,
      @NonNull TextView middleValue, @NonNull TextView minValue, @NonNull ParamView mode,
      @NonNull SeekBar seekBar, @NonNull TextView seekValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.maxValue = maxValue;
    this.middleValue = middleValue;
    this.minValue = minValue;
    this.mode = mode;
    this.seekBar = seekBar;
    this.seekValue = seekValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the LinearLayout root itself; addView then attaches
    // it on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_control_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree that contains these ids; rootView must itself be a LinearLayout for the
   * final cast.
   */
  @NonNull
  public static FragmentControlVolumeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.mode;
      ParamView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekValue;
      TextView seekValue = ViewBindings.findChildViewById(rootView, id);
      if (seekValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentControlVolumeBinding((LinearLayout) rootView, maxValue, middleValue,
          minValue, mode, seekBar, seekValue, title);
    }
    // Only the first missing view, in the order maxValue through title, is named; if mode and
    // title are both absent, the message names mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
