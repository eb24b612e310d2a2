/*
 * Binds the image parameter fragment layout, whose root is a ScrollView, to three ParamView
 * fields. inflate creates the view tree and calls bind. bind finds the three views in order and
 * throws a NullPointerException naming the first missing ID.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.ParamView;

public final class FragmentImageParamBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ParamView fileName;

  @NonNull
  public final ParamView format;

  @NonNull
  public final ParamView resolution;

  /**
   * Private, so each instance comes from bind after all three lookups succeeded.
   */
  private FragmentImageParamBinding(@NonNull ScrollView rootView, @NonNull ParamView fileName,
      @NonNull ParamView format, @NonNull ParamView resolution) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.format = format;
    this.resolution = resolution;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the ScrollView itself. A null parent is accepted
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_image_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageParamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.resolution;
      ParamView resolution = ViewBindings.findChildViewById(rootView, id);
      if (resolution == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException. The lookups above
      // search the root's children, so the root's own ID is never checked.
      return new FragmentImageParamBinding((ScrollView) rootView, fileName, format, resolution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
