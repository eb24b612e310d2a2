/*
 * Draws a horizontal audio seek bar inside a rounded border and lets the user drag the playhead
 * across it. The part before the playhead is filled with one paint and the rest with another, with
 * optional amplitude bars and a thin playhead line on top. Time and x position are linked by getX
 * and getTime over a track inset by dp3 on each side. Because of that, positions only make sense
 * after initData has set a positive duration and the view has a laid-out width. Touch moves
 * progressX, derives currentTime from it and reports it to the listener, while setCurrentTime
 * moves the playhead from outside without any callback.
 */
package com.priratra.converter.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.priratra.converter.utils.MultimediaUtils
import com.priratra.globallibs.R

class AudioProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    View(context, attrs) {
    /**
     * Dimension resources are read in pixels: dp3 is the horizontal inset of the time track, dp6
     * the corner radius and dp50 the default height.
     */
    val dp1 = resources.getDimension(R.dimen.dp_1)
    val dp2 = resources.getDimension(R.dimen.dp_2)
    val dp3 = resources.getDimension(R.dimen.dp_3)
    val dp6 = resources.getDimension(R.dimen.dp_6)
    val dp50 = resources.getDimension(R.dimen.dp_50)

    private var duration = 0L
    private var currentTime = 0L

    /**
     * Playhead x in pixels; touch handling keeps it within dp3..width - dp3, and it is also where
     * the two background fills meet.
     */
    private var progressX = 0.0f
    /**
     * True only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, so MOVE events shift the
     * playhead only during a drag that began on this view.
     */
    private var isProgress = false

    private var audioVisualization: List<Double> = emptyList()

    private val progressPaint = Paint()
    private val blueBackground = Paint()
    private val grayBackground = Paint()
    private val borderPaint = Paint()

    private var listener: AudioProgressListener? = null

    init {
        progressPaint.color = Color.parseColor("#3786F6")
        blueBackground.color = Color.parseColor("#E3EFFB")
        blueBackground.style = Paint.Style.FILL
        grayBackground.color = Color.parseColor("#FAFBFD")
        grayBackground.style = Paint.Style.FILL
        borderPaint.color = Color.parseColor("#EEF1F5")
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = dp2
    }

    /**
     * Maps x onto the inset track: with width 306 and dp3 of 3 the track is 300 px, so x = 153
     * gives 0.5.
     */
    private fun getRatioX(x: Float): Float {
        return (x - dp3) / (width - 2 * dp3)
    }

    /**
     * Continuing that example, a duration of 60000 gives 30000; toLong truncates any fraction.
     */
    private fun getTime(x: Float): Long {
        val ratioX = getRatioX(x)
        return (duration * ratioX).toLong()
    }

    /**
     * Inverse of getTime: 30000 of 60000 on that 306 px view maps back to 300 * 0.5 + 3 = 153; it
     * divides by duration and uses the current width, so it needs a positive duration and a
     * laid-out view.
     */
    private fun getX(time: Long): Float {
        return (width.toFloat() - 2 * dp3) * (time.toFloat() / duration) + dp3
    }

    /**
     * Sets the range and playhead and reports both through onTimeChange; unlike setCurrentTime it
     * notifies the listener, but it does not call invalidate.
     */
    fun initData(duration: Long, currentTime: Long = 0) {
        this.duration = duration
        this.currentTime = currentTime
        progressX = getX(currentTime)
        listener?.onTimeChange(this, duration, currentTime)
    }

    private val mPaintFlagsDrawFilter = DrawFilter()
    private val mSrcPath = Path()
    private val mRoundRect = RectF()

