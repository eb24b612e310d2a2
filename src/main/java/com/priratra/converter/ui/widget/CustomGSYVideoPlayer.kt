/*
 * Wraps the library's standard video player with looping turned on, a custom controller layout,
 * and switches that hide the controls or ignore touches. Each constructor registers the player as
 * its own callback receiver, so the library's playback events arrive in the overrides below, and
 * of those only onPlayError does anything. setShowType and setRotationAndFlip do nothing until the
 * base player's mHadPlay flag is set. runVideoAllCallBack sends the texture view's size to an
 * optional listener. release clears that listener and resets the process-wide show type.
 */
package com.priratra.converter.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.priratra.converter.R
import com.priratra.converter.utils.ToastUtils
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import kotlinx.coroutines.delay
import runnables.TaskRunnable

class CustomGSYVideoPlayer : StandardGSYVideoPlayer, VideoAllCallBack {
    /**
     * Set by hideAll and never cleared in this class. While it is true, a tap on the surface hides
     * the widgets instead of toggling them, and button clicks are dropped.
     */
    private var isHideAll: Boolean = false
    /**
     * Set by disableTouch and never cleared in this class. While it is true, onTouch reports every
     * event as unhandled.
     */
    private var isDisableTouch: Boolean = false
    /**
     * Optional receiver for runVideoAllCallBack. It stays null until setVideoSizeChangedListener
     * is called.
     */
    private var videoSizeChangedListener: VideoSizeChangedListener? = null

    constructor(context: Context) : super(context) {
        // Both constructors must stay in step: each turns looping on and routes the library
        // callbacks to this player. Which one runs depends on whether the view is built in code or
        // from XML.
        mLooping = true
        mVideoAllCallBack = this
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mLooping = true
        mVideoAllCallBack = this
    }

    /**
     * These handlers, through onTouchScreenSeekVolume, receive library events only because
     * mVideoAllCallBack is this player. They do nothing.
     */
    override fun onAutoComplete(url: String?, vararg objects: Any?) {
    }

    override fun onClickBlank(url: String?, vararg objects: Any?) {
    }

    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onClickResume(url: String?, vararg objects: Any?) {
    }

    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onClickSeekbar(url: String?, vararg objects: Any?) {
    }

    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onClickStartError(url: String?, vararg objects: Any?) {
    }

    override fun onClickStartIcon(url: String?, vararg objects: Any?) {
    }

    override fun onClickStartThumb(url: String?, vararg objects: Any?) {
    }

    override fun onClickStop(url: String?, vararg objects: Any?) {
    }

