// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for this project from its
// callers: a plain player that keeps play/pause/seek state and reads the media's real duration,
// but decodes and draws nothing.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import org.bytedeco.javacv.FFmpegFrameGrabber;

import java.io.File;

/**
 * The media engine: reads duration and picture size of the media (MediaMetadataRetriever, or
 * FFmpeg through javacv where that reads nothing, as under Robolectric) and keeps a play clock.
 */
public class IjkPlayerManager {
    /** 8 silences the log; lower levels log media that cannot be read. */
    private static int logLevel;

    private long duration;
    private int width;
    private int height;
    private int rotation;
    private long position;
    /** uptime when playing started or resumed, -1 while stopped */
    private long startedAt = -1;
    private boolean looping;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /** Reads the media; false when it has no duration to play. */
    public boolean prepare(Context context, String url) {
        // The library's engine prepares asynchronously and reports back through callbacks, whereas
        // this stub reads the media synchronously on the calling thread and returns the outcome at
        // once.
        release();
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(url));
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            duration = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (RuntimeException e) {
            log(url, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was held
            }
        }
        if (duration <= 0) {
            try (FFmpegFrameGrabber grabber = "file".equals(uri.getScheme())
                    ? new FFmpegFrameGrabber(new File(uri.getPath()))
                    : new FFmpegFrameGrabber(context.getContentResolver().openInputStream(uri))) {
                grabber.start();
                duration = grabber.getLengthInTime() / 1000;
                width = grabber.hasVideo() ? grabber.getImageWidth() : 0;
                height = grabber.hasVideo() ? grabber.getImageHeight() : 0;
                rotation = (int) grabber.getDisplayRotation();
            } catch (Exception | LinkageError e) {
                log(url, e);
            }
        }
        rotation = (rotation % 360 + 360) % 360;
        return duration > 0;
    }

    private static long number(String value) {
        return value == null ? 0 : Long.parseLong(value.trim());
    }

    private static void log(String url, Throwable e) {
        if (logLevel < 8) {
            Log.w("IjkPlayerManager", "cannot read " + url, e);
        }
    }

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
    }

    public void seekTo(long time) {
        position = Math.max(0, Math.min(time, duration));
        if (startedAt >= 0) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    /** Where playback is; it wraps to the start while looping and stops at the end otherwise. */
    public long getCurrentPosition() {
        // The library asks the decoder for its position, whereas this stub derives it from
        // SystemClock.uptimeMillis, so under a test clock that is not advanced, playback stays
        // where it is.
        if (startedAt < 0 || duration <= 0) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return looping ? now % duration : Math.min(now, duration);
    }

    public void setLooping(boolean looping) {
        boolean playing = startedAt >= 0;
        pause();
        this.looping = looping;
        if (playing) {
            start();
        }
    }

    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    /** Clockwise degrees the picture is turned when shown. */
    public int getRotation() {
        return rotation;
    }

    /** Pixels are taken as square: 1 for a picture, 0 without one. */
    public int getVideoSarDen() {
        return width > 0 ? 1 : 0;
    }

    public void release() {
        duration = 0;
        width = 0;
        height = 0;
        rotation = 0;
        position = 0;
        startedAt = -1;
    }
}
