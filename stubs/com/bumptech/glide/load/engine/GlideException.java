// Stand-in for the Glide image loader (com.bumptech.glide), written for this project from its
// callers: only the members the app calls.
package com.bumptech.glide.load.engine;

/** Why a load failed. */
public final class GlideException extends Exception {
    /**
     * Keeps one cause, unlike Glide, which collects a list of root causes.
     */
    public GlideException(String message, Throwable cause) {
        super(message, cause);
    }
}
