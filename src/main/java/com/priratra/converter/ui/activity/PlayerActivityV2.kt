/*
 * Plays the media file whose path comes in the intent extra "filePath" in the GSY player view,
 * with the view's title, back and fullscreen controls hidden. onCreate inflates the binding, reads
 * the path, sets up and starts playback, then builds the disc animator and wires the back button
 * and the player's state listener. dispatchPlayStateChanged keeps the disc rotation in step with
 * playback and shows the disc only when the stream has no video size. onStop pauses the video and
 * onDestroy releases the player.
 */
package com.priratra.converter.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import app.ui.listeners.ViewerClickListener
import app.ui.listeners.ActivityCallbackDispatcher
import com.priratra.converter.databinding.ActivityPlayerV2Binding
import com.priratra.globallibs.base.BaseActivity

class PlayerActivityV2 : BaseActivity() {
    private var filePath = ""
    private lateinit var binding: ActivityPlayerV2Binding
    private var animator: ObjectAnimator? = null

    private fun initData() {
        // When the extra is absent, the elvis return leaves filePath at its initial empty value.
        filePath = intent.getStringExtra("filePath") ?: return
    }

    private fun initPlayer() {
        binding.playView.setUp(filePath, true, "")
        binding.playView.titleTextView.visibility = View.GONE
        binding.playView.backButton.visibility = View.GONE
        binding.playView.fullscreenButton.visibility = View.GONE
        binding.playView.startPlayLogic()
    }

    private fun initView() {
        initStatusBar(false, binding.statusBar)

        // The animator is only built here; dispatchPlayStateChanged starts or resumes it once
        // playback is reported as running.
        animator = ObjectAnimator.ofFloat(binding.disc, "rotation", 0f, 360f).apply {
            // One full 0 to 360 degree turn every 10000 ms, restarting from 0 forever.
            duration = 10000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

    }

    private fun setClick() {
        binding.back.setOnClickListener(ViewerClickListener(this, 3))
    }

    private fun setListener() {
        binding.playView.setGSYStateUiListener(ActivityCallbackDispatcher(this, 2))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // initData must run before initPlayer so that setUp receives the path from the intent.
        initData()
        initPlayer()
        initView()
        setClick()
        setListener()
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        animator = null
        binding.playView.release()
    }

    override fun onStop() {
        super.onStop()
        // Pausing in onStop halts playback while the screen is not visible.
        binding.playView.onVideoPause()
    }

    companion object {
        @JvmStatic
        fun dispatchBackClick(a: PlayerActivityV2, v: View) {
            a.onBackPressedDispatcher.onBackPressed()
        }

        @JvmStatic
        fun dispatchPlayStateChanged(a: PlayerActivityV2, state: Int) {
            // A paused animator is resumed so the disc keeps its current angle; start() would
            // begin again from 0 degrees.
            if (a.binding.playView.gsyVideoManager.isPlaying) {
                a.animator?.let {
                    if (it.isPaused) {
                        it.resume()
                    } else {
                        it.start()
                    }
                }
                // A zero width or height means there is no picture, as with an audio-only file, so
                // the disc is shown in its place.
                if (a.binding.playView.gsyVideoManager.currentVideoWidth == 0 || a.binding.playView.gsyVideoManager.videoHeight == 0) {
                    a.binding.disc.visibility = View.VISIBLE
                } else {
                    a.binding.disc.visibility = View.GONE
                }
            } else {
                // pause() keeps the current angle, so the next resume continues from there.
                a.animator?.pause()
            }
            a.binding.playView.gsyVideoManager.videoSarDen
        }
    }
}
