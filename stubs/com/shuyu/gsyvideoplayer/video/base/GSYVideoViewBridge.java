// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for this project from its
// callers: a plain player that keeps play/pause/seek state and reads the media's real duration,
// but decodes and draws nothing.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/** The media side of a player view. */
public interface GSYVideoViewBridge {
    int getCurrentVideoWidth();

    int getCurrentVideoHeight();

    int getVideoHeight();

    /** Denominator of the sample aspect ratio (0 without a picture). */
    int getVideoSarDen();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void seekTo(long time);

    /** The player view that this media plays in. */
    GSYMediaPlayerListener listener();
}
