/*
 * Draws a trimming timeline: an audio bar graph and/or a row of video thumbnails inside a track
 * inset 9dp on each side, with a start handle, an end handle and a playhead line on top. Times and
 * pixel positions are converted both ways through getX and getTime, which scale by duration, so
 * initTime should run before times are set or handles are dragged. Changes from touch, from the
 * step and setter methods, and from setCurrentTime update the shared pixel and time fields
 * together and report through TrimListener. isTrimMiddle chooses whether the range between the
 * handles or the two ranges outside them is the selection.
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
import com.priratra.globallibs.R.dimen

import kotlin.math.max

/**
 * Touch handling depends on handle bounds that are only computed in onDraw, so hit tests on
 * handles work after the first draw.
 */
class TrimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * onCurrentTimeMove fires when the view itself moves the playhead; onTimeChange carries the
     * full state after a change; onTrimMethodChange reports the mode.
     */
    interface TrimListener {
        fun onCurrentTimeMove(view: TrimView, currentTime: Long)
        fun onTimeChange(view: TrimView, duration: Long, startTime: Long, endTime: Long, currentTime: Long)
        fun onTrimMethodChange(view: TrimView, isTrimMiddle: Boolean)
    }

    private var listener: TrimListener? = null

    /**
     * Read once at construction. dp9 is the horizontal track inset and handle width, dp4 the top
     * inset, dp25 the strip under the track, dp80 the preferred height.
     */
    val dp1 = resources.getDimension(dimen.dp_1)
    val dp2 = resources.getDimension(dimen.dp_2)
    val dp4 = resources.getDimension(dimen.dp_4)
    val dp9 = resources.getDimension(dimen.dp_9)
    val dp15 = resources.getDimension(dimen.dp_15)
    val dp20 = resources.getDimension(dimen.dp_20)
    val dp25 = resources.getDimension(dimen.dp_25)
    val dp80 = resources.getDimension(dimen.dp_80)

    /**
     * Filled in by onDraw and read by onTouchEvent for the handle hit test; all zero until the
     * first draw.
     */
    private var startHandleleftX = 0f
    private var startHandleRightX = 0f
    private var endHandleLeftX = 0f
    private var endHandleRightX = 0f

    private var startHandleDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.trim_start_handle)
    private var endHandleDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.trim_end_handle)

    /**
     * Pixel positions of the handles and playhead; onSizeChanged sets them on first layout and
     * they are kept in step with the times below.
     */
    private var startX = 0f
    private var endX = 0f
    private var progressX = 0f

    /**
     * True keeps the range between the handles; false keeps the two ranges outside them, as
     * getSelectedTime shows.
     */
    var isTrimMiddle = true

    private var isDraggingStart = false
    private var isDraggingEnd = false
    private var isProgress = false

    /**
     * Same unit as the value passed to initTime. The setters keep _startTime no greater than
     * _endTime.
     */
    private var _startTime = 0L
    private var _endTime = 0L
    private var duration = 0L
    private var currentTime = 0L

    private var audioVisualization = listOf<Double>()
    private var bitmaps: List<Bitmap> = mutableListOf()

    private val srcRect = Rect()
    private val destRect = RectF()

    /**
     * Translucent white laid over the parts that are not selected.
     */
    private val unselectedBackgroundPaint = Paint().apply {
        color = Color.parseColor("#B3FFFFFF")
        style = Paint.Style.FILL
    }
    private val progressPaint = Paint().apply {
        color = Color.parseColor("#FF8840")
        strokeWidth = dp2
    }
    val audioVisualizationPaint = Paint().apply {
        color = Color.parseColor("#A1A7C2")
    }

    /**
     * Each bar and each gap are lineWidth wide, so all bars fill the track width. With a 500px
     * track and 100 values, lineWidth is 2.5, dataWidth 500 and offsetX is 1.25 past dp9, so the
     * first stroke, centred on x, starts exactly at the left inset. maxAudio is an Int starting at
     * 1, so a peak below 1 scales as 1 and fractional peaks are truncated. The loudest bar is
     * baseY tall, half the track height, centred in the track; every bar is at least 1px so silent
     * samples still show.
     */
    private fun drawAudioVisualization(canvas: Canvas) {
        if (audioVisualization.isNotEmpty()) {
            val width = width.toFloat() - dp9 - dp9
            val height = height - dp4 - dp25

            val lineWidth = width / 2f / audioVisualization.size
            audioVisualizationPaint.strokeWidth = lineWidth

            var maxAudio = 1
            audioVisualization.forEach {
                maxAudio = max(it, maxAudio.toDouble()).toInt()
            }
            val baseY = height / 2f

            val drawableWidth = width
            val dataWidth = audioVisualization.size * (lineWidth + lineWidth)
            val offsetX = (drawableWidth - dataWidth + lineWidth) / 2 + dp9

            for (i in audioVisualization.indices) {
                val x = offsetX + i * (lineWidth + lineWidth)
                var height = (baseY / maxAudio) * audioVisualization[i].toFloat()
                if (height < 1) {
                    height = 1f
                }
                canvas.drawLine(
                    x,
                    baseY - height / 2 + dp4,
                    x,
                    baseY + height / 2 + dp4,
                    audioVisualizationPaint
                )
            }
        }
    }

    /**
     * Each thumbnail gets a cell one tenth of the track width, laid left to right from the inset,
     * and is centre-cropped to the cell's aspect. For a 1920x1080 frame into a 50x51 cell,
     * targetRatio is about 0.98, so scaledWidth is about 1058 and xOffset about 431, keeping the
     * middle columns. srcRect and destRect are reused on every frame.
     */
    private fun drawBitmaps(canvas: Canvas) {
        if (bitmaps.isNotEmpty()) {
            val width = width.toFloat() - dp9 - dp9
            val height = height - dp4 - dp25

            val unitWidth = width / 10f

            var left = dp9
            for (bitmap in bitmaps) {
                val bitmapRatio = bitmap.width.toFloat() / bitmap.height
                val targetRatio = unitWidth / height

                if (bitmapRatio > targetRatio) {
                    val scaledWidth = (bitmap.height * targetRatio).toInt()
                    val xOffset = (bitmap.width - scaledWidth) / 2
                    srcRect.set(xOffset, 0, xOffset + scaledWidth, bitmap.height)
                } else {
                    val scaledHeight = (bitmap.width / targetRatio).toInt()
                    val yOffset = (bitmap.height - scaledHeight) / 2
                    srcRect.set(0, yOffset, bitmap.width, yOffset + scaledHeight)
                }

                destRect.set(left, dp4, left + unitWidth, dp4 + height)

                canvas.drawBitmap(bitmap, srcRect, destRect, null)

                left += unitWidth
            }
        }
    }

    /**
     * 0 at the left inset and 1 at the right inset; x outside the track gives a ratio outside that
     * range.
     */
    private fun getRatioX(x: Float): Float {
        val ratio = (x - dp9) / (width - dp9 * 2)
        return ratio
    }

    /**
     * Truncates toward zero, so a pixel maps to the time at or before it.
     */
    private fun getTime(x: Float): Long {
        val ratio = getRatioX(x)
        return (duration * ratio).toLong()
    }

    /**
     * Inverse of getTime. With width 1040, dp9 of 20px and duration 10000, time 2500 gives 20 +
     * 1000 × 0.25 = 270, and getTime(270) gives 2500 back.
     */
    private fun getX(time: Long): Float {
        val ratio = time.toFloat() / duration
        return dp9 + (width - 2 * dp9) * ratio
    }

    /**
     * Moves the playhead into the new selection when needed: to the start handle in middle mode,
     * or to the left inset (time 0) in outside mode. Listeners then get onTrimMethodChange,
     * onTimeChange and onTrimMethodChange again, in that order.
     */
    fun setTrimMethod(isTrimMiddle: Boolean) {
        this.isTrimMiddle = isTrimMiddle
        if (isTrimMiddle) {
            if (progressX < startX || progressX > endX) {
                progressX = startX
                currentTime = getTime(progressX)
                listener?.onCurrentTimeMove(this, currentTime)
            }
        } else {
            if (progressX > startX && progressX < endX) {
                progressX = dp9
                currentTime = getTime(progressX)
                listener?.onCurrentTimeMove(this, currentTime)
            }
        }
        listener?.onTrimMethodChange(this, isTrimMiddle)
        listener?.onTimeChange(this, duration, getStartTime(), getEndTime(), currentTime)
        listener?.onTrimMethodChange(this, isTrimMiddle)
        invalidate()
    }

    /**
     * Only the first non-zero duration is taken; a call with 0 leaves duration at 0, so a later
     * call still applies. The end time becomes the whole duration, matching endX at the right
     * inset from onSizeChanged. No redraw is requested here.
     */
    fun initTime(duration: Long) {
        if (this.duration != 0L) {
            return
        }
        this.duration = duration
        _endTime = duration
        listener?.onTimeChange(this, duration, getStartTime(), duration, currentTime)
        listener?.onTrimMethodChange(this, isTrimMiddle)
    }

    /**
     * For outside playback updates: the playhead is not clamped to the selection and
     * onCurrentTimeMove is not sent, so the position is not reported back as a user move.
     */
    fun setCurrentTime(time: Long) {
        currentTime = time
        progressX = getX(time)
        listener?.onTimeChange(this, duration, getStartTime(), getEndTime(), currentTime)
        invalidate()
    }

    /**
     * The step methods clamp before calling the setters, so start can reach end and give a
     * zero-length selection, unlike dragging, which keeps the handles at least dp1 apart.
     */
    fun addStartTime(time: Long) {
        setStartTime((_startTime + time).coerceAtMost(_endTime))
    }

    fun subStartTime(time: Long) {
        setStartTime((_startTime - time).coerceAtLeast(0))
    }

    fun addEndTime(time: Long) {
        setEndTime((_endTime + time).coerceAtMost(duration))
    }

    fun subEndTime(time: Long) {
        setEndTime((_endTime - time).coerceAtLeast(_startTime))
    }

    /**
     * This and setDraggingStart/setDraggingEnd set the flags that ACTION_MOVE reads to decide what
     * a drag moves; ACTION_UP and ACTION_CANCEL clear them.
     */
    fun setProgress(progress: Boolean) {
        isProgress = progress
    }

    /**
     * With no argument the start snaps to the playhead. The playhead is pushed so it stays in the
     * selection: in middle mode it moves up to a later start; in outside mode it jumps to the
     * start if it was between the handles.
     */
    fun setStartTime(time: Long = currentTime) {
        this._startTime = time.coerceAtMost(_endTime)
        startX = getX(this._startTime)
        if (isTrimMiddle) {
            if (currentTime < _startTime) {
                currentTime = this._startTime
                progressX = getX(currentTime)
                listener?.onCurrentTimeMove(this, currentTime)
            }
        } else {
            if (currentTime > _startTime && currentTime < _endTime) {
                currentTime = this._startTime
                progressX = getX(currentTime)
                listener?.onCurrentTimeMove(this, currentTime)
            }
        }
        listener?.onTimeChange(this, duration, getStartTime(), getEndTime(), currentTime)
        invalidate()
    }

    /**
     * Mirror of setStartTime: the end never goes below the start, and an outside-mode playhead
     * left between the handles jumps to the end.
     */
    fun setEndTime(time: Long = currentTime) {
        this._endTime = time.coerceAtLeast(_startTime)
        endX = getX(this._endTime)
        if (isTrimMiddle) {
            if (currentTime > _endTime) {
                currentTime = _endTime
                progressX = getX(currentTime)
                listener?.onCurrentTimeMove(this, currentTime)
            }
        } else {
            if (currentTime > _startTime && currentTime < _endTime) {
                currentTime = _endTime
                progressX = getX(currentTime)
                listener?.onCurrentTimeMove(this, currentTime)
            }
        }
        listener?.onTimeChange(this, duration, getStartTime(), getEndTime(), currentTime)
        invalidate()
    }

    /**
     * With duration 10000, start 1000 and end 3000, middle mode gives 2000 and outside mode gives
     * 10000 − 3000 + 1000 = 8000.
     */
    fun getSelectedTime(): Long {
        if (isTrimMiddle) {
            return _endTime - _startTime
        } else {
            return duration - _endTime + _startTime
        }
    }

    fun getStartTime(): Long {
        return _startTime
    }

    fun getEndTime(): Long {
        return _endTime
    }

    fun setDraggingStart(draggingStart: Boolean) {
        isDraggingStart = draggingStart
    }

    fun setDraggingEnd(draggingEnd: Boolean) {
        isDraggingEnd = draggingEnd
    }

    fun setListener(listener: TrimListener) {
        this.listener = listener
    }

    fun setAudioVisualization(audioVisualization: List<Double>) {
        this.audioVisualization =
            MultimediaUtils.formatListSizeTo100(audioVisualization)
        invalidate()
    }

    /**
     * Null becomes an empty list so drawBitmaps only has to check for emptiness; a non-empty list
     * is stored as passed, without a copy.
     */
    fun setVideoPreview(bitmaps: List<Bitmap>?) {
        if (bitmaps.isNullOrEmpty()) {
            this.bitmaps = mutableListOf()
        } else {
            this.bitmaps = bitmaps
        }
        invalidate()
    }

    /**
     * Order matters: content first, then the shading over it, then the handles, then the playhead
     * last so it is never covered.
     */
    override fun onDraw(c: Canvas) {
        super.onDraw(c)

        // 绘制音频可视化和图片
        drawAudioVisualization(c)
        drawBitmaps(c)

        // Middle mode shades the two sides outside the handles; outside mode shades the range
        // between them.
        if (isTrimMiddle) {
            c.drawRect(
                dp9,
                dp4,
                startX,
                height - dp25,
                unselectedBackgroundPaint
            )
            c.drawRect(
                endX,
                dp4,
                width - dp9,
                height - dp25,
                unselectedBackgroundPaint
            )
        } else {
            c.drawRect(
                startX,
                dp4,
                endX,
                height - dp25,
                unselectedBackgroundPaint
            )
        }

        // The start handle extends dp9 left of startX and dp1 right, at full view height; these
        // bounds are what the touch hit test uses.
        startHandleDrawable?.let { handle ->
            startHandleleftX = startX - dp9
            startHandleRightX = startX + dp1

            handle.setBounds(
                startHandleleftX.toInt(),
                0,
                startHandleRightX.toInt(),
                height
            )
            handle.draw(c)
        }

        endHandleDrawable?.let { handle ->
            endHandleLeftX = endX - dp1
            endHandleRightX = endX + dp9

            handle.setBounds(
                endHandleLeftX.toInt(),
                0,
                endHandleRightX.toInt(),
                height
            )
            handle.draw(c)
        }

        // The playhead is 2dp wide and ends at height − dp20, 5dp into the strip below the track.
        c.drawRect(
            progressX - dp1,
            0f,
            progressX + dp1,
            height - dp20,
            progressPaint
        )
    }

    /**
     * Width is always the spec size. Height is the spec size when exact, at most 80dp when
     * bounded, and 80dp when unspecified.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredHeight = dp80.toInt()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val finalWidth = when (widthMode) {
            MeasureSpec.AT_MOST -> widthSize.coerceAtMost(widthSize)
            else -> widthSize
        }

        val finalHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> desiredHeight.coerceAtMost(heightSize)
            else -> desiredHeight
        }
        setMeasuredDimension(finalWidth, finalHeight)
    }

    /**
     * Only the first layout (old size 0×0) places the handles at the insets and the playhead at
     * the left; later size changes do not recompute pixel positions from the times.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldw == 0 && oldh == 0) {
            startX = dp9
            endX = w - dp9
            progressX = dp9
        }
    }

    /**
     * isDownStart is true when the touch lands in the dp25 strip under the track rather than on
     * the track itself.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 判断是谈下面的缩略图还是下面的拖动区
        val isDownStart = event.y - height + dp25 > 0

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops scrolling parents from taking over horizontal drags on the timeline.
                parent.requestDisallowInterceptTouchEvent(true)
                if (isTrimMiddle) {
                    // A tap on the track between the handles' inner edges moves the playhead there
                    // and starts a playhead drag.
                    if (event.x >= startHandleRightX && event.x <= endHandleLeftX && !isDownStart) {
                        isProgress = true
                        progressX = event.x
                        currentTime = getTime(event.x)
                        listener?.onCurrentTimeMove(this, currentTime)
                        listener?.onTimeChange(
                            this,
                            duration,
                            getStartTime(),
                            getEndTime(),
                            currentTime
                        )
                        invalidate()
                        return true
                    }
                } else {
                    // In outside mode only taps on the track outside the handles move the
                    // playhead.
                    if ((event.x <= startX && event.x >= dp9) || (event.x <= width - dp9 && event.x >= endX)) {
                        if (!isDownStart) {
                            isProgress = true
                            progressX = event.x
                            currentTime = getTime(event.x)
                            listener?.onCurrentTimeMove(this, currentTime)
                            listener?.onTimeChange(
                                this,
                                duration,
                                getStartTime(),
                                getEndTime(),
                                currentTime
                            )
                            invalidate()
                            return true
                        }
                    }
                }
                // Any other down is tested against the handles with 15dp of slop on each side; the
                // start handle is checked first, so it wins where the two zones overlap.
                val startJudge = dp15

                if (event.x <= startHandleRightX + startJudge && event.x >= startHandleleftX - startJudge) {
                    isDraggingStart = true
                } else if (event.x <= endHandleRightX + startJudge && event.x >= endHandleLeftX - startJudge) {
                    isDraggingEnd = true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                when {
                    isDraggingStart -> {
                        // Keeps the start between the left inset and dp1 before the end handle;
                        // the time is taken from the pixel, so its precision is one pixel.
                        startX = event.x.coerceAtLeast(dp9).coerceAtMost(endX - dp1)
                        _startTime = getTime(startX)
                        // 拖动开头时，如果后面没有进度条，则播放头随着进度条移动
                        if (isTrimMiddle) {
                            if (progressX < startX) {
                                progressX = startX
                                currentTime = getTime(startX)
                                listener?.onCurrentTimeMove(this, currentTime)
                            }
                        } else {
                            // Same playhead push as setStartTime, but compared in pixels.
                            if (progressX > startX && progressX < endX) {
                                progressX = startX
                                currentTime = getTime(startX)
                                listener?.onCurrentTimeMove(this, currentTime)
                            }
                        }

                        listener?.onTimeChange(
                            this,
                            duration,
                            getStartTime(),
                            getEndTime(),
                            currentTime
                        )
                        invalidate()
                    }

                    isDraggingEnd -> {
                        // Keeps the end between dp1 after the start handle and the right inset.
                        endX = event.x.coerceAtLeast(startX + dp1).coerceAtMost(width - dp9)
                        _endTime = getTime(endX)
                        // 拖动结尾时，如果后面没有进度条，则播放头随着进度条移动
                        if (isTrimMiddle) {
                            if (progressX > endX) {
                                progressX = endX
                                currentTime = getTime(endX)
                                listener?.onCurrentTimeMove(this, currentTime)
                            }
                        } else {
                            if (progressX > startX && progressX < endX) {
                                progressX = endX
                                currentTime = getTime(endX)
                                listener?.onCurrentTimeMove(this, currentTime)
                            }
                        }

                        listener?.onTimeChange(
                            this,
                            duration,
                            getStartTime(),
                            getEndTime(),
                            currentTime
                        )
                        invalidate()
                    }

                    isProgress -> {
                        // In middle mode the playhead is held between the handles.
                        progressX = if (isTrimMiddle) {
                            event.x.coerceAtLeast(startX).coerceAtMost(endX)
                        } else {
                            // 播放头只能在选区两侧移动，位于选区内时保持不动
                            if (progressX > endX) {
                                // A playhead right of the selection stays between endX and the
                                // right inset; one left of it stays between the left inset and
                                // startX.
                                event.x.coerceAtLeast(endX).coerceAtMost(width - dp9)
                            } else if (progressX < startX) {
                                event.x.coerceAtLeast(dp9).coerceAtMost(startX)
                            } else {
                                progressX
                            }
                        }

                        currentTime = getTime(progressX)

                        listener?.onCurrentTimeMove(this, currentTime)
                        listener?.onTimeChange(
                            this,
                            duration,
                            getStartTime(),
                            getEndTime(),
                            currentTime
                        )
                        invalidate()
                    }
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(true)
                // Clears every drag flag so the next gesture starts fresh.
                isDraggingStart = false
                isDraggingEnd = false
                isProgress = false
            }
        }

        // Every event is consumed, so this view receives the rest of each gesture.
        return true
    }
}