    override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onComplete(url: String?, vararg objects: Any?) {
    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
    }

    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
    }

    override fun onStartPrepared(url: String?, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
    }

    private fun setAlphaTo0f(vararg views: View) {
        views.forEach {
            it.alpha = 0f
        }
    }

    /**
     * The base player uses this controller layout, so the title, back and fullscreen views that
     * hideAll changes come from it.
     */
    override fun getLayoutId(): Int {
        return R.layout.player_controller_v2
    }

    fun disableTouch() {
        isDisableTouch = true
    }

    fun setUp(url: String): Boolean {
        // Passes true for the library's cache-while-playing flag and returns the base setUp
        // result.
        return super.setUp(url, true, "")
    }

    fun hideAll() {
        isHideAll = true
        titleTextView.visibility = View.GONE
        backButton.visibility = View.GONE
        fullscreenButton.visibility = View.GONE
        // Alpha is used here instead of visibility. If the base player later toggles these views'
        // visibility, they still cannot be seen.
        setAlphaTo0f(mLockScreen, mBottomContainer, mBottomProgressBar)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returning false without calling super leaves the event unconsumed, so none of the base
        // player's touch handling runs.
        if (isDisableTouch) {
            return false
        }
        return super.onTouch(v, event)
    }

    override fun onVideoResume() {
        super.onVideoResume(false)
    }

    override fun onClickUiToggle(e: MotionEvent?) {
        // After hideAll, a tap on the surface hides the widgets rather than bringing the controls
        // back.
        if (isHideAll) {
            hideAllWidget()
        } else {
            super.onClickUiToggle(e)
        }
    }

    override fun onClick(v: View?) {
        // After hideAll, clicks on the controller views are ignored entirely.
        if (isHideAll) {
            return
        }
        super.onClick(v)
    }

    override fun onVideoSizeChanged() {
        val width = gsyVideoManager.currentVideoWidth
        val height = gsyVideoManager.currentVideoHeight
        // If either dimension is zero, the relayout and the delayed task are skipped. For example,
        // a 1920 by 0 report does nothing.
        if (width == 0 || height == 0) return

        mTextureView?.let {
            it.requestLayout()
            // The relayout is requested first. The task is then posted on the main looper 50 ms
            // later, so it runs after the layout pass has had a chance to run.
            Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(this, 15), 50)
        }
    }

    /**
     * Order of steps: the listener is cleared first, then the base release runs. Last, the static
     * show type that setShowType may have changed is put back to default, so it does not carry
     * over to other players.
     */
    override fun release() {
        videoSizeChangedListener = null
        super.release()
        // 重置为默认显示类型
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
    }

    /**
     * For example, 0 or -200 becomes 1, while 5000 passes through unchanged.
     */
    override fun seekTo(time: Long) {
        // 跳转位置至少为 1
        super.seekTo(time.coerceAtLeast(1))
    }

    fun setShowType(type: Int) {
        // A call made before first playback is dropped, not stored, so the type must be set again
        // after playback starts.
        if (!mHadPlay) return
        // The type is set globally through GSYVideoType, then applied to this player's texture
        // view and laid out again.
        GSYVideoType.setShowType(type)
        changeTextureViewShowType()
        mTextureView?.requestLayout()
    }

    fun setVideoSizeChangedListener(listener: VideoSizeChangedListener) {
        videoSizeChangedListener = listener
    }

    /**
     * runVideoAllCallBack calls this with the texture view's width and height in pixels.
     */
    interface VideoSizeChangedListener {
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    /**
     * 设置旋转和翻转
     */
    suspend fun setRotationAndFlip(rotation: Float, flipHorizontal: Boolean, flipVertical: Boolean) {
        // Returns with no effect before first playback or when there is no texture view.
        if (!mHadPlay) return
        mTextureView ?: return

        // Negative angles are moved into the positive range, so -90 becomes 270. Positive angles
        // are kept as given.
        mTextureView.rotation = if (rotation < 0) 360 + rotation else rotation
        mTextureView.requestLayout()

        // Suspends for 50 ms so the relayout requested above can run before the view's width and
        // height are read as the scale pivot.
        delay(50)
        val scaleMatrix = Matrix().apply {
            reset()
            val scaleX = if (flipHorizontal) -1f else 1f
            val scaleY = if (flipVertical) -1f else 1f

            // Scaling about the centre keeps the flipped picture in place rather than mirroring it
            // off the view's left or top edge.
            val offsetX = mTextureView.width / 2f
            val offsetY = mTextureView.height / 2f
            // The check uses the caller's angle, so both -90 and 270 count as quarter turns. On a
            // quarter turn the view's rotation swaps the picture's axes, so the flip factors swap
            // as well. For example, rotation 90 with flipHorizontal gives setScale(1, -1) about
            // the centre.
            if (rotation == 90f || rotation == 270f || rotation == -90f || rotation == -270f) {
                setScale(scaleY, scaleX, offsetX, offsetY)
            } else {
                setScale(scaleX, scaleY, offsetX, offsetY)
            }
        }
        mTextureView.setTransform(scaleMatrix)
        mTextureView.requestLayout()
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
        // The only library callback with behaviour: any playback error shows a toast, and nothing
        // is retried or reset here.
        ToastUtils.show(R.string.msg_player_error)
    }

    companion object {
        @JvmStatic
        fun runVideoAllCallBack(v: CustomGSYVideoPlayer) {
            with(v) {
                // Reads the texture view's size at call time. Does nothing when no listener is
                // set, including after release.
                videoSizeChangedListener?.onVideoSizeChanged(mTextureView.width, mTextureView.height)
            }
        }
    }

}
