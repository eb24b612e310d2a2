/*
 * Gives subclasses an ExoPlayer built with a fixed repeat mode, and calls playingUpdateView every
 * 50 ms on the main thread while playback runs. onPause pauses the player, and onDestroy drops
 * pending callbacks before releasing it.
 */
package com.priratra.converter.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.priratra.converter.utils.MultimediaUtils

/**
 * repeatMode is applied once, when the player is created in initPlayer.
 */
abstract class BasePlayActivity(private val repeatMode: Int) : BaseServiceActivity() {
    lateinit var player: ExoPlayer
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val handlerTask: Runnable = object : Runnable {
        override fun run() {
            if (player.isPlaying) {
                playingUpdateView()
                handler.postDelayed(this, 50)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPlayer()
    }

    open fun initPlayer() {
        val loadControl = MultimediaUtils.getDefaultLoadControl()
        player = ExoPlayer.Builder(this)
            .setLoadControl(loadControl)
            .build()

        player.repeatMode = repeatMode
        // Polling starts each time playback starts; handlerTask ends itself when it stops.
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    handler.post(handlerTask)
                }
            }
        })
    }


    /**
     * Does nothing by default; subclasses override it to refresh views during playback.
     */
    open fun playingUpdateView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)  // 移除所有 Handler 回调
        // Callbacks are removed before release, so a pending handlerTask cannot read the player
        // after it has been released.
        player.release()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

}
