/*
 * Gives typed access to the emotion dialog's close image and its RecyclerView. inflate creates the
 * layout and sends the root to bind. bind finds close and then emotionList, and either returns the
 * binding or throws with the resource name of the first id it could not find.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

/**
 * Typed references to the views of R.layout.dialog_emotion. Every field is non-null once bind
 * returns.
 */
public final class DialogEmotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView emotionList;

  private DialogEmotionBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull RecyclerView emotionList) {
    this.rootView = rootView;
    this.close = close;
    this.emotionList = emotionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflate so that the call returns the layout root itself; addView
    // below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmotionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a failed lookup breaks out with id still naming
    // that view; if both views are missing, close is reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.emotionList;
      RecyclerView emotionList = ViewBindings.findChildViewById(rootView, id);
      if (emotionList == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; another root type throws ClassCastException instead
      // of the missing-id error.
      return new DialogEmotionBinding((LinearLayout) rootView, close, emotionList);
    }
    // getResourceName gives the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
