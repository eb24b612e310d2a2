/*
 * Draws an audio timeline for splitting, made of a rounded track with amplitude bars, lines at
 * mark positions and a highlighted segment between neighbouring marks. A playhead line with a
 * split icon and a border are drawn over it. setMarkList turns marks from times into x positions
 * once, using the same inset mapping as getX and getTime, and selectedIndex picks which segment is
 * highlighted. Dragging moves progressX and reports the derived time to the listener;
 * setCurrentTime moves the playhead from outside and skips the redraw when nothing changed. Call
 * initData with a positive duration, and let layout set the width, before setMarkList, because
 * marks are converted with the duration and width in effect at that call.
 */
package com.priratra.converter.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.priratra.converter.utils.MultimediaUtils
import com.priratra.globallibs.R

class AudioSplitView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * Dimension resources in pixels; dp3 is the track inset, dp6 the corner radius, dp10 half the
     * icon size and dp50 the default height.
     */
    val dp1 = resources.getDimension(R.dimen.dp_1)
    val dp2 = resources.getDimension(R.dimen.dp_2)
    val dp3 = resources.getDimension(R.dimen.dp_3)
    val dp6 = resources.getDimension(R.dimen.dp_6)
    val dp10 = resources.getDimension(R.dimen.dp_10)
    val dp50 = resources.getDimension(R.dimen.dp_50)

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL, so MOVE events only count
     * during a drag that began here.
     */
    private var isProgress = false
    private var progressX = 0.0f
    /**
     * Segment index from 0 to markList.size, or -1 for none; segment k lies between mark k - 1 and
     * mark k, with the view edges standing in at both ends.
     */
    private var selectedIndex = -1
    /**
     * Mark positions already in pixels; setMarkList converts them once, and they are not
     * recomputed when the view is resized.
     */
    private var markList = emptyList<Float>()

    private var duration = 0L
    private var currentTime = 0L

    private var listener: AudioProgressListener? = null

    private val markPaint = Paint().apply {
        color = Color.parseColor("#883786F6")
    }
    private val progressPaint = Paint().apply {
        color = Color.parseColor("#3786F6")
    }
    private val blueBackground = Paint().apply {
        color = Color.parseColor("#E3EFFB")
        style = Paint.Style.FILL
    }
    private val grayBackground = Paint().apply {
        color = Color.parseColor("#FAFBFD")
        style = Paint.Style.FILL
    }
    private val borderPaint = Paint().apply {
        color = Color.parseColor("#EEF1F5")
        style = Paint.Style.STROKE
        strokeWidth = dp2
    }

    /**
     * Icon centered on the playhead; it is nullable, and onDraw skips it when it is null.
     */
    private val splitDrawable: Drawable? =
        ContextCompat.getDrawable(context, com.priratra.converter.R.drawable.icon_split)

    // 获取 x 在整个范围的占比
    private fun getRatioX(x: Float): Float {
        return (x - dp3) / (width - 2 * dp3)
    }

    // 根据 x 获取时间
    private fun getTime(x: Float): Long {
        val ratioX = getRatioX(x)
        return (duration * ratioX).toLong()
    }

    // 根据时间 获取 x 坐标
    private fun getX(time: Long): Float {
        // getTime in reverse: on a 306 px view with dp3 of 3, time 30000 of 60000 maps to 300 *
        // 0.5 + 3 = 153; this needs a positive duration and a laid-out width.
        return (width.toFloat() - 2 * dp3) * (time.toFloat() / duration) + dp3
    }

    /**
     * Sets the range and playhead and reports both through onTimeChange, without calling
     * invalidate.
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

    private var audioVisualization = emptyList<Double>()

    override fun onDraw(canvas: Canvas) {
        canvas.drawFilter = mPaintFlagsDrawFilter

        mSrcPath.reset()
        mRoundRect[0f, 0f, width.toFloat()] = height.toFloat()
        mSrcPath.addRoundRect(mRoundRect, dp6, dp6, Path.Direction.CW)
        mSrcPath.moveTo(width.toFloat(), dp6)
        canvas.clipPath(mSrcPath)

        // The whole track is filled with grayBackground first, and only the selected segment is
        // then painted over with blueBackground.
        canvas.drawRect(
            dp2,
            dp2,
            width - dp2,
            height - dp2,
            grayBackground
        )

        // 绘制选中片段的长方形背景
        // 这里有三种情况，左 中 右
        val partListSize = markList.size
        // With marks at x 100 and 200, index 0 fills dp2..100, index 1 fills 100..200 and index 2
        // fills 200..width - dp2; -1 or any index above markList.size draws no highlight.
        if (selectedIndex >= 0 && selectedIndex <= partListSize) {
            val left = if (markList.isNullOrEmpty() || selectedIndex == 0) {
                dp2
            } else markList[selectedIndex - 1]
            val right =
                if (markList.isNullOrEmpty() || selectedIndex == markList.size) width - dp2
                else markList[selectedIndex]
            canvas.drawRect(
                left, dp2, right,
                height - dp2, blueBackground
            )
        }

        // 绘制音频可视化
        if (audioVisualization.isNotEmpty()) {
            // Bars are space wide and 2 * space apart, so with width 400 and 100 values each bar
            // is 2 px wide and the bars take about half the width.
            val space = width / 2f / audioVisualization.size
            audioVisualizationPaint.strokeWidth = space

            // 最大值取整，至少为1
            var maxValue = 1
            for (value in audioVisualization) {
                // Leaves maxValue as an integer of at least 1, which divides every bar height.
                maxValue = maxOf(value, maxValue.toDouble()).toInt()
            }

            val centerY = height / 2f

            // Centers the bar group: 100 bars at space 2 span 398 px, so on a 400 px view startX
            // is 1.
            val startX = (width - (audioVisualization.size * space * 2 - space)) / 2
            for (index in audioVisualization.indices) {
                val lineX = startX + index * space * 2
                // A value equal to maxValue reaches half the height; with height 100 and maxValue
                // 4, a value of 2 gives 25 px, and anything below 1 px is raised to 1.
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

        // 绘制标记
        markList.forEach { markX ->
            canvas.drawRect(
                markX - dp1,
                dp2,
                markX + dp1,
                height - dp2,
                markPaint
            )
        }

        // 绘制进度条
        canvas.drawRect(
            progressX - dp1,
            dp2,
            progressX + dp1,
            height - dp2,
            progressPaint
        )

        // 绘制进度条的按钮
        splitDrawable?.let {
            // The icon bounds are a square of side 2 * dp10 centered on the playhead and the
            // vertical middle, truncated to whole pixels.
            val left1 = (progressX - dp10).toInt()
            val top1 = (height / 2f - dp10).toInt()
            val right1 = (progressX + dp10).toInt()
            val bottom1 = (height / 2f + dp10).toInt()
            it.setBounds(left1, top1, right1, bottom1)
            it.draw(canvas)
        }

        // The border is inset by dp1 so its dp2 stroke stays inside the view, and it is drawn last
        // over the fill edges.
        canvas.drawRoundRect(dp1, dp1, width - dp1, height - dp1, dp6, dp6, borderPaint)
        super.onDraw(canvas)
    }

    /**
     * Width always takes the spec size; height is the exact size when given, dp50 capped by the
     * limit under AT_MOST, and dp50 otherwise.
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
        // On the first layout only, the playhead starts at the left inset, replacing any position
        // initData computed while the width was still 0.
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
                // Keeps a scrolling parent from taking over the drag.
                parent.requestDisallowInterceptTouchEvent(true)
                isProgress = true
                // Clamped to dp3..width - dp3, so getTime yields a value between 0 and duration.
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

    val audioVisualizationPaint = Paint().apply {
        color = Color.parseColor("#A1A7C2")
    }

    /**
     * Stores the values after passing them through MultimediaUtils.formatListSizeTo100, then
     * redraws.
     */
    fun setAudioVisualization(audioVisualization: List<Double>) {
        this.audioVisualization = MultimediaUtils.formatListSizeTo100(audioVisualization)
        invalidate()
    }

    fun setCurrentTime(currentTime: Long) {
        // Returns without work when the time is unchanged; the second check skips the redraw when
        // a new time maps to the same x.
        if (this.currentTime == currentTime) {
            return
        }
        this.currentTime = currentTime
        val value = getX(currentTime)
        if (progressX == value) {
            return
        }
        progressX = value
        invalidate()
    }

    fun setListener(listener: AudioProgressListener) {
        this.listener = listener
    }

    fun setMarkList(markList: List<Long>) {
        // 选中的片段超出范围时重置选中状态
        val partListSize = markList.size
        // The check uses the size of the incoming list, so a selection beyond the new segment
        // count is cleared, while one that still fits is kept even if its boundaries moved.
        if (!(selectedIndex >= 0 && selectedIndex <= partListSize)) {
            selectedIndex = -1
        }

        // Each time goes through getX, so the stored x depends on the duration and width at this
        // call.
        val newMarkList: MutableList<Float> = ArrayList(markList.size)
        for (mark in markList) {
            val x = getX(mark)
            newMarkList.add(x)
        }
        this.markList = newMarkList

        invalidate()
    }

    /**
     * Stores the index without checking it; onDraw highlights only indexes from 0 to
     * markList.size.
     */
    fun setSelectedPart(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
        invalidate()
    }


    /**
     * onTimeChange has an empty default body, so implementers only need onCurrentTimeMove; both
     * callbacks receive the view that fired them.
     */
    interface AudioProgressListener {
        fun onCurrentTimeMove(view: AudioSplitView, currentTime: Long)
        fun onTimeChange(view: AudioSplitView, duration: Long, currentTime: Long) {}
    }
}
