/*
 * Gives typed, non-null access to the views of the fragment_local layout. inflate builds the view
 * tree, optionally adds it to a parent and passes the inflated root to bind. bind looks up each
 * required id below that root, wraps the two included sub-layouts in their own binding classes and
 * hands everything to the private constructor. Every field is final, so a binding always refers to
 * the tree it was built from. An absent id ends bind with a NullPointerException naming that id,
 * and no instance is created.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentLocalBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayout instead of
   * the plain View that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout all;

  @NonNull
  public final TextView allText;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout compress;

  @NonNull
  public final LinearLayout decompress;

  @NonNull
  public final ImageView mine;

  @NonNull
  public final TextView next;

  /**
   * Nested binding for the included search widget, built from the view found under R.id.search
   * rather than stored as a raw view.
   */
  @NonNull
  public final WidgetSearchBinding search;

  @NonNull
  public final LinearLayout selectNum;

  @NonNull
  public final TextView selectNumText;

  @NonNull
  public final LinearLayout selectedBar;

  /**
   * Nested binding for the included popup widget, built the same way from the view under
   * R.id.selectedPopups.
   */
  @NonNull
  public final WidgetSelectedPopupsBinding selectedPopups;

  @NonNull
  public final LinearLayout share;

  /**
   * Typed as a plain View, so the lookup for this id accepts any view class and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which passes views only after each lookup has
   * returned non-null.
   */
  private FragmentLocalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout all,
      @NonNull TextView allText, @NonNull ImageView close, @NonNull LinearLayout compress,
      @NonNull LinearLayout decompress, @NonNull ImageView mine, @NonNull TextView next,
      @NonNull WidgetSearchBinding search, @NonNull LinearLayout selectNum,
      @NonNull TextView selectNumText, @NonNull LinearLayout selectedBar,
      @NonNull WidgetSelectedPopupsBinding selectedPopups, @NonNull LinearLayout share,
      @NonNull View statusBar, @NonNull TabLayout tabLayout, @NonNull TextView title,
      @NonNull ConstraintLayout toolBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.all = all;
    this.allText = allText;
    this.close = close;
    this.compress = compress;
    this.decompress = decompress;
    this.mine = mine;
    this.next = next;
    this.search = search;
    this.selectNum = selectNum;
    this.selectNumText = selectNumText;
    this.selectedBar = selectedBar;
    this.selectedPopups = selectedPopups;
    this.share = share;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.title = title;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root itself, with layout
    // params taken from parent. Attaching by hand below then keeps that root as the value given to
    // bind; attaching inside inflate would return parent instead.
    View root = inflater.inflate(R.layout.fragment_local, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Only reached past its end when all eighteen lookups succeed; any null lookup jumps past the
    // return with id still set to the id that failed.
    missingId: {
      // Ids are checked in this fixed order, so when several are absent the first one here is
      // reported. For example, with both allText and viewPager missing, the message names allText
      // and viewPager is never searched.
      id = R.id.all;
      LinearLayout all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.allText;
      TextView allText = ViewBindings.findChildViewById(rootView, id);
      if (allText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.compress;
      LinearLayout compress = ViewBindings.findChildViewById(rootView, id);
      if (compress == null) {
        break missingId;
      }

      id = R.id.decompress;
      LinearLayout decompress = ViewBindings.findChildViewById(rootView, id);
      if (decompress == null) {
        break missingId;
      }

      id = R.id.mine;
      ImageView mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.search;
      View search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      // The included layout's own bind runs on the found view before the remaining ids here are
      // looked up, so its checks can fail first.
      WidgetSearchBinding binding_search = WidgetSearchBinding.bind(search);

      id = R.id.selectNum;
      LinearLayout selectNum = ViewBindings.findChildViewById(rootView, id);
      if (selectNum == null) {
        break missingId;
      }

      id = R.id.selectNumText;
      TextView selectNumText = ViewBindings.findChildViewById(rootView, id);
      if (selectNumText == null) {
        break missingId;
      }

      id = R.id.selectedBar;
      LinearLayout selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      id = R.id.selectedPopups;
      View selectedPopups = ViewBindings.findChildViewById(rootView, id);
      if (selectedPopups == null) {
        break missingId;
      }
      WidgetSelectedPopupsBinding binding_selectedPopups = WidgetSelectedPopupsBinding.bind(selectedPopups);

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type fails here with a
      // ClassCastException, not the missing-view error.
      return new FragmentLocalBinding((LinearLayout) rootView, all, allText, close, compress,
          decompress, mine, next, binding_search, selectNum, selectNumText, selectedBar,
          binding_selectedPopups, share, statusBar, tabLayout, title, toolBar, viewPager);
    }
    // Turns the integer id into its resource name so the exception message shows a readable id
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
