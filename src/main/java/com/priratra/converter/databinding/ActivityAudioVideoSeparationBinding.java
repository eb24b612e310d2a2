/*
 * Maps the activity_audio_video_separation layout onto typed fields for its audio controls,
 * player, selection list, output settings and top bar. Either inflate overload builds the view
 * tree from the layout resource and passes its root to bind. bind resolves each required child by
 * ID and aborts with a NullPointerException naming the first one not found. Only when all are
 * present does bind call the private constructor, which copies each reference into a final field.
 * The topBar field holds a nested WidgetTopBarBinding created from the included top bar view
 * during the same bind call.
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
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.AudioProgressView;
import com.priratra.converter.ui.widget.MergeSeekBar;
import com.priratra.converter.ui.widget.ParamView;

/**
 * Holds one final reference per required child; because construction goes only through bind, none
 * of them is null on a returned instance.
 */
public final class ActivityAudioVideoSeparationBinding implements ViewBinding {
  /**
   * bind fills this by casting the inflated root, so the layout must have a ConstraintLayout as
   * its top element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout audioControlBar;

  @NonNull
  public final TextView audioCurrentTime;

  @NonNull
  public final TextView audioName;

  /**
   * ParamView is an app widget; the generic lookup in bind casts to whatever type the local
   * variable declares, so a different class in the layout under this ID throws ClassCastException
   * instead of reporting a missing view.
   */
  @NonNull
  public final ParamView audioNameBar;

  @NonNull
  public final ImageView audioPause;

  @NonNull
  public final ImageView audioPlay;

  @NonNull
  public final MergeSeekBar audioProgressSeekBar;

  @NonNull
  public final AudioProgressView audioProgressView;

  @NonNull
  public final TextView audioTotalTime;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final View cover;

  /**
   * Group has no children of its own; visibility set on it is pushed to the views it references.
   */
  @NonNull
  public final Group groupSelectList;

  @NonNull
  public final ConstraintLayout mediaBar;

  @NonNull
  public final TextView next;

  @NonNull
  public final ConstraintLayout outputSettings;

  @NonNull
  public final TextView outputValue;

  /**
   * The Media3 PlayerView is only referenced here; connecting a player to it is left to the code
   * that uses this binding.
   */
  @NonNull
  public final PlayerView playView;

  @NonNull
  public final TextView processingNumber;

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

  /**
   * A nested binding rather than a view, created in bind from the view found under R.id.topBar.
   */
  @NonNull
  public final WidgetTopBarBinding topBar;

  @NonNull
  public final ParamView videoNameBar;

