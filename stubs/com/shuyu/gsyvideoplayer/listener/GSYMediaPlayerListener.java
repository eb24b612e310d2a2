// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for this project from its
// callers: a plain player that keeps play/pause/seek state and reads the media's real duration,
// but decodes and draws nothing.
package com.shuyu.gsyvideoplayer.listener;

/** Pause and resume, as the media side asks them of its player view. */
public interface GSYMediaPlayerListener {
    void onVideoPause();

    void onVideoResume();
}
