/*
 * Draws a slider track as a grey bar, a blue filled part up to the current progress and, once a
 * range is set, a green band marking a recommended span with a label centred beneath it. Progress
 * and both range bounds share one mapping: the value divided by max, scaled to the width between
 * the paddings, then offset by paddingStart. setParam stores the range and invalidates so onDraw
 * repaints with it. onMeasure caps the height at the dp_35 dimension, and the custom drawing runs
 * before the base SeekBar's onDraw.
 */
package com.priratra.converter.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View.MeasureSpec
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.priratra.converter.R.drawable
import com.priratra.converter.R.string
import com.priratra.globallibs.R.dimen
import kotlin.math.min

class RecommendRangeSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    /**
     * The track is a bar 2 * dp_1 thick centred dp_15 / 2 below the top, and the thumb is centred
     * on the same line.
     */
    private val dp_1 = resources.getDimension(dimen.dp_1)
    private val dp_15 = resources.getDimension(dimen.dp_15)

    /**
     * Range bounds use the same units as progress and max; both start at 0, which keeps the green
     * band hidden until setParam is called.
     */
    private var recommendRangeStart = 0
    private var recommendRangeEnd = 0
    private val bluePaint = Paint().apply {
        color = Color.parseColor("#3786F6")
    }
    private val greenPaint = Paint().apply {
        color = Color.parseColor("#63B753")
    }
    private val greyPaint = Paint().apply {
        color = Color.parseColor("#E6EAEF")
    }

    private var thumbDrawable: Drawable? =
        ContextCompat.getDrawable(context, drawable.thumb_white_blue)

    /**
     * The three text paints differ only in alignment, so each label can be anchored at the x it is
     * drawn at: the left padding edge, the band centre or the right padding edge.
     */
    private val leftTextPaint = Paint().apply {
        color = Color.parseColor("#9199A6")
        textSize = resources.getDimension(dimen.dp_12) // Set text size
        textAlign = Paint.Align.LEFT
    }

    private val middleTextPaint = Paint().apply {
        color = Color.parseColor("#9199A6")
        textSize = resources.getDimension(dimen.dp_12) // Set text size
        textAlign = Paint.Align.CENTER
    }

    private val rightTextPaint = Paint().apply {
        color = Color.parseColor("#9199A6")
        textSize = resources.getDimension(dimen.dp_12) // Set text size
        textAlign = Paint.Align.RIGHT
    }

    private var leftText: String = context.getString(string.lb_smallest_size)
    private var middleText: String = context.getString(string.lb_recommended_range)
    private var rightText: String = context.getString(string.lb_best_image_quality)
    override fun onDraw(canvas: Canvas) {
        // With progress 30, max 100, width 400 and paddings of 20, this gives 0.3 * 360 + 20 =
        // 128px.
        val progressProportion = progress.toFloat() / max
        val progressPosition =
            progressProportion * (width - paddingStart - paddingEnd) + paddingStart

        // 绘制灰色进度条
        canvas.drawRect(
            progressPosition,
            dp_15 / 2 - dp_1,
            (width - paddingEnd).toFloat(),
            dp_15 / 2 + dp_1,
            greyPaint
        )

        // 绘制绿色推荐区间
        // 绘制绿色矩形区间
        if (recommendRangeEnd > recommendRangeStart) {
            // With the same sizes, a range of 40..70 spans 164px to 272px.
            val startPos =
                recommendRangeStart.toFloat() / max * (width - paddingStart - paddingEnd) + paddingStart
            val endPos =
                recommendRangeEnd.toFloat() / max * (width - paddingStart - paddingEnd) + paddingStart
            // The blue bar is drawn after this band, so any part of the band left of the thumb is
            // covered in blue.
            canvas.drawRect(
                startPos,
                dp_15 / 2 - dp_1,
                endPos,
                dp_15 / 2 + dp_1,
                greenPaint
            )
            // Setting the baseline at height minus the descent makes the label's lowest glyphs
            // touch the view's bottom edge.
            canvas.drawText(
                middleText,
                (startPos + endPos) / 2,
                height - middleTextPaint.fontMetrics.descent,
                middleTextPaint
            )
        }

        // 绘制蓝色进度条
        canvas.drawRect(
            paddingStart.toFloat(),
            dp_15 / 2 - dp_1,
            progressPosition,
            dp_15 / 2 + dp_1,
            bluePaint
        )

        // 绘制自定义thumb
        thumbDrawable?.apply {
            // The bounds centre the drawable's intrinsic size on progressPosition horizontally and
            // on the track line vertically.
            setBounds(
                (progressPosition - intrinsicWidth / 2f).toInt(),
                (dp_15 / 2 - intrinsicHeight / 2f).toInt(),
                (progressPosition + intrinsicWidth / 2f).toInt(),
                (dp_15 / 2 + intrinsicHeight / 2f).toInt(),
            )
            draw(canvas)
        }

        // 绘制文字
        canvas.drawText(
            leftText,
            paddingStart.toFloat(),
            height - leftTextPaint.fontMetrics.descent,
            leftTextPaint
        )
        canvas.drawText(
            rightText,
            (width - paddingEnd).toFloat(),
            height - rightTextPaint.fontMetrics.descent,
            rightTextPaint
        )

        // It is called last, so anything the base SeekBar paints lands on top of the custom
        // drawing.
        super.onDraw(canvas)
    }

    /**
     * Width keeps the spec size in every mode; height keeps the spec size for EXACTLY, takes the
     * smaller of dp_35 and the spec for AT_MOST, and uses dp_35 otherwise.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var width = widthSize
        var height = heightSize

        if (widthMode == MeasureSpec.AT_MOST) {
            width = min(width, widthSize)
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = min(dp_35.toInt(), heightSize)
        } else if (heightMode != MeasureSpec.EXACTLY) {
            height = dp_35.toInt()
        }

        setMeasuredDimension(width, height)
    }

    /**
     * It is declared below onMeasure, but it is initialised during construction, before any
     * measure pass reads it.
     */
    private val dp_35 = resources.getDimension(dimen.dp_35)


    /**
     * The bounds are not clamped or ordered; if start >= end, no band or middle label is drawn.
     */
    fun setParam(recommendRangeStart: Int, recommendRangeEnd: Int) {
        this.recommendRangeStart = recommendRangeStart
        this.recommendRangeEnd = recommendRangeEnd
        invalidate()
    }
}
