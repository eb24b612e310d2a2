/*
 * Binds the fragment_video_merge layout, with a LinearLayout root, to a RecyclerView mergeList and
 * a project ParamView outputSettings. inflate builds the tree and passes its root to bind. bind
 * looks up both ids and builds the binding only if both are found; otherwise it throws naming the
 * first missing id.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.ParamView;

public final class FragmentVideoMergeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mergeList;

  /**
   * Project widget type. The view under R.id.outputSettings must be a ParamView, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ParamView outputSettings;

  private FragmentVideoMergeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mergeList, @NonNull ParamView outputSettings) {
    this.rootView = rootView;
    this.mergeList = mergeList;
    this.outputSettings = outputSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the inflated root; attaching is done below so bind still
    // gets that root.
    View root = inflater.inflate(R.layout.fragment_video_merge, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoMergeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // mergeList is searched first, so when both views are missing the message names mergeList.
    missingId: {
      id = R.id.mergeList;
      RecyclerView mergeList = ViewBindings.findChildViewById(rootView, id);
      if (mergeList == null) {
        break missingId;
      }

      id = R.id.outputSettings;
      ParamView outputSettings = ViewBindings.findChildViewById(rootView, id);
      if (outputSettings == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new FragmentVideoMergeBinding((LinearLayout) rootView, mergeList, outputSettings);
    }
    // Readable resource name of the missing id, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
