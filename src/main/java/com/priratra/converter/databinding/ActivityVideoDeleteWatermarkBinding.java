/*
 * Binds the views of the activity_video_delete_watermark layout to typed final fields, so callers
 * reach them without repeated lookups. Callers either inflate the layout, which builds the view
 * tree and passes it to bind, or call bind on a tree that is already inflated. bind looks up all
 * twelve child views in a fixed order and stops at the first one that is missing, throwing with
 * that view's resource name. The instance is built only when every lookup succeeds, so every
 * public field is non-null. The topBar child is wrapped in its own WidgetTopBarBinding rather than
 * exposed as a plain view.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.BoxSelectView;
import com.priratra.converter.ui.widget.ClipSelectorView;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;

public final class ActivityVideoDeleteWatermarkBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and returned through getRoot, as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClipSelectorView clipSelectorView;

  @NonNull
  public final TextView next;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final CustomGSYVideoPlayer playView;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final ConstraintLayout selectedBar;

  @NonNull
  public final BoxSelectView selectionBox;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FrameLayout test;

  @NonNull
  public final TextView timeRange;

  /**
   * Nested binding for the included top bar. bind builds it from the view found under R.id.topBar,
   * so the top bar's children are reached through this object.
   */
  @NonNull
  public final WidgetTopBarBinding topBar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor itself does no checking.
   */
  private ActivityVideoDeleteWatermarkBinding(@NonNull LinearLayout rootView,
      @NonNull ClipSelectorView clipSelectorView, @NonNull TextView next,
      @NonNull ImageView pause, @NonNull ImageView play, @NonNull CustomGSYVideoPlayer playView,
      @NonNull TextView selectNum, @NonNull ConstraintLayout selectedBar,
      @NonNull BoxSelectView selectionBox, @NonNull View statusBar, @NonNull FrameLayout test,
      @NonNull TextView timeRange, @NonNull WidgetTopBarBinding topBar) {
    this.rootView = rootView;
    this.clipSelectorView = clipSelectorView;
    this.next = next;
    this.pause = pause;
    this.play = play;
    this.playView = playView;
    this.selectNum = selectNum;
    this.selectedBar = selectedBar;
    this.selectionBox = selectionBox;
    this.statusBar = statusBar;
    this.test = test;
    this.timeRange = timeRange;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityVideoDeleteWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDeleteWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout params
    // and the view is added by hand below. This means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_delete_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDeleteWatermarkBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    // Labelled block: a failed lookup breaks out to the throw below with id still holding the
    // failed id. Ids are checked in the order written, so if both next and pause are absent, the
    // message names only next.
    missingId: {
      id = R.id.clipSelectorView;
      ClipSelectorView clipSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (clipSelectorView == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playView;
      CustomGSYVideoPlayer playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.selectNum;
      TextView selectNum = ViewBindings.findChildViewById(rootView, id);
      if (selectNum == null) {
        break missingId;
      }

      id = R.id.selectedBar;
      ConstraintLayout selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      id = R.id.selectionBox;
      BoxSelectView selectionBox = ViewBindings.findChildViewById(rootView, id);
      if (selectionBox == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.test;
      FrameLayout test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.timeRange;
      TextView timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
        break missingId;
      }

      id = R.id.topBar;
      // The include is found as a plain View and only then wrapped, so a missing include is
      // reported under topBar before any of its inner views are bound.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      WidgetTopBarBinding binding_topBar = WidgetTopBarBinding.bind(topBar);

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException, after all lookups have passed.
      return new ActivityVideoDeleteWatermarkBinding((LinearLayout) rootView, clipSelectorView,
          next, pause, play, playView, selectNum, selectedBar, selectionBox, statusBar, test,
          timeRange, binding_topBar);
    }
    // Reached only through break, so id is the first id in the order above whose view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