  /**
   * Called only from bind, with arguments in the same order as the fields; several parameters
   * share a type, so a swapped argument would compile yet bind the wrong view.
   */
  private ActivityAudioVideoSeparationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView add, @NonNull ImageView arrow, @NonNull ConstraintLayout audioControlBar,
      @NonNull TextView audioCurrentTime, @NonNull TextView audioName,
      @NonNull ParamView audioNameBar, @NonNull ImageView audioPause, @NonNull ImageView audioPlay,
      @NonNull MergeSeekBar audioProgressSeekBar, @NonNull AudioProgressView audioProgressView,
      @NonNull TextView audioTotalTime, @NonNull View bottomBorder, @NonNull View cover,
      @NonNull Group groupSelectList, @NonNull ConstraintLayout mediaBar, @NonNull TextView next,
      @NonNull ConstraintLayout outputSettings, @NonNull TextView outputValue,
      @NonNull PlayerView playView, @NonNull TextView processingNumber,
      @NonNull RecyclerView selectList, @NonNull ConstraintLayout selectListBar,
      @NonNull TextView selectNum, @NonNull ConstraintLayout selectedBar,
      @NonNull FrameLayout statusBar, @NonNull LinearLayout time, @NonNull WidgetTopBarBinding topBar,
      @NonNull ParamView videoNameBar) {
    this.rootView = rootView;
    this.add = add;
    this.arrow = arrow;
    this.audioControlBar = audioControlBar;
    this.audioCurrentTime = audioCurrentTime;
    this.audioName = audioName;
    this.audioNameBar = audioNameBar;
    this.audioPause = audioPause;
    this.audioPlay = audioPlay;
    this.audioProgressSeekBar = audioProgressSeekBar;
    this.audioProgressView = audioProgressView;
    this.audioTotalTime = audioTotalTime;
    this.bottomBorder = bottomBorder;
    this.cover = cover;
    this.groupSelectList = groupSelectList;
    this.mediaBar = mediaBar;
    this.next = next;
    this.outputSettings = outputSettings;
    this.outputValue = outputValue;
    this.playView = playView;
    this.processingNumber = processingNumber;
    this.selectList = selectList;
    this.selectListBar = selectListBar;
    this.selectNum = selectNum;
    this.selectedBar = selectedBar;
    this.statusBar = statusBar;
    this.time = time;
    this.topBar = topBar;
    this.videoNameBar = videoNameBar;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root as a
   * layout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioVideoSeparationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes attachToParent false, so the null parent is never used for addView.
    return inflate(inflater, null, false);
  }

  /**
   * A null parent combined with attachToParent true ends in a NullPointerException from addView.
   */
  @NonNull
  public static ActivityAudioVideoSeparationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root instead of parent, while
    // parent still supplies the root's layout parameters; attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_audio_video_separation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout; rootView must be its ConstraintLayout
   * root, or the final cast fails.
   */
  @NonNull
  public static ActivityAudioVideoSeparationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its ID still in `id` for the error message.
    int id;
    missingId: {
      // Checks run top to bottom, so when several views are absent the message names only the
      // first one, here add before arrow.
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.audioControlBar;
      ConstraintLayout audioControlBar = ViewBindings.findChildViewById(rootView, id);
      if (audioControlBar == null) {
        break missingId;
      }

      id = R.id.audioCurrentTime;
      TextView audioCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (audioCurrentTime == null) {
        break missingId;
      }

      id = R.id.audioName;
      TextView audioName = ViewBindings.findChildViewById(rootView, id);
      if (audioName == null) {
        break missingId;
      }

      id = R.id.audioNameBar;
      ParamView audioNameBar = ViewBindings.findChildViewById(rootView, id);
      if (audioNameBar == null) {
        break missingId;
      }

      id = R.id.audioPause;
      ImageView audioPause = ViewBindings.findChildViewById(rootView, id);
      if (audioPause == null) {
        break missingId;
      }

      id = R.id.audioPlay;
      ImageView audioPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPlay == null) {
        break missingId;
      }

      id = R.id.audioProgressSeekBar;
      MergeSeekBar audioProgressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioProgressSeekBar == null) {
        break missingId;
      }

      id = R.id.audioProgressView;
      AudioProgressView audioProgressView = ViewBindings.findChildViewById(rootView, id);
      if (audioProgressView == null) {
        break missingId;
      }

      id = R.id.audioTotalTime;
      TextView audioTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (audioTotalTime == null) {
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

      id = R.id.groupSelectList;
      Group groupSelectList = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectList == null) {
        break missingId;
      }

      id = R.id.mediaBar;
      ConstraintLayout mediaBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaBar == null) {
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

      id = R.id.outputValue;
      TextView outputValue = ViewBindings.findChildViewById(rootView, id);
      if (outputValue == null) {
        break missingId;
      }

      id = R.id.playView;
      PlayerView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.processingNumber;
      TextView processingNumber = ViewBindings.findChildViewById(rootView, id);
      if (processingNumber == null) {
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

      id = R.id.topBar;
      // Fetched as a plain View because it is the root of an included layout; its typed contents
      // come from the nested binding created next.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Whatever checks the top bar layout needs for its own children run inside this call, not in
      // the checks of this block.
      WidgetTopBarBinding binding_topBar = WidgetTopBarBinding.bind(topBar);

      id = R.id.videoNameBar;
      ParamView videoNameBar = ViewBindings.findChildViewById(rootView, id);
      if (videoNameBar == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded; a root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new ActivityAudioVideoSeparationBinding((ConstraintLayout) rootView, add, arrow,
          audioControlBar, audioCurrentTime, audioName, audioNameBar, audioPause, audioPlay,
          audioProgressSeekBar, audioProgressView, audioTotalTime, bottomBorder, cover,
          groupSelectList, mediaBar, next, outputSettings, outputValue, playView, processingNumber,
          selectList, selectListBar, selectNum, selectedBar, statusBar, time, binding_topBar,
          videoNameBar);
    }
    // Reached only via a break, so id still holds the first absent view; getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never gets a binding with some references unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
