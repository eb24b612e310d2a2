/*
 * Turns the activity_audio_split layout into a typed holder of its child views, so callers use
 * fields instead of repeated ID lookups. Either inflate overload builds the view tree from the
 * layout resource and hands its root to bind. bind finds each required child by ID in a fixed
 * order and throws on the first one that is absent. On success it passes every found view to the
 * private constructor, which stores them in final fields, so a returned instance has all
 * references set. The fileInfo child is wrapped in its own ItemFileBinding, whose bind runs inside
 * this one.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.AudioSplitView;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;

/**
 * Instances come only from bind, since the constructor is private, and no field is reassigned
 * after construction.
 */
public final class ActivityAudioSplitBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the layout root to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addSplitMark;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View cover;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView fastForward;

  /**
   * Not a view itself but a nested binding over the included item layout, built in bind from the
   * child found under R.id.fileInfo.
   */
  @NonNull
  public final ItemFileBinding fileInfo;

  /**
   * A ConstraintLayout Group is a helper, not a drawn container; visibility set on it is applied
   * to the views it references.
   */
  @NonNull
  public final Group groupSelectList;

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

  /**
   * Typed as the custom player widget; if the layout declared a different class under this ID, the
   * assignment in bind would fail with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CustomGSYVideoPlayer playView;

  @NonNull
  public final ImageView rewind;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final ConstraintLayout selectListBar;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final ConstraintLayout selectedBar;

  @NonNull
  public final RecyclerView splitListView;

  @NonNull
  public final AudioSplitView splitView;

  @NonNull
  public final TextView startTimeMinute;

  @NonNull
  public final TextView startTimeMs;

  @NonNull
  public final TextView startTimeSeconds;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextView stepLength;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView value;

  /**
   * Parameters arrive in the order bind passes them and each is stored unchanged; swapping two
   * arguments of the same type, such as two TextViews, would still compile but wire the wrong
   * views to the fields.
   */
  private ActivityAudioSplitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addSplitMark,
      @NonNull ImageView arrow, @NonNull ImageView back, @NonNull View cover,
      @NonNull TextView currentTime, @NonNull ImageView fastForward,
      @NonNull ItemFileBinding fileInfo, @NonNull Group groupSelectList, @NonNull TextView name,
      @NonNull TextView next, @NonNull ConstraintLayout outputSettings, @NonNull ImageView pause,
      @NonNull ImageView play, @NonNull CustomGSYVideoPlayer playView, @NonNull ImageView rewind,
      @NonNull RecyclerView selectList, @NonNull ConstraintLayout selectListBar,
      @NonNull TextView selectNum, @NonNull ConstraintLayout selectedBar,
      @NonNull RecyclerView splitListView, @NonNull AudioSplitView splitView,
      @NonNull TextView startTimeMinute, @NonNull TextView startTimeMs,
      @NonNull TextView startTimeSeconds, @NonNull FrameLayout statusBar,
      @NonNull TextView stepLength, @NonNull TextView title, @NonNull ConstraintLayout topBar,
      @NonNull TextView totalTime, @NonNull TextView value) {
    this.rootView = rootView;
    this.addSplitMark = addSplitMark;
    this.arrow = arrow;
    this.back = back;
    this.cover = cover;
    this.currentTime = currentTime;
    this.fastForward = fastForward;
    this.fileInfo = fileInfo;
    this.groupSelectList = groupSelectList;
    this.name = name;
    this.next = next;
    this.outputSettings = outputSettings;
    this.pause = pause;
    this.play = play;
    this.playView = playView;
    this.rewind = rewind;
    this.selectList = selectList;
    this.selectListBar = selectListBar;
    this.selectNum = selectNum;
    this.selectedBar = selectedBar;
    this.splitListView = splitListView;
    this.splitView = splitView;
    this.startTimeMinute = startTimeMinute;
    this.startTimeMs = startTimeMs;
    this.startTimeSeconds = startTimeSeconds;
    this.statusBar = statusBar;
    this.stepLength = stepLength;
    this.title = title;
    this.topBar = topBar;
    this.totalTime = totalTime;
    this.value = value;
  }

  /**
   * Returns the narrower ConstraintLayout type rather than View, so callers get layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so layout_ attributes on the layout's root element are not turned into
   * layout parameters; this suits a root whose parameters are set by whatever later hosts it.
   */
  @NonNull
  public static ActivityAudioSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, otherwise the addView call below throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityAudioSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root from it; attachToRoot
    // stays false so inflate returns the layout's own root rather than parent, and attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.activity_audio_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree of this layout; rootView must be the layout's root, a
   * ConstraintLayout, for the cast at the end to succeed.
   */
  @NonNull
  public static ActivityAudioSplitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its ID still in `id` for the error message.
    int id;
    missingId: {
      // The order of these checks decides which ID is reported: if both addSplitMark and arrow
      // were absent, only addSplitMark would appear in the message.
      id = R.id.addSplitMark;
      TextView addSplitMark = ViewBindings.findChildViewById(rootView, id);
      if (addSplitMark == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.fastForward;
      ImageView fastForward = ViewBindings.findChildViewById(rootView, id);
      if (fastForward == null) {
        break missingId;
      }

      id = R.id.fileInfo;
      // Looked up as a plain View because it is the root of an included layout; typed access to
      // its contents comes from the nested binding below.
      View fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }
      // Any checks on the included layout's own children happen inside this call, not in the
      // checks of this block.
      ItemFileBinding binding_fileInfo = ItemFileBinding.bind(fileInfo);

      id = R.id.groupSelectList;
      Group groupSelectList = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectList == null) {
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

      id = R.id.rewind;
      ImageView rewind = ViewBindings.findChildViewById(rootView, id);
      if (rewind == null) {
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

      id = R.id.splitListView;
      RecyclerView splitListView = ViewBindings.findChildViewById(rootView, id);
      if (splitListView == null) {
        break missingId;
      }

      id = R.id.splitView;
      AudioSplitView splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.startTimeMinute;
      TextView startTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (startTimeMinute == null) {
        break missingId;
      }

      id = R.id.startTimeMs;
      TextView startTimeMs = ViewBindings.findChildViewById(rootView, id);
      if (startTimeMs == null) {
        break missingId;
      }

      id = R.id.startTimeSeconds;
      TextView startTimeSeconds = ViewBindings.findChildViewById(rootView, id);
      if (startTimeSeconds == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.stepLength;
      TextView stepLength = ViewBindings.findChildViewById(rootView, id);
      if (stepLength == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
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

      // Reached only when every lookup succeeded; a root that is not a ConstraintLayout would
      // throw ClassCastException at this cast.
      return new ActivityAudioSplitBinding((ConstraintLayout) rootView, addSplitMark, arrow, back,
          cover, currentTime, fastForward, binding_fileInfo, groupSelectList, name, next,
          outputSettings, pause, play, playView, rewind, selectList, selectListBar, selectNum,
          selectedBar, splitListView, splitView, startTimeMinute, startTimeMs, startTimeSeconds,
          statusBar, stepLength, title, topBar, totalTime, value);
    }
    // Reached only through a break, with id still holding the first absent view; getResourceName
    // turns the int into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
