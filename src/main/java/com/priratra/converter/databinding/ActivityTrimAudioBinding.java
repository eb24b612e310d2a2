/*
 * Wraps the view tree of R.layout.activity_trim_audio and keeps a typed final reference to each
 * child view the screen works with, so callers read fields instead of repeating lookups. Either
 * inflate overload parses the layout and passes its root to bind. bind searches the root for every
 * ID in a fixed order, wraps the two time-adjust views in WidgetTimeAdjustBinding objects and
 * hands everything to the private constructor. A lookup that returns null ends bind with a
 * NullPointerException naming that ID, so an instance only exists when all of its fields are
 * filled. getRoot hands back the root ConstraintLayout that the lookups started from.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;
import com.priratra.converter.ui.widget.TrimView;

/**
 * Implements ViewBinding, whose only required method is getRoot; every other member here is a
 * field set once in the constructor and never reassigned.
 */
public final class ActivityTrimAudioBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root to that class; callers
   * reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView back;

  @NonNull
  public final NestedScrollView body;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final View cover;

  @NonNull
  public final TextView currentPosition;

  @NonNull
  public final TextView endTime;

  /**
   * A nested binding rather than a View: the views inside the time-adjust layout are reached
   * through this object, and startTimeAdjust below works the same way.
   */
  @NonNull
  public final WidgetTimeAdjustBinding endTimeAdjust;

  @NonNull
  public final TextView endTimeAdjustText;

  /**
   * A ConstraintLayout Group is a helper that sets the visibility of the views it references; bind
   * still requires it to exist under its ID like any other child.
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
   * CustomGSYVideoPlayer and TrimView are project widgets. bind only checks that a view with this
   * ID exists, so a view of another class under the ID fails with ClassCastException at the typed
   * assignment in bind.
   */
  @NonNull
  public final CustomGSYVideoPlayer playView;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final ConstraintLayout selectListBar;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final ConstraintLayout selectedBar;

  @NonNull
  public final TextView selectedTime;

  @NonNull
  public final TextView selectedTimeTitle;

  @NonNull
  public final TextView setAsEnd;

  @NonNull
  public final TextView setAsStart;

  @NonNull
  public final TextView settingEndTime;

  @NonNull
  public final TextView settingStartTime;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final WidgetTimeAdjustBinding startTimeAdjust;

  @NonNull
  public final TextView startTimeAdjustText;

  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final TextView trimBothEnds;

  @NonNull
  public final TextView trimMiddle;

  @NonNull
  public final TrimView trimView;

  @NonNull
  public final TextView value;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * passed its null check. Parameters follow field order, and most of them are TextView, so
   * swapping two in the bind call would still compile but store each view under the wrong field.
   */
  private ActivityTrimAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView back, @NonNull NestedScrollView body, @NonNull View bottomBorder,
      @NonNull View cover, @NonNull TextView currentPosition, @NonNull TextView endTime,
      @NonNull WidgetTimeAdjustBinding endTimeAdjust, @NonNull TextView endTimeAdjustText,
      @NonNull Group groupSelectList, @NonNull TextView name, @NonNull TextView next,
      @NonNull ConstraintLayout outputSettings, @NonNull ImageView pause, @NonNull ImageView play,
      @NonNull CustomGSYVideoPlayer playView, @NonNull RecyclerView selectList,
      @NonNull ConstraintLayout selectListBar, @NonNull TextView selectNum,
      @NonNull ConstraintLayout selectedBar, @NonNull TextView selectedTime,
      @NonNull TextView selectedTimeTitle, @NonNull TextView setAsEnd, @NonNull TextView setAsStart,
      @NonNull TextView settingEndTime, @NonNull TextView settingStartTime,
      @NonNull TextView startTime, @NonNull WidgetTimeAdjustBinding startTimeAdjust,
      @NonNull TextView startTimeAdjustText, @NonNull FrameLayout statusBar, @NonNull TextView title,
      @NonNull ConstraintLayout toolBar, @NonNull TextView trimBothEnds,
      @NonNull TextView trimMiddle, @NonNull TrimView trimView, @NonNull TextView value) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.back = back;
    this.body = body;
    this.bottomBorder = bottomBorder;
    this.cover = cover;
    this.currentPosition = currentPosition;
    this.endTime = endTime;
    this.endTimeAdjust = endTimeAdjust;
    this.endTimeAdjustText = endTimeAdjustText;
    this.groupSelectList = groupSelectList;
    this.name = name;
    this.next = next;
    this.outputSettings = outputSettings;
    this.pause = pause;
    this.play = play;
    this.playView = playView;
    this.selectList = selectList;
    this.selectListBar = selectListBar;
    this.selectNum = selectNum;
    this.selectedBar = selectedBar;
    this.selectedTime = selectedTime;
    this.selectedTimeTitle = selectedTimeTitle;
    this.setAsEnd = setAsEnd;
    this.setAsStart = setAsStart;
    this.settingEndTime = settingEndTime;
    this.settingStartTime = settingStartTime;
    this.startTime = startTime;
    this.startTimeAdjust = startTimeAdjust;
    this.startTimeAdjustText = startTimeAdjustText;
    this.statusBar = statusBar;
    this.title = title;
    this.toolBar = toolBar;
    this.trimBothEnds = trimBothEnds;
    this.trimMiddle = trimMiddle;
    this.trimView = trimView;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object bind received, cast to ConstraintLayout, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityTrimAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrimAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // stays false because inflating with attach set returns the parent instead of the layout root,
    // and bind needs the root.
    View root = inflater.inflate(R.layout.activity_trim_audio, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException before bind runs.
      parent.addView(root);
    }
    // When attaching, bind runs after addView, so a missing ID throws while the root is already
    // inside the parent.
    return bind(root);
  }

  /**
   * Searches rootView for each required ID and returns a filled binding, or throws
   * NullPointerException for the first ID not found. ViewBindings.findChildViewById searches each
   * child of rootView and that child's subtree, and returns null if rootView is not a ViewGroup,
   * so an ID on the root itself never matches.
   */
  @NonNull
  public static ActivityTrimAudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives a single failure path: every null lookup breaks out with id still
    // holding the ID that failed, and the success path returns from inside the block, so the code
    // after it runs only on failure.
    missingId: {
      // id is set before each lookup so the error path reports the right view. The fixed order
      // also decides which ID is named when several are missing: if both arrow and trimView are
      // absent, the message names arrow.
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

      id = R.id.body;
      NestedScrollView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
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

      id = R.id.currentPosition;
      TextView currentPosition = ViewBindings.findChildViewById(rootView, id);
      if (currentPosition == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.endTimeAdjust;
      // Found as a plain View and then wrapped; the views inside it are checked by
      // WidgetTimeAdjustBinding.bind, not by this block.
      View endTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (endTimeAdjust == null) {
        break missingId;
      }
      WidgetTimeAdjustBinding binding_endTimeAdjust = WidgetTimeAdjustBinding.bind(endTimeAdjust);

      id = R.id.endTimeAdjustText;
      TextView endTimeAdjustText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeAdjustText == null) {
        break missingId;
      }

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

      id = R.id.selectedTime;
      TextView selectedTime = ViewBindings.findChildViewById(rootView, id);
      if (selectedTime == null) {
        break missingId;
      }

      id = R.id.selectedTimeTitle;
      TextView selectedTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedTimeTitle == null) {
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

      id = R.id.settingEndTime;
      TextView settingEndTime = ViewBindings.findChildViewById(rootView, id);
      if (settingEndTime == null) {
        break missingId;
      }

      id = R.id.settingStartTime;
      TextView settingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (settingStartTime == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.startTimeAdjust;
      View startTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (startTimeAdjust == null) {
        break missingId;
      }
      // Wrapped the same way as endTimeAdjust, so both adjust widgets share one binding class and
      // differ only in the view they wrap.
      WidgetTimeAdjustBinding binding_startTimeAdjust = WidgetTimeAdjustBinding.bind(startTimeAdjust);

      id = R.id.startTimeAdjustText;
      TextView startTimeAdjustText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeAdjustText == null) {
        break missingId;
      }

      id = R.id.statusBar;
      FrameLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.trimBothEnds;
      TextView trimBothEnds = ViewBindings.findChildViewById(rootView, id);
      if (trimBothEnds == null) {
        break missingId;
      }

      id = R.id.trimMiddle;
      TextView trimMiddle = ViewBindings.findChildViewById(rootView, id);
      if (trimMiddle == null) {
        break missingId;
      }

      // A TrimView absent from the layout is reported here only if every earlier ID was found.
      id = R.id.trimView;
      TrimView trimView = ViewBindings.findChildViewById(rootView, id);
      if (trimView == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class fails
      // here with ClassCastException. Arguments must stay in the constructor's parameter order.
      return new ActivityTrimAudioBinding((ConstraintLayout) rootView, arrow, back, body,
          bottomBorder, cover, currentPosition, endTime, binding_endTimeAdjust, endTimeAdjustText,
          groupSelectList, name, next, outputSettings, pause, play, playView, selectList,
          selectListBar, selectNum, selectedBar, selectedTime, selectedTimeTitle, setAsEnd,
          setAsStart, settingEndTime, settingStartTime, startTime, binding_startTimeAdjust,
          startTimeAdjustText, statusBar, title, toolBar, trimBothEnds, trimMiddle, trimView, value);
    }
    // Turns the numeric ID into its resource name, for example com.priratra.converter:id/trimView.
    // The message then points at the layout entry rather than at a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return promise, so callers never need
    // a null check on the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
