// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for this project from its
// callers: a plain player that keeps play/pause/seek state and reads the media's real duration,
// but decodes and draws nothing.
package com.shuyu.gsyvideoplayer.listener;

/** Told each new state of the player (GSYVideoView.CURRENT_STATE_*). */
public interface GSYStateUiListener {
    void onStateChanged(int state);
}
