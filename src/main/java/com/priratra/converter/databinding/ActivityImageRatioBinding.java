/*
 * Gives typed access to the views of the activity_image_ratio layout, including two included
 * sub-layouts that are wrapped in their own binding classes. inflate builds the layout and passes
 * its root to bind, and bind can also be called on a root that already exists. bind looks up each
 * required view by id in a fixed order and binds the two included views through
 * WidgetSelectedPopupsBinding and WidgetTopBarBinding as it reaches them. The holder is built only
 * once every lookup succeeds; the first id not found ends the search and is named in a
 * NullPointerException.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.priratra.converter.R;

public final class ActivityImageRatioBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts it to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout mediaBar;

  @NonNull
  public final TextView next;

  @NonNull
  public final FrameLayout playRoot;

  @NonNull
  public final TextView processingNumber;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final ConstraintLayout selectedBar;

  /**
   * Holds the nested binding for the included selectedPopups view, not the view itself, so that
   * layout's children are reached through this object.
   */
  @NonNull
  public final WidgetSelectedPopupsBinding selectedPopups;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Nested binding built in bind from the view found under R.id.topBar.
   */
  @NonNull
  public final WidgetTopBarBinding topBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so the only way to get an instance is through bind, after each lookup has returned a
   * view.
   */
  private ActivityImageRatioBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
      @NonNull ImageView image, @NonNull ConstraintLayout mediaBar, @NonNull TextView next,
      @NonNull FrameLayout playRoot, @NonNull TextView processingNumber,
      @NonNull TextView selectNum, @NonNull ConstraintLayout selectedBar,
      @NonNull WidgetSelectedPopupsBinding selectedPopups, @NonNull View statusBar,
      @NonNull TabLayout tabLayout, @NonNull WidgetTopBarBinding topBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.add = add;
    this.image = image;
    this.mediaBar = mediaBar;
    this.next = next;
    this.playRoot = playRoot;
    this.processingNumber = processingNumber;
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

  @NonNull
  public static ActivityImageRatioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets LayoutInflater size the root for that
    // parent; adding it is left to the next step, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageRatioBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.playRoot;
      FrameLayout playRoot = ViewBindings.findChildViewById(rootView, id);
      if (playRoot == null) {
        break missingId;
      }

      id = R.id.processingNumber;
      TextView processingNumber = ViewBindings.findChildViewById(rootView, id);
      if (processingNumber == null) {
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

      id = R.id.selectedPopups;
      // The include is looked up as a plain View, because only its nested binding is kept.
      View selectedPopups = ViewBindings.findChildViewById(rootView, id);
      if (selectedPopups == null) {
        break missingId;
      }
      // The include is checked for null before the nested bind runs, so a missing include is
      // reported under R.id.selectedPopups; this nested bind runs before statusBar and the ids
      // after it are looked up.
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

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Same pattern as selectedPopups: a null check under R.id.topBar first, then the nested
      // bind, which happens before viewPager is searched.
      WidgetTopBarBinding binding_topBar = WidgetTopBarBinding.bind(topBar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type throws
      // ClassCastException after all lookups and both nested binds have run.
      return new ActivityImageRatioBinding((LinearLayout) rootView, add, image, mediaBar, next,
          playRoot, processingNumber, selectNum, selectedBar, binding_selectedPopups, statusBar,
          tabLayout, binding_topBar, viewPager);
    }
    // id holds the value set just before the failing lookup; e.g. if mediaBar is absent, add and
    // image are found, the break leaves id equal to R.id.mediaBar, and that resource's full name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