    override fun onDraw(canvas: Canvas) {
        canvas.drawFilter = mPaintFlagsDrawFilter

        // The clip path is rebuilt each frame from the current size, so every fill below is
        // clipped to corners of radius dp6.
        mSrcPath.reset()
        mRoundRect[0f, 0f, width.toFloat()] = height.toFloat()
        mSrcPath.addRoundRect(mRoundRect, dp6, dp6, Path.Direction.CW)
        mSrcPath.moveTo(width.toFloat(), dp6)
        canvas.clipPath(mSrcPath)

        // Fills from the left edge up to the playhead, and the next call fills from the playhead
        // to the right edge, so the color split follows progressX.
        canvas.drawRect(
            dp2,
            dp2,
            progressX,
            height - dp2,
            blueBackground
        )
        canvas.drawRect(
            progressX,
            dp2,
            width - dp2,
            height - dp2,
            grayBackground
        )
        // 绘制音频可视化
        if (audioVisualization.isNotEmpty()) {
            // Each bar is space wide and bars sit 2 * space apart, so together they span about
            // half the width; with width 400 and 100 values, space is 2.
            val space = width / 2f / audioVisualization.size
            audioVisualizationPaint.strokeWidth = space

            // 最大值取整，至少为1
            var maxValue = 1
            // Leaves maxValue as an integer of at least 1, which divides every bar height.
            for (value in audioVisualization) {
                maxValue = maxOf(value, maxValue.toDouble()).toInt()
            }

            val centerY = height / 2f

            // Centers the bars: in the example they span 100 * 2 * 2 - 2 = 398 px, so startX is
            // (400 - 398) / 2 = 1.
            val startX = (width - (audioVisualization.size * space * 2 - space)) / 2

            for (index in audioVisualization.indices) {
                val lineX = startX + index * space * 2
                // A value equal to maxValue reaches half the view height; with height 100 and
                // maxValue 4, a value of 2 gives 25 px.
                var lineHeight = height / 2f / maxValue * audioVisualization[index].toFloat()
                // 线的高度最小为1
                if (lineHeight < 1f) {
                    lineHeight = 1f
                }
                canvas.drawLine(
                    lineX, centerY - lineHeight / 2f,
                    lineX, centerY + lineHeight / 2f,
                    audioVisualizationPaint
                )
            }
        }

        // Playhead line, 2 * dp1 wide and centered on progressX, drawn after the bars so it stays
        // on top.
        canvas.drawRect(
            progressX - dp1,
            dp2,
            progressX + dp1,
            height - dp2,
            progressPaint
        )


        // The border is inset by dp1 so its dp2 stroke lies inside the view, and it is drawn last
        // to cover the edges of the fills.
        canvas.drawRoundRect(dp1, dp1, width - dp1, height - dp1, dp6, dp6, borderPaint)
        super.onDraw(canvas)
    }

    /**
     * Width is always the size from the spec; height is the exact size when given, dp50 capped by
     * the limit under AT_MOST, and dp50 otherwise.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val width: Int
        val height: Int
        width =
            if (widthMode == MeasureSpec.AT_MOST) widthSize.coerceAtMost(widthSize) else widthSize
        height = when (heightMode) {
            MeasureSpec.EXACTLY -> {
                heightSize
            }

            MeasureSpec.AT_MOST -> {
                dp50.toInt().coerceAtMost(heightSize)
            }

            else -> {
                dp50.toInt()
            }
        }
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs only on the first layout from zero size: the playhead starts at the left inset,
        // replacing any position initData computed while the width was still 0.
        if (oldw == 0 && oldh == 0) {
            progressX = dp3
        }
    }

    /**
     * Returns true for every event, so the view keeps receiving the MOVE and UP events of a
     * gesture it has started.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a parent, such as a scrolling container, from taking over the drag.
                parent.requestDisallowInterceptTouchEvent(true)
                isProgress = true
                // Clamped to the track, so getTime yields a value between 0 and duration.
                progressX = x.coerceAtLeast(dp3).coerceAtMost(width - dp3)
                val newTime = getTime(progressX)
                currentTime = newTime
                listener?.onCurrentTimeMove(this, newTime)
                listener?.onTimeChange(this, duration, currentTime)
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                if (isProgress) {
                    progressX = x.coerceAtLeast(dp3).coerceAtMost(width - dp3)
                    val newTime = getTime(progressX)
                    currentTime = newTime
                    listener?.onCurrentTimeMove(this, newTime)
                    listener?.onTimeChange(this, duration, currentTime)
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(true)
                isProgress = false
            }
        }
        return true
    }

    /**
     * Stores the values after passing them through MultimediaUtils.formatListSizeTo100, then
     * redraws.
     */
    fun setAudioVisualization(audioVisualization: List<Double>) {
        this.audioVisualization = MultimediaUtils.formatListSizeTo100(audioVisualization)
        invalidate()
    }

    /**
     * Moves the playhead from outside, for example during playback, without calling the listener.
     */
    fun setCurrentTime(currentTime: Long) {
        this.currentTime = currentTime
        progressX = getX(currentTime)
        invalidate()
    }

    fun setListener(listener: AudioProgressListener) {
        this.listener = listener
    }

    val audioVisualizationPaint = Paint().apply {
        color = Color.parseColor("#A1A7C2")
    }

    /**
     * onTimeChange has an empty default body, so implementers only need onCurrentTimeMove; both
     * callbacks receive the view, so one listener can serve several views.
     */
    interface AudioProgressListener {
        fun onCurrentTimeMove(view: AudioProgressView, currentTime: Long)
        fun onTimeChange(view: AudioProgressView, duration: Long, currentTime: Long) {}
    }
}
