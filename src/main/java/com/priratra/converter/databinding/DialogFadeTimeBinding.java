/*
 * Holds typed references to the fade-time dialog's views, including the dialog top bar, which
 * comes as its own nested binding rather than a plain view. inflate creates the layout and passes
 * the root to bind. bind looks up nine ids in order, wraps the top bar through
 * WidgetDialogTopBarBinding.bind, and either returns the finished object or throws, naming the
 * first id it could not find.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

/**
 * Typed references to the views of R.layout.dialog_fade_time. Every field is non-null once bind
 * returns.
 */
public final class DialogFadeTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView generalTitle;

  @NonNull
  public final TextView seconds1;

  @NonNull
  public final TextView seconds2;

  @NonNull
  public final TextView seconds3;

  @NonNull
  public final TextView seconds4;

  @NonNull
  public final TextView seconds5;

  @NonNull
  public final TextView sourceTitle;

  /**
   * A nested binding for the included top bar; its inner views are reached through its own fields.
   */
  @NonNull
  public final WidgetDialogTopBarBinding topBar;

  private DialogFadeTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView generalTitle, @NonNull TextView seconds1, @NonNull TextView seconds2,
      @NonNull TextView seconds3, @NonNull TextView seconds4, @NonNull TextView seconds5,
      @NonNull TextView sourceTitle, @NonNull WidgetDialogTopBarBinding topBar) {
    this.rootView = rootView;
    this.close = close;
    this.generalTitle = generalTitle;
    this.seconds1 = seconds1;
    this.seconds2 = seconds2;
    this.seconds3 = seconds3;
    this.seconds4 = seconds4;
    this.seconds5 = seconds5;
    this.sourceTitle = sourceTitle;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFadeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFadeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attaching false keeps the returned View as the layout's own root;
    // with true, inflate would return the parent, and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_fade_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFadeTimeBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still naming it. Checks run from close to topBar, so if
    // seconds3 and sourceTitle are both missing, only seconds3 is reported.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.generalTitle;
      TextView generalTitle = ViewBindings.findChildViewById(rootView, id);
      if (generalTitle == null) {
        break missingId;
      }

      id = R.id.seconds1;
      TextView seconds1 = ViewBindings.findChildViewById(rootView, id);
      if (seconds1 == null) {
        break missingId;
      }

      id = R.id.seconds2;
      TextView seconds2 = ViewBindings.findChildViewById(rootView, id);
      if (seconds2 == null) {
        break missingId;
      }

      id = R.id.seconds3;
      TextView seconds3 = ViewBindings.findChildViewById(rootView, id);
      if (seconds3 == null) {
        break missingId;
      }

      id = R.id.seconds4;
      TextView seconds4 = ViewBindings.findChildViewById(rootView, id);
      if (seconds4 == null) {
        break missingId;
      }

      id = R.id.seconds5;
      TextView seconds5 = ViewBindings.findChildViewById(rootView, id);
      if (seconds5 == null) {
        break missingId;
      }

      id = R.id.sourceTitle;
      TextView sourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (sourceTitle == null) {
        break missingId;
      }

      id = R.id.topBar;
      // The top bar is fetched as a plain View because its root type comes from the included
      // layout.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The nested bind runs only after the top bar itself was found. It throws its own missing-id
      // error if a view inside the include is absent, before this constructor is reached.
      WidgetDialogTopBarBinding binding_topBar = WidgetDialogTopBarBinding.bind(topBar);

      // The root is cast to LinearLayout without a check, so a different top element throws
      // ClassCastException here.
      return new DialogFadeTimeBinding((LinearLayout) rootView, close, generalTitle, seconds1,
          seconds2, seconds3, seconds4, seconds5, sourceTitle, binding_topBar);
    }
    // Reached only through a break; getResourceName turns the failing int id into package:id/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
