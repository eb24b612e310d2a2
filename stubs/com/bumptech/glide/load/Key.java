// Stand-in for the Glide image loader (com.bumptech.glide), written for this project from its
// callers: only the members the app calls.
package com.bumptech.glide.load;

/** Identifies a version of a model; this stand-in keeps no cache, so keys only mark requests. */
public interface Key {
}
