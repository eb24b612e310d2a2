/*
 * Wraps an inflated activity_audio_denoise layout in an object whose final fields hold its child
 * views, so callers use typed references instead of repeated id lookups. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up each required child by id in a
 * fixed order, builds a nested ItemFileBinding for the fileInfo child, and passes everything to
 * the private constructor. If any lookup fails, bind throws a NullPointerException naming the
 * first missing id rather than returning a partial object. Once built, an instance never changes
 * its references, and getRoot gives back the layout root for setContentView or a parent.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.AudioProgressView;
import com.priratra.converter.ui.widget.ClipSelectorView;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor sets
 * every public field once, and each is non-null because bind rejects any missing view before
 * construction.
 */
public final class ActivityAudioDenoiseBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same object passed to bind, cast to
   * ConstraintLayout, so the layout's root element must be a ConstraintLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final AudioProgressView audioProgressView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bitrateText;

  @NonNull
  public final ClipSelectorView clipSelectorView;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View cover;

  @NonNull
  public final TextView currentPosition;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView denoiseValue;

  @NonNull
  public final TextView endTimeMinute;

  @NonNull
  public final TextView endTimeMs;

  @NonNull
  public final TextView endTimeSeconds;

  @NonNull
  public final ImageView fastForward;

  /**
   * Holds a nested binding, not a view. bind finds the fileInfo child and builds this binding from
   * it, so that layout's views are reached through fileInfo followed by the nested field name.
   */
  @NonNull
  public final ItemFileBinding fileInfo;

  /**
   * A ConstraintLayout Group draws nothing itself and applies its visibility to the views it
   * references in the layout, so hiding or showing it changes all of them together.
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

  @NonNull
  public final CustomGSYVideoPlayer playView;

  @NonNull
  public final ImageView rewind;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final ConstraintLayout selectListBar;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final ConstraintLayout selectedBar;

  @NonNull
  public final TextView setAsEnd;

  @NonNull
  public final TextView setAsStart;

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

  @NonNull
  public final TextView weaker;

  /**
   * Private so that instances come only from bind, which has already null-checked each argument.
   * The argument order must match the call at the end of bind. Many neighbouring parameters share
   * a type, so a swap still compiles but wires views to the wrong fields.
   */
  private ActivityAudioDenoiseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull AudioProgressView audioProgressView, @NonNull ImageView back,
      @NonNull TextView bitrateText, @NonNull ClipSelectorView clipSelectorView, @NonNull View cover,
      @NonNull TextView currentPosition, @NonNull TextView currentTime,
      @NonNull TextView denoiseValue, @NonNull TextView endTimeMinute,
      @NonNull TextView endTimeMs, @NonNull TextView endTimeSeconds, @NonNull ImageView fastForward,
      @NonNull ItemFileBinding fileInfo, @NonNull Group groupSelectList, @NonNull TextView name,
      @NonNull TextView next, @NonNull ConstraintLayout outputSettings, @NonNull ImageView pause,
      @NonNull ImageView play, @NonNull CustomGSYVideoPlayer playView, @NonNull ImageView rewind,
      @NonNull SeekBar seekBar, @NonNull RecyclerView selectList,
      @NonNull ConstraintLayout selectListBar, @NonNull TextView selectNum,
      @NonNull ConstraintLayout selectedBar, @NonNull TextView setAsEnd,
      @NonNull TextView setAsStart, @NonNull TextView startTimeMinute,
      @NonNull TextView startTimeMs, @NonNull TextView startTimeSeconds,
      @NonNull FrameLayout statusBar, @NonNull TextView stepLength, @NonNull TextView title,
      @NonNull ConstraintLayout topBar, @NonNull TextView totalTime, @NonNull TextView value,
      @NonNull TextView weaker) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.audioProgressView = audioProgressView;
    this.back = back;
    this.bitrateText = bitrateText;
    this.clipSelectorView = clipSelectorView;
    this.cover = cover;
    this.currentPosition = currentPosition;
    this.currentTime = currentTime;
    this.denoiseValue = denoiseValue;
    this.endTimeMinute = endTimeMinute;
    this.endTimeMs = endTimeMs;
    this.endTimeSeconds = endTimeSeconds;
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
    this.seekBar = seekBar;
    this.selectList = selectList;
    this.selectListBar = selectListBar;
    this.selectNum = selectNum;
    this.selectedBar = selectedBar;
    this.setAsEnd = setAsEnd;
    this.setAsStart = setAsStart;
    this.startTimeMinute = startTimeMinute;
    this.startTimeMs = startTimeMs;
    this.startTimeSeconds = startTimeSeconds;
    this.statusBar = statusBar;
    this.stepLength = stepLength;
    this.title = title;
    this.topBar = topBar;
    this.totalTime = totalTime;
    this.value = value;
    this.weaker = weaker;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, which lets callers use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-specific LayoutParams and the caller
   * must attach it, for example with setContentView(getRoot()).
   */
  @NonNull
  public static ActivityAudioDenoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static ActivityAudioDenoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout attributes become LayoutParams suited to it,
    // but attaching stays false. With true, the inflater returns the parent instead of the layout
    // root, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_audio_denoise, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root as the layout's own top view, which is the
      // view bind must receive.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also serves views inflated elsewhere, such as by a fragment or an adapter. Every listed id
   * must exist under rootView, or the whole call fails.
   */
  @NonNull
  public static ActivityAudioDenoiseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so at a break it still holds the id that failed.
      // Lookups run in this sequence, so when several views are missing, only the first one in
      // this order is reported.
      id = R.id.arrow;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // result type is inferred from the variable, so a view of a different class under this id
      // fails here with ClassCastException rather than returning null.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.audioProgressView;
      AudioProgressView audioProgressView = ViewBindings.findChildViewById(rootView, id);
      if (audioProgressView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bitrateText;
      TextView bitrateText = ViewBindings.findChildViewById(rootView, id);
      if (bitrateText == null) {
        break missingId;
      }

      id = R.id.clipSelectorView;
      ClipSelectorView clipSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (clipSelectorView == null) {
        break missingId;
      }

      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.currentPosition;
      TextView currentPosition = ViewBindings.findChildViewById(rootView, id);
      if (currentPosition == null) {
        break missingId;
      }

      id = R.id.currentTime;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.denoiseValue;
      TextView denoiseValue = ViewBindings.findChildViewById(rootView, id);
      if (denoiseValue == null) {
        break missingId;
      }

      id = R.id.endTimeMinute;
      TextView endTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (endTimeMinute == null) {
        break missingId;
      }

      id = R.id.endTimeMs;
      TextView endTimeMs = ViewBindings.findChildViewById(rootView, id);
      if (endTimeMs == null) {
        break missingId;
      }

      id = R.id.endTimeSeconds;
      TextView endTimeSeconds = ViewBindings.findChildViewById(rootView, id);
      if (endTimeSeconds == null) {
        break missingId;
      }

      id = R.id.fastForward;
      ImageView fastForward = ViewBindings.findChildViewById(rootView, id);
      if (fastForward == null) {
        break missingId;
      }

      id = R.id.fileInfo;
      // Looked up as a plain View because only its nested binding is stored, not the view itself.
      View fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }
      // Runs only after the null check above, so it is never given null. It also runs before the
      // remaining lookups below.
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

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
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

      id = R.id.setAsEnd;
      TextView setAsEnd = ViewBindings.findChildViewById(rootView, id);
      if (setAsEnd == null) {
        break missingId;
      }

      id = R.id.setAsStart;
      TextView setAsStart = ViewBindings.findChildViewById(rootView, id);
      if (setAsStart == null) {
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

      id = R.id.weaker;
      TextView weaker = ViewBindings.findChildViewById(rootView, id);
      if (weaker == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null. The arguments must stay
      // in the constructor's parameter order.
      return new ActivityAudioDenoiseBinding((ConstraintLayout) rootView, arrow, audioProgressView,
          back, bitrateText, clipSelectorView, cover, currentPosition, currentTime, denoiseValue,
          endTimeMinute, endTimeMs, endTimeSeconds, fastForward, binding_fileInfo, groupSelectList,
          name, next, outputSettings, pause, play, playView, rewind, seekBar, selectList,
          selectListBar, selectNum, selectedBar, setAsEnd, setAsStart, startTimeMinute,
          startTimeMs, startTimeSeconds, statusBar, stepLength, title, topBar, totalTime, value,
          weaker);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/name
    // string and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers of bind and inflate never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
