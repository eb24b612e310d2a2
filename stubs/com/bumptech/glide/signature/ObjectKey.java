// Stand-in for the Glide image loader (com.bumptech.glide), written for this project from its
// callers: only the members the app calls.
package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;

/** A key made of any object (see Key: nothing here caches by it). */
public final class ObjectKey implements Key {
    /**
     * Without equals, two keys of equal objects differ, unlike Glide, which compares the objects.
     */
    private final Object object;

    public ObjectKey(Object object) {
        this.object = object;
    }
}
