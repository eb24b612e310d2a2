/*
 * A horizontal track view for choosing a clip range over a media timeline, with a draggable start
 * handle, a draggable end handle and a seekable progress line. Times in milliseconds-like Long
 * units are mapped linearly onto pixel positions between dp15 and width minus dp15 by getX and
 * getTime, and the view keeps both the times and the pixel positions in step. Callers set the
 * duration through initData and can then push times, waveform bars or preview frames in. Touch
 * drags update positions first, then derive times and report them through ClipSelectorListener.
 * Until the first layout the width is 0, so positions computed earlier are redone in
 * onSizeChanged.
 */
package com.priratra.converter.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.priratra.converter.R
import com.priratra.converter.utils.MultimediaUtils
import com.priratra.globallibs.R as GlobalR
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 🎬 剪切选择组件
 * 
 * 支持：
 * - 滑动选取时间段
 * - 播放进度滑动，结果限制在选取时间段内
 */
class ClipSelectorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val dp1 = resources.getDimension(GlobalR.dimen.dp_1)
    private val dp2 = resources.getDimension(GlobalR.dimen.dp_2)
    private val dp3 = resources.getDimension(GlobalR.dimen.dp_3)
    private val dp15 = resources.getDimension(GlobalR.dimen.dp_15)
    private val dp50 = resources.getDimension(GlobalR.dimen.dp_50)

    /**
     * When true, the progress line is confined to the selected range both when drawn and when
     * dragged; when false it may sit anywhere on the full track.
     */
    private var rangeLimit = true
    private var isDraggingStart = false
    private var isDraggingEnd = false
    /**
     * Set only by an ACTION_DOWN inside the seekable range, so later ACTION_MOVE events drag the
     * progress line; cleared on up or cancel.
     */
    private var isProgress = false

    private var duration: Long = 0
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var currentTime: Long = 0
    /**
     * The progress line is drawn only while this is true; a tap or drag on the track turns it on,
     * and nothing here turns it off.
     */
    private var isPlaying: Boolean = false

    /**
     * Pixel positions of the selection edges and the progress line; the track spans dp15 to width
     * minus dp15, leaving dp15 on each side for a handle.
     */
    private var startX = 0F
    private var endX = 0F
    private var progressX = 0f

    // 可以是图标或其他 Drawable
    private var startHandleDrawable: Drawable? = null
    private var endHandleDrawable: Drawable? = null

    private val bluePaint = Paint().apply {
        color = Color.parseColor("#3786F6")
    }

    private val unselectedPaint = Paint().apply {
        color = Color.parseColor("#88000000")
    }

    private val progressPaint = Paint().apply {
        color = Color.parseColor("#FF8840")
    }

    private val audioVisualizationPaint = Paint().apply {
        color = Color.parseColor("#A1A7C2")
    }

    /**
     * onTimeChange fires on every change of range or progress, while onCurrentTimeMove fires only
     * when the progress moves by touch or is pushed by a handle or setter.
     */
    interface ClipSelectorListener {
        /**
         * 某个改变时回调
         * @param view
         * @param duration 进度条有效持续时间
         * @param startTime 左侧的手柄对应的时间，剪切时以此为起始位置
         * @param endTime 右侧的手柄对应的时间，剪切时以此为结束位置
         * @param currentTime 播放进度条对应的时间
         */
        fun onTimeChange(view: ClipSelectorView, duration: Long, startTime: Long, endTime: Long, currentTime: Long)

        /**
         * 播放进度条移动的时候回调
         */
        fun onCurrentTimeMove(view: ClipSelectorView, currentTime: Long)
    }

    private var listener: ClipSelectorListener? = null

    fun setListener(listener: ClipSelectorListener) {
        this.listener = listener
    }

    private var audioVisualization = listOf<Double>()
    private var bitmaps = listOf<Bitmap>()

    init {
        // 从资源中加载左右手柄图标
        startHandleDrawable = ContextCompat.getDrawable(context, R.drawable.clip_start_handle)
        endHandleDrawable = ContextCompat.getDrawable(context, R.drawable.clip_end_handle)
    }

    /**
     * 初始化时间范围
     * @param duration 预览时间范围
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param currentTime 当前进度
     * @param isPlaying 是否需要初始displayTime
     */
    fun initData(
        duration: Long,
        startTime: Long = 0,
        endTime: Long = duration,
        currentTime: Long = 0,
        isPlaying: Boolean = true,
        isProgress: Boolean = false,
        rangeLimit: Boolean = true
    ) {
        // Before the first layout width is 0, so the positions placed here are all dp15 and get
        // recomputed in onSizeChanged.
        this.rangeLimit = rangeLimit
        this.duration = duration
        this.startTime = startTime
        this.endTime = endTime
        this.currentTime = currentTime
        this.isPlaying = isPlaying

        placeAtTimes()
        invalidate()

        listener?.onTimeChange(this, duration, startTime, endTime, currentTime)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Drawing order matters: waveform and frames first, then the dimming overlay outside the
        // selection, then handles, the progress line and finally the border on top.
        drawAudioVisualization(canvas)
        drawBitmaps(canvas)

        // 未选中的区域
        canvas.drawRect(dp15, 0f, startX, height.toFloat(), unselectedPaint)
        canvas.drawRect(endX, 0f, width - dp15, height.toFloat(), unselectedPaint)

        val startHandleDrawable = startHandleDrawable

        if (startHandleDrawable != null) {
            // The start handle occupies the dp15 strip just left of startX and the end handle the
            // strip just right of endX, matching the touch hit zones in onTouchEvent.
            startHandleDrawable.setBounds((startX - dp15).toInt(), 0, (startX).toInt(), height)
            startHandleDrawable.draw(canvas)
        }

        val endHandleDrawable = endHandleDrawable

        if (endHandleDrawable != null) {
            endHandleDrawable.setBounds((endX).toInt(), 0, (endX + dp15).toInt(), height)
            endHandleDrawable.draw(canvas)
        }

        if (isPlaying) {
            // 绘制进度条
            if (rangeLimit) {
                // The dp1 slack lets a line sitting exactly on a handle edge still show, since the
                // line itself is 2 * dp1 wide.
                if (startX - dp1 <= progressX && progressX <= endX + dp1) {
                    canvas.drawRect(progressX - dp1, 0f, progressX + dp1, height.toFloat(), progressPaint)
                }
            } else {
                canvas.drawRect(progressX - dp1, 0f, progressX + dp1, height.toFloat(), progressPaint)
            }
        }

        // 绘制上下边框
        canvas.drawRect(startX - dp3, 0f, endX + dp3, dp3, bluePaint)
        canvas.drawRect(startX - dp3, height.toFloat() - dp3, endX + dp3, height.toFloat(), bluePaint)
    }

    /**
     * 绘制音频可视化效果
     */
    private fun drawAudioVisualization(canvas: Canvas) {
        if (audioVisualization.isEmpty()) {
            return
        }

        // Bars and gaps have equal width, so each bar takes half its slot; with wf 300 and 100
        // values, strokeWidth is 1.5 and step is 3.
        val wf = width.toFloat() - dp15 - dp15
        val strokeWidth = wf / 2f / audioVisualization.size
        audioVisualizationPaint.strokeWidth = strokeWidth

        // 实际相乘的基数，是一个最大值
        val mul = audioVisualization.max().toInt().coerceAtLeast(1)
        val centerY = height / 2f

        // 绘制的间距和左边距
        val step = strokeWidth * 2
        // The bars cover step * n - strokeWidth = wf - strokeWidth, so padLeft works out to dp15 +
        // strokeWidth / 2, centering the row within the track.
        val padLeft = dp15 + (wf - (step * audioVisualization.size - strokeWidth)) / 2

        for ((index, value) in audioVisualization.withIndex()) {
            val x = step * index + padLeft
            // Every bar is at least 0.5 px tall on each side of the center, so zero values still
            // show as a thin mark.
            val y = (centerY / mul * value.toFloat()).coerceAtLeast(1f) / 2f
            canvas.drawLine(x, centerY - y, x, centerY + y, audioVisualizationPaint)
        }
    }

    /**
     * 绘制预览帧
     */
    private fun drawBitmaps(canvas: Canvas) {
        if (bitmaps.isEmpty()) {
            return
        }

        val wf = width.toFloat() - dp15 - dp15
        // Each frame fills a slot one tenth of the track width and the full view height, laid out
        // left to right from dp15.
        val strokeWidth = wf / 10f
        val height = height.toFloat()

        var posX = dp15
        bitmaps.forEach {
            val cf = it.width.toFloat() / it.height.toFloat()
            // f is the slot aspect ratio; comparing the bitmap's own ratio cf with it picks which
            // dimension to crop for a centered fill.
            val f = strokeWidth / height

            if (cf > f) {
                // 宽度过长，需要居中
                val w = (it.height * f).toInt()
                val x = (it.width - w) / 2
                srcRect.set(x, 0, x + w, it.height)
            } else {
                // 高度过长，需要居中
                val h = (it.width / f).toInt()
                val y = (it.height - h) / 2
                srcRect.set(0, y, it.width, y + h)
            }

            destRect.set(posX, 0f, posX + strokeWidth, height)
            posX += strokeWidth

            canvas.drawBitmap(it, srcRect, destRect, null)
        }
    }

    /**
     * Shared scratch rectangles for drawBitmaps, reused for every frame instead of being allocated
     * during each draw.
     */
    private val srcRect = Rect()
    private val destRect = RectF()

    /**
     * 通过X 坐标计算 Time
     */
    private fun getTime(x: Float): Long {
        // Inverse of getX; for x outside the track the ratio falls outside 0..1 and so does the
        // time.
        val ratio = getRatioX(x)
        return (duration * ratio).toLong()
    }

    /**
     * 通过Time计算X坐标
     */
    /** Places the handles and the progress line at the current times. */
    private fun placeAtTimes() {
        startX = getX(startTime)
        endX = getX(endTime)
        progressX = getX(currentTime).coerceAtLeast(startX).coerceAtMost(endX)
    }

    private fun getX(time: Long): Float {
        // Example: width 330 px and dp15 15 px give a 300 px track; time 5000 of duration 10000
        // maps to 0.5 * 300 + 15 = 165.
        val timeRatio = time.toFloat() / duration
        return timeRatio * (width.toFloat() - 2 * dp15) + dp15
    }

    /**
     * 获取坐标占比
     */
    private fun getRatioX(x: Float): Float {
        return (x - dp15) / (width - dp15 * 2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSpec = MeasureSpec.getSize(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSpec = MeasureSpec.getSize(heightMeasureSpec)
        val w: Int
        val h: Int

        // In every width mode the measured width is the spec size.
        when (wMode) {
            MeasureSpec.EXACTLY -> w = wSpec
            MeasureSpec.AT_MOST -> w = wSpec.coerceAtMost(wSpec)
            MeasureSpec.UNSPECIFIED -> w = wSpec
            else -> w = wSpec
        }

        // Height defaults to dp50 unless the parent gives an exact height, and AT_MOST caps it at
        // the parent limit.
        when (hMode) {
            MeasureSpec.EXACTLY -> h = hSpec
            MeasureSpec.AT_MOST -> h = dp50.toInt().coerceAtMost(hSpec)
            else -> h = dp50.toInt()
        }

        setMeasuredDimension(w, h)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        // Runs only on first layout. Positions computed from times while the width was still 0 are
        // recomputed; without a duration the handles go to the track ends and progress to the left end.
        if (oldW == 0 && oldH == 0) {
            if (duration > 0) {
                placeAtTimes()
            } else {
                startX = dp15
                endX = w - dp15
                progressX = startX
            }
        }
    }

    /**
     * x of the last ACTION_DOWN, used to decide when a move is far enough to keep the parent from
     * intercepting.
     */
    var downX = 0f
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x

                // The start zone is tested first, so when the two handles touch and their zones
                // overlap the start handle wins.
                if (event.x in (startX - dp15)..startX) {
                    isDraggingStart = true
                } else if (event.x in endX..(endX + dp15)) {
                    isDraggingEnd = true
                } else {
                    // A touch outside both handles seeks only inside the selection when
                    // range-limited, otherwise anywhere on the track.
                    val rangeStart = if (rangeLimit) startX else getX(0)
                    val rangeEnd = if (rangeLimit) endX else getX(duration)

                    if (event.x in rangeStart..rangeEnd) {
                        isPlaying = true
                        isProgress = true
                        progressX = downX
                        currentTime = getTime(progressX)

                        listener?.onTimeChange(this, duration, startTime, endTime, currentTime)
                        listener?.onCurrentTimeMove(this, currentTime)
                        invalidate()
                    }
                }
                // Returning true on down is needed to keep receiving the move and up events of the
                // gesture.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // After more than 10 px of horizontal travel the parent is asked not to intercept,
                // so a scrolling container does not take over the drag.
                if (abs(event.x - downX) > 10) {
                    // 请求父布局不要拦截事件
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                if (isDraggingStart) {
                    // The start handle is kept between the track's left end and the end handle, so
                    // startTime never passes endTime.
                    val maxW = event.x.coerceAtLeast(dp15).coerceAtMost(endX)
                    startX = maxW
                    // With range limit on, moving the start past the progress line pushes the line
                    // along with it.
                    if (rangeLimit && progressX < startX) {
                        progressX = startX
                        if (isPlaying) {
                            listener?.onCurrentTimeMove(this, getTime(startX))
                        }
                    }
                    startTime = getTime(startX)
                    listener?.onTimeChange(this, duration, startTime, endTime, currentTime)
                    invalidate()
                    return true
                } else if (isDraggingEnd) {
                    // The end handle is kept between the start handle and the track's right end.
                    val maxW = event.x.coerceAtLeast(startX).coerceAtMost(width - dp15)
                    endX = maxW
                    if (rangeLimit && progressX > endX) {
                        progressX = endX
                        if (isPlaying) {
                            listener?.onCurrentTimeMove(this, getTime(endX))
                        }
                    }
                    endTime = getTime(endX)
                    listener?.onTimeChange(this, duration, startTime, endTime, currentTime)
                    invalidate()
                    return true
                } else if (isProgress) {
                    isPlaying = true
                    progressX = if (rangeLimit) {
                        event.x.coerceAtLeast(startX).coerceAtMost(endX)
                    } else {
                        event.x.coerceAtLeast(dp15).coerceAtMost(width - dp15)
                    }
                    currentTime = getTime(progressX)

                    listener?.onTimeChange(this, duration, startTime, endTime, currentTime)
                    listener?.onCurrentTimeMove(this, currentTime)
                    invalidate()
                    return true
                }
            }

            // Ends any drag, lets the parent intercept again and clears all three drag flags;
            // isPlaying stays as it was.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                isDraggingStart = false
                isDraggingEnd = false
                isProgress = false
                return true
            }
        }

        return true
    }

    /**
     * Only the drawn line is clamped to the allowed range, while currentTime keeps the raw value;
     * the listener is not notified.
     */
    fun setCurrentTime(time: Long) {
        currentTime = time
        // 更新进度点位置

        if (rangeLimit) {
            progressX = getX(currentTime).coerceAtLeast(startX).coerceAtMost(endX)
        } else {
            progressX = getX(currentTime).coerceAtLeast(getX(0)).coerceAtMost(getX(duration))
        }

        invalidate()
    }

    fun setStartTime(time: Long) {
        // The start time is capped at endTime, and a progress point before it is pulled forward
        // and reported.
        startTime = min(time, endTime)
        startX = getX(startTime)

        if (currentTime < startTime) {
            currentTime = startTime
            progressX = getX(currentTime)
            listener?.onCurrentTimeMove(this, currentTime)
        }

        listener?.onTimeChange(this, duration, startTime, endTime, currentTime)
        invalidate()
    }

    fun setEndTime(time: Long) {
        // The end time is kept at least startTime, and a progress point beyond it is pulled back
        // and reported.
        endTime = max(startTime, time)
        endX = getX(endTime)

        if (currentTime > endTime) {
            currentTime = endTime
            progressX = getX(currentTime)
            listener?.onCurrentTimeMove(this, currentTime)
        }

        listener?.onTimeChange(this, duration, startTime, endTime, currentTime)
        invalidate()
    }

    fun setAudioVisualization(audiobars: List<Double>?) {
        // Null and empty input both clear the waveform, so drawAudioVisualization returns early on
        // the next draw.
        if (audiobars.isNullOrEmpty()) {
            this.audioVisualization = listOf<Double>()
        } else {
            this.audioVisualization = MultimediaUtils.formatListSizeTo100(audiobars)
        }

        invalidate()
    }

    fun setVideoPreview(previews: List<Bitmap>?) {
        // Null and empty input both clear the frames; otherwise the given list is kept as is and
        // drawn on the next draw.
        if (previews.isNullOrEmpty()) {
            this.bitmaps = listOf<Bitmap>()
        } else {
            this.bitmaps = previews
        }

        invalidate()
    }
}
