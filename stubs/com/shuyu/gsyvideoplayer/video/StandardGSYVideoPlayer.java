// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for this project from its
// callers: a plain player that keeps play/pause/seek state and reads the media's real duration,
// but decodes and draws nothing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/**
 * The player view. It inflates the subclass's layout (getLayoutId) and, once playing, holds a
 * TextureView sized to the picture's aspect ratio (GSYVideoType). Its own controls (title, back,
 * fullscreen, lock, bottom bar and progress bar) are views that are never attached: the stand-in
 * shows no controls of its own. States reach the GSYStateUiListener on the main looper.
 */
public class StandardGSYVideoPlayer extends GSYVideoView
        implements GSYMediaPlayerListener, View.OnClickListener, View.OnTouchListener {
    protected boolean mLooping;
    protected boolean mHadPlay;
    protected VideoAllCallBack mVideoAllCallBack;
    protected TextureView mTextureView;
    protected View mLockScreen;
    protected View mBottomContainer;
    protected View mBottomProgressBar;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IjkPlayerManager manager = PlayerFactory.getPlayManager();
    private final Runnable completion = this::onCompletion;
    private TextView titleTextView;
    private View backButton;
    private View fullscreenButton;
    private GSYStateUiListener stateUiListener;
    private String url;
    private String title = "";
    private int currentState = CURRENT_STATE_NORMAL;

    private final GSYVideoViewBridge bridge = new GSYVideoViewBridge() {
        @Override
        public int getCurrentVideoWidth() {
            return manager.getVideoWidth();
        }

        @Override
        public int getCurrentVideoHeight() {
            return manager.getVideoHeight();
        }

        @Override
        public int getVideoHeight() {
            return manager.getVideoHeight();
        }

        @Override
        public int getVideoSarDen() {
            return manager.getVideoSarDen();
        }

        @Override
        public boolean isPlaying() {
            return currentState == CURRENT_STATE_PLAYING;
        }

        @Override
        public long getCurrentPosition() {
            return manager.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return manager.getDuration();
        }

        @Override
        public void seekTo(long time) {
            seek(time);
        }

        @Override
        public GSYMediaPlayerListener listener() {
            return StandardGSYVideoPlayer.this;
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        titleTextView = new TextView(context);
        backButton = new ImageView(context);
        fullscreenButton = new ImageView(context);
        mLockScreen = new View(context);
        mBottomContainer = new View(context);
        mBottomProgressBar = new View(context);
    }

    /** The layout of the player's controls; 0 for none. */
    public int getLayoutId() {
        // This stub returns 0, so nothing is inflated unless a subclass overrides this method; the
        // library's StandardGSYVideoPlayer returns its own standard control layout.
        return 0;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        stop();
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        return true;
    }

    /** Reads the media set up and starts playing it; the states follow on the main looper. */
    public void startPlayLogic() {
        handler.removeCallbacksAndMessages(null);
        setState(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(url, title, this);
        }
        // The media is read here on the calling thread before anything is posted, whereas the
        // library prepares on a worker thread of its own; only the outcome is posted to the main
        // looper.
        boolean prepared = url != null && manager.prepare(getContext(), url);
        handler.post(() -> {
            if (!prepared) {
                setState(CURRENT_STATE_ERROR);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPlayError(url, title, this);
                }
                return;
            }
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(url, title, this);
            }
            addTextureView();
            mHadPlay = true;
            play();
            onVideoSizeChanged();
        });
    }

    private void addTextureView() {
        if (mTextureView != null) {
            return;
        }
        mTextureView = new TextureView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                boolean turned = manager.getRotation() == 90 || manager.getRotation() == 270;
                long videoWidth = turned ? manager.getVideoHeight() : manager.getVideoWidth();
                long videoHeight = turned ? manager.getVideoWidth() : manager.getVideoHeight();
                if (GSYVideoType.getShowType() != GSYVideoType.SCREEN_MATCH_FULL
                        && videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                    if (videoWidth * height > videoHeight * width) {
                        height = (int) (width * videoHeight / videoWidth);
                    } else {
                        width = (int) (height * videoWidth / videoHeight);
                    }
                }
                setMeasuredDimension(width, height);
            }
        };
        addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void play() {
        manager.setLooping(mLooping);
        manager.start();
        setState(CURRENT_STATE_PLAYING);
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (currentState == CURRENT_STATE_PLAYING && !mLooping) {
            // The library learns of the end from the decoder, whereas this stub posts a
            // main-looper timer for the time left (duration minus position) to raise
            // AUTO_COMPLETE, so a looping player never completes.
            handler.postDelayed(completion, Math.max(0, manager.getDuration() - manager.getCurrentPosition()));
        }
    }

    private void onCompletion() {
        manager.pause();
        setState(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(url, title, this);
        }
    }

    private void setState(int state) {
        currentState = state;
        if (stateUiListener != null) {
            stateUiListener.onStateChanged(state);
        }
    }

    @Override
    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            handler.removeCallbacks(completion);
            manager.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Plays on from where it was paused (this stand-in keeps the position either way). */
    public void onVideoResume(boolean seek) {
        if (currentState == CURRENT_STATE_PAUSE) {
            play();
        }
    }

    public void seekTo(long time) {
        seek(time);
    }

    private void seek(long time) {
        manager.seekTo(time);
        scheduleCompletion();
    }

    /** Stops playing and forgets the media; no state is reported. */
    public void release() {
        stop();
    }

    private void stop() {
        handler.removeCallbacksAndMessages(null);
        manager.release();
        currentState = CURRENT_STATE_NORMAL;
        if (mTextureView != null) {
            removeView(mTextureView);
            mTextureView = null;
        }
    }

    /** The picture's size is known: the TextureView measures itself again. */
    public void onVideoSizeChanged() {
        changeTextureViewShowType();
    }

    /** Applies GSYVideoType's show type to the picture. */
    protected void changeTextureViewShowType() {
        if (mTextureView != null) {
            mTextureView.requestLayout();
        }
    }

    /** No touch gestures in this stand-in: the touch is left to others. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /** No click targets of its own in this stand-in. */
    @Override
    public void onClick(View v) {
    }

    /** Shows the controls if hidden, hides them if shown. */
    protected void onClickUiToggle(MotionEvent e) {
        int visibility = mBottomContainer.getVisibility() == VISIBLE ? GONE : VISIBLE;
        for (View view : controls()) {
            view.setVisibility(visibility);
        }
    }

    protected void hideAllWidget() {
        for (View view : controls()) {
            view.setVisibility(GONE);
        }
    }

    private View[] controls() {
        return new View[]{titleTextView, backButton, fullscreenButton, mLockScreen, mBottomContainer, mBottomProgressBar};
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        this.stateUiListener = listener;
    }

    public int getCurrentState() {
        return currentState;
    }

    public long getCurrentPositionWhenPlaying() {
        return manager.getCurrentPosition();
    }

    public long getDuration() {
        return manager.getDuration();
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        manager.setLooping(looping);
        scheduleCompletion();
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * The library returns the GSYVideoManager shared by all player views, whereas this stub
     * returns a bridge tied to this view's own engine, so no two views share playback.
     */
    public GSYVideoViewBridge getGSYVideoManager() {
        return bridge;
    }
}
