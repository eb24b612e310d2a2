// Stand-in for the Glide image loader (com.bumptech.glide), written for this project from its
// callers: only the members the app calls.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One load: decoded with Android's own BitmapFactory (a video frame with MediaMetadataRetriever)
 * once the view has been laid out, as Glide waits for the view's size. Local models load at once
 * on the main thread; http(s) URLs on a worker thread that posts the result to the main thread.
 * A newer request into the same view supersedes an older one, as rows of a list are reused.
 */
public final class RequestBuilder<TranscodeType> {
    private static final Map<View, Target<?>> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final boolean asBitmap;
    private Object model;
    private RequestListener<TranscodeType> listener;
    private Transformation<Bitmap> transformation;
    private long frameMicros = -1;
    private int placeholderId;
    private int errorId;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    /** model: a Uri, a file path or URL String, a Bitmap, or a drawable resource id. */
    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    /** Glide keys its caches with the signature; this stand-in caches nothing, so it changes nothing. */
    public RequestBuilder<TranscodeType> signature(Key signature) {
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Loads the video frame at this time (microseconds) instead of decoding the file as an image. */
    public RequestBuilder<TranscodeType> frame(long frameTimeMicros) {
        this.frameMicros = frameTimeMicros;
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    public void into(ImageView view) {
        // Without a placeholder the view keeps its previous image until the result comes, unlike
        // Glide, which sets the placeholder, or nothing, as each load starts.
        if (placeholderId != 0) {
            view.setImageDrawable(drawable(placeholderId));
        }
        start(view, new Target<TranscodeType>() {
            @Override
            public void onResourceReady(TranscodeType resource, Transition<? super TranscodeType> transition) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else {
                    view.setImageDrawable((Drawable) resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failure with no error or placeholder drawable leaves the view as it is, unlike
                // Glide, which clears it.
                if (errorDrawable != null) {
                    view.setImageDrawable(errorDrawable);
                }
            }
        });
    }

    public <V extends View> void into(CustomViewTarget<V, TranscodeType> target) {
        start(target.getView(), target);
    }

    private void start(View view, Target<TranscodeType> target) {
        Target<?> old = CURRENT.put(view, target);
        // The replaced target is cleared with a null placeholder, unlike Glide, which passes the
        // old request's placeholder drawable.
        if (old instanceof CustomViewTarget) {
            ((CustomViewTarget<?, ?>) old).onResourceCleared(null);
        }
        if (view.isLaidOut()) {
            run(view, target);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                // after the layout pass, as Glide delivers: a target may resize views
                v.post(() -> run(view, target));
            }
        });
    }

    private void run(View view, Target<TranscodeType> target) {
        if (CURRENT.get(view) != target) {
            return;
        }
        if (!isRemote()) {
            Object[] result = decode(view);
            deliver(view, target, result[0], (Exception) result[1], DataSource.LOCAL);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        // Every remote load starts a thread of its own and fetches again, unlike Glide, which uses
        // thread pools and caches.
        new Thread(() -> {
            Object[] result = decode(view);
            main.post(() -> deliver(view, target, result[0], (Exception) result[1], DataSource.REMOTE));
        }).start();
    }

    private boolean isRemote() {
        return model instanceof String && ((String) model).matches("(?i)^https?://.*");
    }

    /** {resource or null, error or null} */
    private Object[] decode(View view) {
        try {
            Object resource;
            if (model instanceof Integer && !asBitmap) {
                resource = drawable((Integer) model);
            } else {
                Bitmap bitmap = decodeBitmap();
                if (bitmap != null && transformation != null) {
                    // The view's full width and height, padding included, unlike Glide, whose view
                    // targets subtract padding before sizing transformations.
                    bitmap = transformation.transform(context, bitmap, view.getWidth(), view.getHeight());
                }
                resource = bitmap == null || asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
            }
            return new Object[]{resource, resource == null ? new GlideException("Cannot decode " + model, null) : null};
        } catch (Exception e) {
            return new Object[]{null, e};
        }
    }

    private Bitmap decodeBitmap() throws IOException {
        if (model instanceof Bitmap) {
            return (Bitmap) model;
        }
        if (model instanceof Integer) {
            return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        }
        if (isRemote()) {
            try (InputStream in = new URL((String) model).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }
        Uri uri;
        if (model instanceof Uri) {
            uri = (Uri) model;
        } else if (model instanceof String) {
            uri = Uri.parse((String) model);
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new File((String) model));
            }
        } else {
            return null;
        }
        if (frameMicros >= 0) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                Bitmap frame = retriever.getFrameAtTime(frameMicros);
                if (frame != null) {
                    return frame;
                }
            } catch (RuntimeException notAVideo) {
                // e.g. a GIF: its first frame is decoded as an image below
            } finally {
                retriever.release();
            }
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Decoded at full size and, for a GIF, as a still first frame, unlike Glide, which
            // downsamples to the target size and animates GIFs.
            return BitmapFactory.decodeStream(in);
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(View view, Target<TranscodeType> target, Object resource, Exception error, DataSource source) {
        if (CURRENT.get(view) != target) {
            return;
        }
        if (resource == null) {
            GlideException e = error instanceof GlideException ? (GlideException) error
                    : new GlideException("Failed to load " + model, error);
            if (listener != null && listener.onLoadFailed(e, model, target, true)) {
                return;
            }
            int shown = errorId != 0 ? errorId : placeholderId;
            target.onLoadFailed(shown != 0 ? drawable(shown) : null);
            return;
        }
        if (listener != null && listener.onResourceReady((TranscodeType) resource, model, target, source, true)) {
            return;
        }
        target.onResourceReady((TranscodeType) resource, null);
    }

    private Drawable drawable(int resourceId) {
        return AppCompatResources.getDrawable(context, resourceId);
    }
}
