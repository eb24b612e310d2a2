// Stand-in for the Glide image loader (com.bumptech.glide), written for this project from its
// callers: only the members the app calls.
package com.bumptech.glide.request.transition;

/** An animation between the old and the new resource; this stand-in shows results at once (null). */
public interface Transition<R> {
}
