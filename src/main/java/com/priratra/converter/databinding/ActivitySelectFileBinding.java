/*
 * Binds the activity_select_file layout, including two included sub-layouts, to typed fields.
 * inflate inflates the layout and hands the root to bind. bind finds nine children in field order
 * and stops at the first missing one with a NullPointerException naming its id. The search and
 * selectedPopups children are found as plain views and wrapped in their own bindings,
 * WidgetSearchBinding and WidgetSelectedPopupsBinding, which the fields then expose. Unlike the
 * other activity bindings, this one has no main field, although the root must still be a
 * LinearLayout.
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

public final class ActivitySelectFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final TextView next;

  /**
   * Holds a nested binding for an included layout, not a view; reach the included root through its
   * own binding.
   */
  @NonNull
  public final WidgetSearchBinding search;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final ConstraintLayout selectedBar;

  /**
   * Also a nested binding, built from the view with id selectedPopups.
   */
  @NonNull
  public final WidgetSelectedPopupsBinding selectedPopups;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Takes the two nested bindings already built, so by the time this constructor runs, bind has
   * finished both of them.
   */
  private ActivitySelectFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull FrameLayout fragment, @NonNull TextView next, @NonNull WidgetSearchBinding search,
      @NonNull TextView selectNum, @NonNull ConstraintLayout selectedBar,
      @NonNull WidgetSelectedPopupsBinding selectedPopups, @NonNull View statusBar,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.close = close;
    this.fragment = fragment;
    this.next = next;
    this.search = search;
    this.selectNum = selectNum;
    this.selectedBar = selectedBar;
    this.selectedPopups = selectedPopups;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added with addView when attachToParent is set, which
    // requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.activity_select_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order close, fragment, next, search, selectNum, selectedBar,
    // selectedPopups, statusBar, toolBar. For example, if both next and toolBar are missing, the
    // message reports next.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.search;
      // Only the included layout's root is checked here; the lookup is typed as View because the
      // nested binding decides how to treat it.
      View search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      // WidgetSearchBinding.bind runs before the later lookups, so anything it throws stops this
      // bind before selectNum is searched.
      WidgetSearchBinding searchBinding = WidgetSearchBinding.bind(search);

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
      View selectedPopups = ViewBindings.findChildViewById(rootView, id);
      if (selectedPopups == null) {
        break missingId;
      }
      // Built the same way as the search binding, from the view just found rather than from the
      // whole activity root.
      WidgetSelectedPopupsBinding selectedPopupsBinding = WidgetSelectedPopupsBinding.bind(selectedPopups);

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root is cast here only when the instance is built, so a non-LinearLayout root fails
      // with ClassCastException only after every lookup has succeeded.
      return new ActivitySelectFileBinding((LinearLayout) rootView, close, fragment, next,
          searchBinding, selectNum, selectedBar, selectedPopupsBinding, statusBar, toolBar);
    }
    // The id left over from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
