/*
 * Plays a media file whose path comes from the "filePath" intent extra, using ExoPlayer with
 * NextRenderersFactory extension renderers. onCreate must read the path and build the player
 * first, because initView and setListener both use the lateinit player. A player listener keeps a
 * rotating disc animation in step with playback: it starts or resumes while playing and pauses
 * otherwise. The disc is hidden once the tracks include a video group. onDestroy cancels the
 * animator and releases the player.
 */
package com.priratra.converter.ui.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import app.ui.listeners.ViewerClickListener
import com.priratra.converter.databinding.ActivityPlayerBinding
import com.priratra.converter.utils.MultimediaUtils
import com.priratra.globallibs.base.BaseActivity
import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory

class PlayerActivity : BaseActivity() {
    private lateinit var binding: ActivityPlayerBinding

    private lateinit var player: ExoPlayer

    private var filePath: String = ""


    private var animator: ObjectAnimator? = null

    private fun initData() {
        // If the extra is missing, the method returns early and filePath keeps its initial value.
        filePath = intent.getStringExtra("filePath") ?: return
    }

    private fun initPlayer() {
        val loadControl = MultimediaUtils.getDefaultLoadControl()

        // EXTENSION_RENDERER_MODE_ON adds the extension renderers after the built-in ones. Decoder
        // fallback lets the player try another decoder when the first one fails to initialise.
        val wrapperFactoryFactory = NextRenderersFactory(this)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
            .setEnableDecoderFallback(true)
        player = ExoPlayer.Builder(this)
            .setRenderersFactory(wrapperFactoryFactory)
            .setLoadControl(loadControl)
            .build()
        val mediaItem = MediaItem.fromUri(filePath)
        player.setMediaItem(mediaItem)
        player.prepare()
        // Playback begins once the item is ready; the resulting isPlaying changes drive the disc
        // animation.
        player.play()


    }

    private fun initView() {
        initStatusBar(false, binding.statusBar)
        binding.playView.player = player
        binding.playView.showController()
        // A timeout of zero keeps the controller from hiding on its own.
        binding.playView.controllerShowTimeoutMs = 0

        // Turns the disc once every 10,000 ms and restarts from 0 degrees forever; it is only
        // started later by the listener.
        animator = ObjectAnimator.ofFloat(binding.disc, "rotation", 0f, 360f).apply {
            duration = 10000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
    }

    private fun setClick() {
        binding.back.setOnClickListener(ViewerClickListener(this, 2))
    }

    private fun setListener() {
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    // After pause() the animator reports isPaused, so resume continues from the
                    // current angle; on the first play nothing is paused, so start() runs.
                    if(animator?.isPaused == true){
                        animator?.resume()
                    }else{
                        animator?.start()
                    }
                } else {
                    // Also reached on buffering, errors or end of media, since isPlaying is false
                    // in all of these.
                    animator?.pause()
                }
            }

            override fun onTracksChanged(tracks: Tracks) {
                //是否有视频
                val hasVideo = tracks.groups.any { it.type == C.TRACK_TYPE_VIDEO }

                if (hasVideo) {
                    binding.disc.visibility = View.GONE
                } else {
                    binding.disc.visibility = View.VISIBLE
                }

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        initData()
        initPlayer()
        initView()
        setClick()
        setListener()

        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator repeats forever, so it must be cancelled here. Nulling it turns any later
        // listener call into a no-op through the safe calls.
        animator?.cancel()
        animator = null
        player.release()
    }

    companion object {
        @JvmStatic
        fun onBackClick(a: PlayerActivity, v: View) {
            a.onBackPressedDispatcher.onBackPressed()
        }
    }
}
