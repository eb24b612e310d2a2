/*
 * Exposes the implementer's Media3 ExoPlayer instance through one getter.
 */
package com.priratra.converter.listener;

import androidx.media3.exoplayer.ExoPlayer;

public interface PlayerController {
    ExoPlayer getExoPlayer();
}
