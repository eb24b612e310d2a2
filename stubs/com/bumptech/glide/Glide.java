// Stand-in for the Glide image loader (com.bumptech.glide), written for this project from its
// callers: only the members the app calls.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    /** Requests for views of this context (an Activity is a Context too). */
    public static RequestManager with(Context context) {
        // A new, lifecycle-free RequestManager per call, unlike Glide, which shares one per
        // Activity.
        return new RequestManager(context);
    }
}
