// Stand-in for the Glide image loader (com.bumptech.glide), written for this project from its
// callers: only the members the app calls.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Base of transformations that turn the loaded bitmap into another one. */
public abstract class BitmapTransformation implements Transformation<Bitmap> {
    private static final BitmapPool POOL = new BitmapPool();

    @Override
    public final Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        // Sizes pass unchecked, unlike Glide, which rejects ones not positive or SIZE_ORIGINAL.
        return transform(POOL, resource, outWidth, outHeight);
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
