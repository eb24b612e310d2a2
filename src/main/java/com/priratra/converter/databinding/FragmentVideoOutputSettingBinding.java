/*
 * Binds the fragment_video_output_setting layout, with a LinearLayout root, to two ParamView
 * widgets named codec and format. inflate builds the tree and passes its root to bind. bind looks
 * up both ids and constructs the binding only if both views are present. Otherwise it throws a
 * NullPointerException naming the first id that is missing.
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

public final class FragmentVideoOutputSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ParamView codec;

  @NonNull
  public final ParamView format;

  private FragmentVideoOutputSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ParamView codec, @NonNull ParamView format) {
    this.rootView = rootView;
    this.codec = codec;
    this.format = format;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoOutputSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root for bind; parent supplies only layout
    // params.
    View root = inflater.inflate(R.layout.fragment_video_output_setting, parent, false);
    // Reached only when attaching, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoOutputSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // codec is looked up before format; if codec is absent, format is never searched and codec is
    // reported.
    missingId: {
      id = R.id.codec;
      ParamView codec = ViewBindings.findChildViewById(rootView, id);
      if (codec == null) {
        break missingId;
      }

      id = R.id.format;
      ParamView format = ViewBindings.findChildViewById(rootView, id);
      if (format == null) {
        break missingId;
      }

      // Fails with ClassCastException when the layout root is not a LinearLayout.
      return new FragmentVideoOutputSettingBinding((LinearLayout) rootView, codec, format);
    }
    // Resource name of the failing id, so the exception names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
