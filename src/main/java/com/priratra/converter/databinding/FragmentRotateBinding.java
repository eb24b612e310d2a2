/*
 * Binds the fragment_rotate layout to four LinearLayout fields: flipH, flipV, rotateLeft and
 * rotateRight. inflate builds the tree from the layout, optionally adds it to a parent and passes
 * its root to bind. bind finds each of the four ids below the root and calls the private
 * constructor only when all of them exist. If any id is missing, it throws a NullPointerException
 * that names that id.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class FragmentRotateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flipH;

  @NonNull
  public final LinearLayout flipV;

  @NonNull
  public final LinearLayout rotateLeft;

  @NonNull
  public final LinearLayout rotateRight;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only views whose lookup
   * succeeded.
   */
  private FragmentRotateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flipH,
      @NonNull LinearLayout flipV, @NonNull LinearLayout rotateLeft,
      @NonNull LinearLayout rotateRight) {
    this.rootView = rootView;
    this.flipH = flipH;
    this.flipV = flipV;
    this.rotateLeft = rotateLeft;
    this.rotateRight = rotateRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_rotate, parent, false);
    // When this is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRotateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Order is flipH, flipV, rotateLeft, rotateRight. The first absent id stays in id and the
    // lookups after it are skipped, so with flipV and rotateRight both missing only flipV is
    // reported.
    missingId: {
      id = R.id.flipH;
      LinearLayout flipH = ViewBindings.findChildViewById(rootView, id);
      if (flipH == null) {
        break missingId;
      }

      id = R.id.flipV;
      LinearLayout flipV = ViewBindings.findChildViewById(rootView, id);
      if (flipV == null) {
        break missingId;
      }

      id = R.id.rotateLeft;
      LinearLayout rotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeft == null) {
        break missingId;
      }

      id = R.id.rotateRight;
      LinearLayout rotateRight = ViewBindings.findChildViewById(rootView, id);
      if (rotateRight == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new FragmentRotateBinding((LinearLayout) rootView, flipH, flipV, rotateLeft,
          rotateRight);
    }
    // Resource name of the id that failed, used to build the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
