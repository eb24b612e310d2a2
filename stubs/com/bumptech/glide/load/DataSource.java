// Stand-in for the Glide image loader (com.bumptech.glide), written for this project from its
// callers: only the members the app calls.
package com.bumptech.glide.load;

/** Where a loaded resource came from: this device, or the network. */
public enum DataSource {
    /**
     * Only two sources, unlike Glide, which also reports its memory and disk caches.
     */
    LOCAL,
    REMOTE
}
