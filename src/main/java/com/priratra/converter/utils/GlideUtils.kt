/*
 * Loads images into an ImageView with Glide and falls back to a Bitmap from MultimediaUtils when
 * Glide's own load fails. The fallback runs in the caller's lifecycle coroutine scope and passes
 * the bitmap to a second Glide request for the same view. RotateFlipTransformation is a Glide
 * transformation that rotates and mirrors each decoded bitmap.
 */
package com.priratra.converter.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import kotlinx.coroutines.launch

object GlideUtils {
    /**
     * Loads the image with Glide, keyed by its last change; a format Glide cannot decode is
     * decoded by FFmpeg instead.
     */
    fun compatibleLoad(context: Context, scope: LifecycleCoroutineScope, uri: Uri, view: ImageView) {
        Glide.with(context)
            .load(uri)
            .signature(ObjectKey(uri.toString() + uri.getLastModified()))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // The coroutine belongs to the lifecycle scope, so it is dropped if that
                    // lifecycle is destroyed before the fallback bitmap is ready.
                    scope.launch {
                        val bitmap = MultimediaUtils.getBitmap(uri)
                        Glide.with(context).asBitmap().load(bitmap).into(view)
                    }
                    // Returning true tells Glide the failure is handled, so the target's own
                    // failure handling is skipped and the fallback request is what fills the view.
                    return true
                }

                // Returning false lets Glide put the drawable into the view as usual.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean = false
            })
            .into(view)
    }

    // Rotates clockwise by rotation degrees, then mirrors.
    class RotateFlipTransformation(private val rotation: Int, private val flipH: Boolean, private val flipV: Boolean) :
        BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            // postScale is applied after postRotate, so the mirroring acts on the already rotated
            // image. Bitmap.createBitmap sizes the result to the transformed bounds, so rotating a
            // 200x100 bitmap by 90 gives 100x200.
            matrix.postScale(if (flipH) -1f else 1f, if (flipV) -1f else 1f)
            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
        }

        /**
         * Glide compares transformations by equals and hashCode to tell cached results apart, so
         * two instances with the same rotation and flips count as the same transformation.
         */
        override fun equals(other: Any?) =
            other is RotateFlipTransformation && other.rotation == rotation && other.flipH == flipH && other.flipV == flipV

        override fun hashCode() = "RotateFlipTransformation:$rotation:$flipH:$flipV".hashCode()
    }
}
