/*
 * Builds a typed handle over a ConstraintLayout root that holds two sets of bars plus their
 * buttons, title and arrow. bind looks up all twelve children by id in declaration order and
 * succeeds only if every one is present. On success it hands them, along with the root, to the
 * private constructor. Otherwise it throws an exception that names the first id it could not find.
 * No state is kept beyond the final view references, so each call to bind produces an independent
 * wrapper over the same views.
 */
package com.priratra.converter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ItemTaskSuccessGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout edit;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final LinearLayout editStatusBar;

  @NonNull
  public final TextView editText;

  @NonNull
  public final LinearLayout filter;

  @NonNull
  public final TextView filterText;

  /**
   * Refers to the root view itself rather than to a child; it holds the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final LinearLayout nonEditingStateBar;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, so every field is guaranteed to be non-null once an instance
   * exists.
   */
  private ItemTaskSuccessGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView cancel, @NonNull TextView delete, @NonNull LinearLayout edit,
      @NonNull ImageView editIcon, @NonNull LinearLayout editStatusBar, @NonNull TextView editText,
      @NonNull LinearLayout filter, @NonNull TextView filterText, @NonNull ConstraintLayout item,
      @NonNull LinearLayout nonEditingStateBar, @NonNull TextView selectAll,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.cancel = cancel;
    this.delete = delete;
    this.edit = edit;
    this.editIcon = editIcon;
    this.editStatusBar = editStatusBar;
    this.editText = editText;
    this.filter = filter;
    this.filterText = filterText;
    this.item = item;
    this.nonEditingStateBar = nonEditingStateBar;
    this.selectAll = selectAll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskSuccessGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each null result breaks out of this block with id left at the failing lookup's id. The first
    // missing child stops the search, so later ids are never checked in that call.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      LinearLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.editIcon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.editStatusBar;
      LinearLayout editStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (editStatusBar == null) {
        break missingId;
      }

      id = R.id.editText;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.filter;
      LinearLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterText;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      // The root carries the item id, but findChildViewById skips the root and would not find it.
      // So the root is cast directly instead. Coming before nonEditingStateBar, this cast throws
      // ClassCastException for a non-ConstraintLayout root before that lookup and the later ones
      // run.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.nonEditingStateBar;
      LinearLayout nonEditingStateBar = ViewBindings.findChildViewById(rootView, id);
      if (nonEditingStateBar == null) {
        break missingId;
      }

      id = R.id.selectAll;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTaskSuccessGroupBinding((ConstraintLayout) rootView, arrow, cancel, delete,
          edit, editIcon, editStatusBar, editText, filter, filterText, item, nonEditingStateBar,
          selectAll, title);
    }
    // Reached only through a break. For example, if selectAll is absent, id equals R.id.selectAll,
    // and its resolved package:id/selectAll name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
