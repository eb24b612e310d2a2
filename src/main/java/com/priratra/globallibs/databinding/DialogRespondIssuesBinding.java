/*
 * Exposes the views of R.layout.dialog_respond_issues, a LinearLayout holding blankView, close,
 * content and title. bind finds them by ID in that order and builds the object. The inflate
 * overloads create the tree first and then call bind, so every binding passes the same checks.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

/**
 * Typed references to the views of R.layout.dialog_respond_issues. Every field is non-null once bind
 * returns.
 */
public final class DialogRespondIssuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View blankView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Each argument comes from a successful lookup in bind, which is what keeps the public fields
   * non-null.
   */
  private DialogRespondIssuesBinding(@NonNull LinearLayout rootView, @NonNull View blankView,
      @NonNull ImageView close, @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.blankView = blankView;
    this.close = close;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRespondIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling the full overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRespondIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the inflated layout goes to bind, not the parent, because attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.dialog_respond_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRespondIssuesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // blank_view is checked first, so it is the one reported when it is missing, even if later
      // views are missing too.
      id = R.id.blank_view;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DialogRespondIssuesBinding((LinearLayout) rootView, blankView, close, content,
          title);
    }
    // The resource name of the failing numeric ID goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
