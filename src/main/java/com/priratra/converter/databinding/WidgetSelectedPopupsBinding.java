/*
 * Wraps a popup layout whose root is a LinearLayout, holding typed references to its close icon,
 * cover view, selection list, list bar and title text. The static bind method looks each child up
 * by resource id in a fixed order and builds the holder only when all five are found. Otherwise it
 * throws, naming the first id that was missing. getRoot returns the root the holder was built
 * from.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class WidgetSelectedPopupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View cover;

  @NonNull
  public final RecyclerView selectList;

  @NonNull
  public final ConstraintLayout selectListBar;

  @NonNull
  public final TextView title;

  private WidgetSelectedPopupsBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull View cover, @NonNull RecyclerView selectList,
      @NonNull ConstraintLayout selectListBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.cover = cover;
    this.selectList = selectList;
    this.selectListBar = selectListBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The passed root must itself be a LinearLayout, because it is cast directly; a root of another
   * type throws ClassCastException, but only after all five lookups succeed.
   */
  @NonNull
  public static WidgetSelectedPopupsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that, when a lookup returns null and the labeled block is
    // left early, the code after it still knows which id failed; for example, if close and cover
    // are found but selectList is not, id holds R.id.selectList.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WidgetSelectedPopupsBinding((LinearLayout) rootView, close, cover, selectList,
          selectListBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
