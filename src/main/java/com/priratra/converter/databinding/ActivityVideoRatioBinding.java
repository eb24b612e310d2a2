/*
 * Binds the views of the activity_video_ratio layout to typed final fields for a screen with a
 * player, a seek bar with time labels, tabs over a ViewPager2 and two included sub-layouts.
 * inflate builds the tree and hands it to bind; bind can also be called directly on an inflated
 * tree. bind resolves the eighteen children in a fixed order and exits at the first missing one,
 * throwing with its resource name. The object is created only after every lookup succeeds, so none
 * of its fields is null. The selectedPopups and topBar includes are exposed as nested bindings,
 * not raw views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.priratra.converter.R;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;

public final class ActivityVideoRatioBinding implements ViewBinding {
  /**
   * Root of the tree. It is private and exposed only through getRoot, which the ViewBinding
   * contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ConstraintLayout mediaBar;

  @NonNull
  public final TextView next;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final FrameLayout playRoot;

  @NonNull
  public final CustomGSYVideoPlayer playView;

  @NonNull
  public final TextView processingNumber;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final ConstraintLayout selectedBar;

  /**
   * Nested binding for the included popups layout. Its inner views are reached through this object
   * rather than through fields on this class.
   */
  @NonNull
  public final WidgetSelectedPopupsBinding selectedPopups;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Nested binding for the included top bar. It is built in bind from the view under R.id.topBar.
   */
  @NonNull
  public final WidgetTopBarBinding topBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; only bind calls it, after confirming each view exists, so the arguments are never
   * null here.
   */
  private ActivityVideoRatioBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
      @NonNull TextView currentTime, @NonNull TextView duration,
      @NonNull ConstraintLayout mediaBar, @NonNull TextView next, @NonNull ImageView pause,
      @NonNull ImageView play, @NonNull FrameLayout playRoot,
      @NonNull CustomGSYVideoPlayer playView, @NonNull TextView processingNumber,
      @NonNull SeekBar seekBar, @NonNull TextView selectNum, @NonNull ConstraintLayout selectedBar,
      @NonNull WidgetSelectedPopupsBinding selectedPopups, @NonNull View statusBar,
      @NonNull TabLayout tabLayout, @NonNull WidgetTopBarBinding topBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.add = add;
    this.currentTime = currentTime;
    this.duration = duration;
    this.mediaBar = mediaBar;
    this.next = next;
    this.pause = pause;
    this.play = play;
    this.playRoot = playRoot;
    this.playView = playView;
    this.processingNumber = processingNumber;
    this.seekBar = seekBar;
    this.selectNum = selectNum;
    this.selectedBar = selectedBar;
    this.selectedPopups = selectedPopups;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent, so the root gets no container layout params.
   */
  @NonNull
  public static ActivityVideoRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: the inflater always gets false, and the view is attached
    // manually afterwards. A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_video_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRatioBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    // Every find below writes id before searching, so a break leaves id naming the view that
    // failed. With 18 lookups in alphabetical order, a layout missing both seekBar and viewPager
    // reports seekBar.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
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

      id = R.id.playRoot;
      FrameLayout playRoot = ViewBindings.findChildViewById(rootView, id);
      if (playRoot == null) {
        break missingId;
      }

      id = R.id.playView;
      CustomGSYVideoPlayer playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.processingNumber;
      TextView processingNumber = ViewBindings.findChildViewById(rootView, id);
      if (processingNumber == null) {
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

      // The include root is looked up as a plain View; only its presence is checked here.
      id = R.id.selectedPopups;
      View selectedPopups = ViewBindings.findChildViewById(rootView, id);
      if (selectedPopups == null) {
        break missingId;
      }
      // Binding the include happens in the middle of the sequence. Anything it throws propagates
      // before statusBar and the later ids are checked, and its result is discarded if a later
      // lookup breaks out.
      WidgetSelectedPopupsBinding binding_selectedPopups = WidgetSelectedPopupsBinding.bind(selectedPopups);

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Second include, handled the same way: check that the root view exists, then wrap it in its
      // own binding.
      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      WidgetTopBarBinding binding_topBar = WidgetTopBarBinding.bind(topBar);

      id = R.id.viewPager;
      // Last lookup; reaching the return means all eighteen views were found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a layout whose root is another type passes
      // every lookup and then fails with a ClassCastException.
      return new ActivityVideoRatioBinding((LinearLayout) rootView, add, currentTime, duration,
          mediaBar, next, pause, play, playRoot, playView, processingNumber, seekBar, selectNum,
          selectedBar, binding_selectedPopups, statusBar, tabLayout, binding_topBar, viewPager);
    }
    // Only a break reaches this point; getResourceName turns the stored id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
