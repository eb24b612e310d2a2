/*
 * Collects the activity_doc_view layout into fields: a back ImageView, a title, a status bar view,
 * a FrameLayout under the webview id, and the root itself exposed a second time as main. The
 * inflate overloads only inflate the layout and delegate to bind. bind resolves the four child ids
 * in order and builds the object when all are present. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

@SuppressWarnings("ALL")
public final class ActivityDocViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * The same object as rootView, published as a public field so callers can reach the root
     * without getRoot.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout webview;

    /**
     * Private, so instances come only from bind.
     */
    private ActivityDocViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull LinearLayout main, @NonNull View statusBar, @NonNull TextView title,
            @NonNull FrameLayout webview) {
        this.rootView = rootView;
        this.back = back;
        this.main = main;
        this.statusBar = statusBar;
        this.title = title;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDocViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDocViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent only for layout params and attaches manually, so bind receives the
        // inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_doc_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDocViewBinding bind(@NonNull View rootView) {
        // Any missing required view breaks out to the exception below.
        int id;
        // Each lookup first stores its id, so a break leaves id at the view that was not found.
        // For example, if back and statusBar exist but title does not, the message names title.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // The root itself, taken by a cast rather than a lookup, so this step has no null
            // check and leaves id unchanged.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.webview;
            FrameLayout webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // rootView and main receive the same cast root, so the two fields always refer to one
            // view.
            return new ActivityDocViewBinding((LinearLayout) rootView, back, main, statusBar, title,
                    webview);
        }
        // Turns the numeric id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
