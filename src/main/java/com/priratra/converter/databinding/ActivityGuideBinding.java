/*
 * Collects the activity_guide layout: the ViewPager2 under the pager id, with the root
 * LinearLayout kept privately as rootView and exposed publicly as main. The inflate overloads
 * inflate the layout and delegate to bind. bind has a single required child, so it checks it
 * directly and throws a NullPointerException naming pager if it is absent.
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
import androidx.viewpager2.widget.ViewPager2;

import com.priratra.converter.R;

@SuppressWarnings("ALL")
public final class ActivityGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same view as rootView, reachable as a field as well as through getRoot.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final ViewPager2 pager;

    private ActivityGuideBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
            @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.main = main;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the root to the parent if asked, so the binding
        // always wraps the layout's own root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuideBinding bind(@NonNull View rootView) {
        // The cast runs before the pager lookup, so a root that is not a LinearLayout throws a
        // ClassCastException before any missing-view check.
        LinearLayout main = (LinearLayout) rootView;

        int id = R.id.pager;
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            // Converts R.id.pager to its resource name so the message identifies the view by name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ActivityGuideBinding((LinearLayout) rootView, main, pager);
    }
}
