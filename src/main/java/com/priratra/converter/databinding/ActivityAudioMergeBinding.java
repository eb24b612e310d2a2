/*
 * Gives typed, non-null access to every identified child view of the activity_audio_merge layout
 * through final fields of one object. inflate inflates the layout, optionally adds the root to a
 * parent, and delegates to bind. bind resolves each child by id in a fixed order and either
 * constructs the object or throws naming the first id it could not find. The constructor is
 * reachable only from bind, so every instance has passed those checks, and getRoot returns the
 * root those views were found under.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;
import com.priratra.converter.ui.widget.MergeSeekBar;

/**
 * Implementing ViewBinding lets shared code obtain the root through getRoot without knowing this
 * class. Every public field is assigned once and never changes.
 */
public final class ActivityAudioMergeBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. bind casts its argument to this type, so the layout's
   * root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView audioName;

  @NonNull
  public final ImageView back;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final View cover;

  @NonNull
  public final TextView currentTime;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so one call on it
   * shows or hides them all at once.
   */
  @NonNull
  public final Group groupSelectList;

  @NonNull
  public final FrameLayout item;

  @NonNull
  public final RecyclerView mergeList;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView next;

  @NonNull
  public final ConstraintLayout outputSettings;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final CustomGSYVideoPlayer playView;

  @NonNull
  public final ConstraintLayout playerControlBar;

  @NonNull
  public final MergeSeekBar progressBar;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final ConstraintLayout selectListBar;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final ConstraintLayout selectedBar;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final LinearLayout time;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topbar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView value;

  /**
   * Only bind calls this, after null-checking each view. Many adjacent parameters share a type, so
   * the order must match the call in bind exactly, or views silently land in the wrong fields.
   */
  private ActivityAudioMergeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView add,
      @NonNull ImageView arrow, @NonNull TextView audioName, @NonNull ImageView back,
      @NonNull View bottomBorder, @NonNull View cover, @NonNull TextView currentTime,
      @NonNull Group groupSelectList, @NonNull FrameLayout item, @NonNull RecyclerView mergeList,
      @NonNull TextView name, @NonNull TextView next, @NonNull ConstraintLayout outputSettings,
      @NonNull ImageView pause, @NonNull ImageView play, @NonNull CustomGSYVideoPlayer playView,
      @NonNull ConstraintLayout playerControlBar, @NonNull MergeSeekBar progressBar,
      @NonNull RecyclerView selectList, @NonNull ConstraintLayout selectListBar,
      @NonNull TextView selectNum, @NonNull ConstraintLayout selectedBar,
      @NonNull FrameLayout statusBar, @NonNull LinearLayout time, @NonNull TextView title,
      @NonNull ConstraintLayout topbar, @NonNull TextView totalTime, @NonNull TextView value) {
    this.rootView = rootView;
    this.add = add;
    this.arrow = arrow;
    this.audioName = audioName;
    this.back = back;
    this.bottomBorder = bottomBorder;
    this.cover = cover;
    this.currentTime = currentTime;
    this.groupSelectList = groupSelectList;
    this.item = item;
    this.mergeList = mergeList;
    this.name = name;
    this.next = next;
    this.outputSettings = outputSettings;
    this.pause = pause;
    this.play = play;
    this.playView = playView;
    this.playerControlBar = playerControlBar;
    this.progressBar = progressBar;
    this.selectList = selectList;
    this.selectListBar = selectListBar;
    this.selectNum = selectNum;
    this.selectedBar = selectedBar;
    this.statusBar = statusBar;
    this.time = time;
    this.title = title;
    this.topbar = topbar;
    this.totalTime = totalTime;
    this.value = value;
  }

  /**
   * Returns the root narrowed from View to ConstraintLayout, the view to pass to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach flag, leaving the caller to place the returned root.
   */
  @NonNull
  public static ActivityAudioMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  @NonNull
  public static ActivityAudioMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root LayoutParams for that parent while
    // still returning the layout's own root, which bind needs as its search origin.
    View root = inflater.inflate(R.layout.activity_audio_merge, parent, false);
    if (attachToParent) {
      // The root is added by hand so that the binding is always built from the inflated root,
      // whether or not it is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a root inflated elsewhere, as long as it came from this layout. Every identified
   * child must be present somewhere beneath it.
   */
  @NonNull
  public static ActivityAudioMergeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup leaves the failing id in place when the block is left early.
      // Because lookups follow this order, only the first missing view is named.
      id = R.id.add;
      // findChildViewById returns null when no descendant has the id. The inferred cast means a
      // view of another class under this id raises ClassCastException instead.
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.audioName;
      TextView audioName = ViewBindings.findChildViewById(rootView, id);
      if (audioName == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.currentTime;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.groupSelectList;
      Group groupSelectList = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectList == null) {
        break missingId;
      }

      id = R.id.item;
      FrameLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.mergeList;
      RecyclerView mergeList = ViewBindings.findChildViewById(rootView, id);
      if (mergeList == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.outputSettings;
      ConstraintLayout outputSettings = ViewBindings.findChildViewById(rootView, id);
      if (outputSettings == null) {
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

      id = R.id.playerControlBar;
      ConstraintLayout playerControlBar = ViewBindings.findChildViewById(rootView, id);
      if (playerControlBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      MergeSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectList;
      RecyclerView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      id = R.id.selectListBar;
      ConstraintLayout selectListBar = ViewBindings.findChildViewById(rootView, id);
      if (selectListBar == null) {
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
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.time;
      LinearLayout time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topbar;
      ConstraintLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.totalTime;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Only reachable when all lookups succeeded. The cast of rootView fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityAudioMergeBinding((ConstraintLayout) rootView, add, arrow, audioName,
          back, bottomBorder, cover, currentTime, groupSelectList, item, mergeList, name, next,
          outputSettings, pause, play, playView, playerControlBar, progressBar, selectList,
          selectListBar, selectNum, selectedBar, statusBar, time, title, topbar, totalTime, value);
    }
    // Reached only by a break. The resource name reports which id was missing, in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, means inflate and bind either give a fully bound
    // object or throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
