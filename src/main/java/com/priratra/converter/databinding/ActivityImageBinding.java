/*
 * Collects the activity_image layout into fields: back and img ImageViews, a status bar view, and
 * the root LinearLayout repeated as main. Either inflate overload inflates the layout and hands
 * the root to bind. bind looks up the three children in order, casting the root for main between
 * the second and third lookups. It builds the binding only when all three are present, and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

@SuppressWarnings("ALL")
public final class ActivityImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView img;

    /**
     * The same object as the private rootView, published for direct field access.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final View statusBar;

    /**
     * Private, so instances come only from bind.
     */
    private ActivityImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull ImageView img, @NonNull LinearLayout main, @NonNull View statusBar) {
        this.rootView = rootView;
        this.back = back;
        this.img = img;
        this.main = main;
        this.statusBar = statusBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. Attaching happens via addView afterwards, so
        // bind receives the layout root, and a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageBinding bind(@NonNull View rootView) {
        // Any missing required view breaks out to the exception below.
        int id;
        // id is set before every lookup. For example, if back and img exist but statusBar does
        // not, id is R.id.statusBar at the break. The cast for main between those steps never
        // touches id.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            // The root itself is taken by a cast, not a lookup, so it needs no null check.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            // rootView and main get the same cast root.
            return new ActivityImageBinding((LinearLayout) rootView, back, img, main, statusBar);
        }
        // Resolves the failing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
