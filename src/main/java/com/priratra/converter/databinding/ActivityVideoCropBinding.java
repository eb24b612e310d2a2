/*
 * Wraps the view tree of R.layout.activity_video_crop and exposes each required child as a typed
 * final field. inflate parses the layout and hands the root to bind, which finds fourteen views by
 * ID in a fixed order, wraps the topBar view in a WidgetTopBarBinding and passes everything to the
 * private constructor. The first null lookup makes bind throw NullPointerException naming that ID,
 * so no instance exists with a missing field. getRoot returns the root LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.CropSelectView;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;

/**
 * Fields are assigned once in the constructor; getRoot is the only method the ViewBinding
 * interface requires.
 */
public final class ActivityVideoCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CropSelectView and CustomGSYVideoPlayer are project widgets. If a view of another class
   * carries one of their IDs, bind fails with ClassCastException at the typed assignment, not with
   * the missing-ID exception.
   */
  @NonNull
  public final CropSelectView cropSelectView;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView next;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final CustomGSYVideoPlayer playView;

  @NonNull
  public final RecyclerView ratioList;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final ConstraintLayout selectedBar;

  /**
   * statusBar is typed as a plain View here, so bind accepts any view class under that ID.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final FrameLayout test;

  /**
   * A nested binding: the top bar's own views are reached through this object, not as fields of
   * this class.
   */
  @NonNull
  public final WidgetTopBarBinding topBar;

  /**
   * Private so that only bind can build an instance, after all lookups succeed. The bind call must
   * pass arguments in this exact order, since several share the TextView and ImageView types.
   */
  private ActivityVideoCropBinding(@NonNull LinearLayout rootView,
      @NonNull CropSelectView cropSelectView, @NonNull TextView currentTime,
      @NonNull TextView duration, @NonNull TextView next, @NonNull ImageView pause,
      @NonNull ImageView play, @NonNull CustomGSYVideoPlayer playView,
      @NonNull RecyclerView ratioList, @NonNull SeekBar seekBar, @NonNull TextView selectNum,
      @NonNull ConstraintLayout selectedBar, @NonNull View statusBar, @NonNull FrameLayout test,
      @NonNull WidgetTopBarBinding topBar) {
    this.rootView = rootView;
    this.cropSelectView = cropSelectView;
    this.currentTime = currentTime;
    this.duration = duration;
    this.next = next;
    this.pause = pause;
    this.play = play;
    this.playView = playView;
    this.ratioList = ratioList;
    this.seekBar = seekBar;
    this.selectNum = selectNum;
    this.selectedBar = selectedBar;
    this.statusBar = statusBar;
    this.test = test;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the layout root. The parent only supplies layout
    // params, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_video_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCropBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break leaves id on the view that was not found; the success path returns inside the
    // block, so what follows it runs only on failure.
    missingId: {
      id = R.id.cropSelectView;
      CropSelectView cropSelectView = ViewBindings.findChildViewById(rootView, id);
      if (cropSelectView == null) {
        break missingId;
      }

      id = R.id.currentTime;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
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

      id = R.id.ratioList;
      RecyclerView ratioList = ViewBindings.findChildViewById(rootView, id);
      if (ratioList == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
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

      id = R.id.topBar;
      // Found as a plain View and wrapped next; its own children are checked inside
      // WidgetTopBarBinding.bind, after every other lookup here has passed.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      WidgetTopBarBinding binding_topBar = WidgetTopBarBinding.bind(topBar);

      // The cast requires a LinearLayout root; any other root class fails here with
      // ClassCastException.
      return new ActivityVideoCropBinding((LinearLayout) rootView, cropSelectView, currentTime,
          duration, next, pause, play, playView, ratioList, seekBar, selectNum, selectedBar,
          statusBar, test, binding_topBar);
    }
    // getResourceName turns the ID into a readable name for the message, for example
    // com.priratra.converter:id/topBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull return, and the view named is the
    // first missing one in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
