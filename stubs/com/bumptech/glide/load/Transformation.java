// Stand-in for the Glide image loader (com.bumptech.glide), written for this project from its
// callers: only the members the app calls.
package com.bumptech.glide.load;

import android.content.Context;

/** Changes a loaded resource before it is shown; out sizes are those of the target view. */
public interface Transformation<T> {
    /**
     * Takes and returns the bitmap itself, unlike Glide, which wraps it in a Resource.
     */
    T transform(Context context, T resource, int outWidth, int outHeight);
}
