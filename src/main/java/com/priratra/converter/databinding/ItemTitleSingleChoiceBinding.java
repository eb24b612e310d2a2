/*
 * Binds a LinearLayout root holding a title TextView and an included sub-layout. The sub-layout is
 * wrapped by its own ItemSingleChoiceBinding rather than exposed as a raw view. bind resolves the
 * include first and then the title, and throws naming the first missing id.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ItemTitleSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemSingleChoiceBinding item;

  @NonNull
  public final TextView title;

  private ItemTitleSingleChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSingleChoiceBinding item, @NonNull TextView title) {
    this.rootView = rootView;
    this.item = item;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleSingleChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item;
      // Kept as a plain View because it is passed on to the nested bind instead of being used
      // directly.
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      // The nested bind runs before the title lookup, so any exception it raises propagates out
      // first and the title is never checked.
      ItemSingleChoiceBinding binding_item = ItemSingleChoiceBinding.bind(item);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTitleSingleChoiceBinding((LinearLayout) rootView, binding_item, title);
    }
    // Only the two ids set in this method can be named here. If the item view is found but the
    // nested bind fails, its exception leaves before this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
