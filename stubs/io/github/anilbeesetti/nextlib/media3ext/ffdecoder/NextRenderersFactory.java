// Stand-in for nextlib's media3 FFmpeg extension (io.github.anilbeesetti.nextlib), written for this
// project from its one caller (PlayerActivity): media3's own renderers, with no FFmpeg decoders
// added, since the library is served only for another media3 version and ships Android-only natives.
package io.github.anilbeesetti.nextlib.media3ext.ffdecoder;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;

public class NextRenderersFactory extends DefaultRenderersFactory {
    public NextRenderersFactory(Context context) {
        super(context);
    }
}
