// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for this project from its
// callers: a plain player that keeps play/pause/seek state and reads the media's real duration,
// but decodes and draws nothing.
package com.shuyu.gsyvideoplayer.utils;

/** How the picture is fitted into the player, for all players. */
public final class GSYVideoType {
    /** The whole picture at its own aspect ratio, centred. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** The picture stretched to fill the player. */
    public static final int SCREEN_MATCH_FULL = 4;

    private static int showType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
