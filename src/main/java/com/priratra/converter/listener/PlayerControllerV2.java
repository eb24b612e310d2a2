/*
 * Exposes a GSYVideoPlayer bridge object and receives float values when speed or pitch changes.
 */
package com.priratra.converter.listener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public interface PlayerControllerV2 {
    GSYVideoViewBridge getPlayerManager();

    void onSpeedChange(float speed);

    void onPitchChange(float pitch);
}
