/*
 * Binds the activity_test layout, a LinearLayout root exposed as main, and one Button with id
 * test. inflate calls bind, and bind throws a NullPointerException naming the test id when that
 * button is absent.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Button test;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull Button test) {
    this.rootView = rootView;
    this.main = main;
    this.test = test;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching it and then added by hand, so a null parent with
    // attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before id is first assigned, which is fine because no break comes before
      // the test lookup; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.test;
      Button test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // rootView and main are the same object, so getRoot and main return the same view.
      return new ActivityTestBinding((LinearLayout) rootView, main, test);
    }
    // The only reachable id here is the test button's id, so the message always names that button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
