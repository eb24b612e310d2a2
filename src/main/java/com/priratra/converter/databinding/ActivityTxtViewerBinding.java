/*
 * Wraps the view tree of R.layout.activity_txt_viewer as typed fields. inflate parses the layout
 * and passes its root to bind, which finds six children by ID, takes the root itself as main, and
 * throws NullPointerException naming the first ID it cannot find. main needs no search, so
 * rootView and main always refer to the same LinearLayout.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ActivityTxtViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout failView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView reload;

  @NonNull
  public final View statusBar;

  @NonNull
  public final EditText text;

  @NonNull
  public final TextView title;

  private ActivityTxtViewerBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout failView, @NonNull LinearLayout main, @NonNull TextView reload,
      @NonNull View statusBar, @NonNull EditText text, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.failView = failView;
    this.main = main;
    this.reload = reload;
    this.statusBar = statusBar;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTxtViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTxtViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_txt_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTxtViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Same single-exit scheme: any null lookup breaks out with id naming the view that was not
    // found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.failView;
      LinearLayout failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because findChildViewById only searches
      // beneath rootView and could never return the root. A root that is not a LinearLayout fails
      // here with ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.reload;
      TextView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityTxtViewerBinding((LinearLayout) rootView, back, failView, main, reload,
          statusBar, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, so id always holds a failed lookup; for example it holds R.id.text
    // if every view before it was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
