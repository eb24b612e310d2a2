// Stand-in for the Glide image loader (com.bumptech.glide), written for this project from its
// callers: only the members the app calls.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.view.View;

/** A target that handles the result itself for its view. */
public abstract class CustomViewTarget<T extends View, Z> implements Target<Z> {
    protected final T view;

    public CustomViewTarget(T view) {
        // A null view is kept, unlike Glide, whose constructor rejects it.
        this.view = view;
    }

    public final T getView() {
        return view;
    }

    /** Called when a newer request for the same view replaces this one. */
    public abstract void onResourceCleared(Drawable placeholder);
}
