/*
 * Binds the home fragment layout, whose root is a ConstraintLayout, to typed fields for its
 * toolbar, search widget, status bar and two RecyclerViews. inflate creates the view tree detached
 * from the parent, optionally adds it, and calls bind. bind collects the eight views in order,
 * wraps the search include in its own binding, and throws a NullPointerException naming the first
 * ID it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mine;

  @NonNull
  public final ImageView notFound;

  /**
   * Wraps the included view found under R.id.search. Its children are reached through this binding
   * rather than through the fields here.
   */
  @NonNull
  public final WidgetSearchBinding search;

  /**
   * statusBar is a FrameLayout in this layout, while FragmentGuideVipBinding types its statusBar
   * as a plain View. Each binding follows its own layout's view class.
   */
  @NonNull
  public final FrameLayout statusBar;

  @NonNull
  public final TextView title;

  /**
   * toolBar is a ConstraintLayout found under the root. It is a different view from the rootView
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final RecyclerView tools;

  @NonNull
  public final RecyclerView toolsNav;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mine,
      @NonNull ImageView notFound, @NonNull WidgetSearchBinding search,
      @NonNull FrameLayout statusBar, @NonNull TextView title,
      @NonNull ConstraintLayout toolBar, @NonNull RecyclerView tools,
      @NonNull RecyclerView toolsNav) {
    this.rootView = rootView;
    this.mine = mine;
    this.notFound = notFound;
    this.search = search;
    this.statusBar = statusBar;
    this.title = title;
    this.toolBar = toolBar;
    this.tools = tools;
    this.toolsNav = toolsNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent in place of the layout root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break reports the view that was just missing. If
    // both mine and search are absent, mine is checked first and is the one named.
    missingId: {
      id = R.id.mine;
      ImageView mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.notFound;
      ImageView notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.search;
      View search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      WidgetSearchBinding binding_search = WidgetSearchBinding.bind(search);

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

      id = R.id.tools;
      RecyclerView tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      id = R.id.toolsNav;
      RecyclerView toolsNav = ViewBindings.findChildViewById(rootView, id);
      if (toolsNav == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentHomeBinding((ConstraintLayout) rootView, mine, notFound, binding_search,
          statusBar, title, toolBar, tools, toolsNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
