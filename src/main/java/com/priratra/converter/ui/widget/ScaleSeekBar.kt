/*
 * Draws a ruler-style slider with evenly spaced minor ticks and taller major ticks, each major
 * tick labelled with one entry of scaleList. A thumb sits at the current progress, and when
 * getValue is set a bold label above the thumb shows getValue(progress). The view stacks three
 * bands: the upper band holds the value label, the middle band holds the ticks and thumb, and the
 * lower band holds the scale labels. onMeasure requests the sum of the three band heights. The
 * number of major intervals follows the size of scaleList, so replacing the list through
 * setScaleList or init reshapes the ruler. The thumb position depends only on progress / max, not
 * on the labels.
 */
package com.priratra.converter.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View.MeasureSpec
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.priratra.converter.R.drawable
import com.priratra.globallibs.R.dimen
import kotlin.math.min

class ScaleSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    /**
     * onDraw invokes it with the current progress on every draw; while it is null, no value label
     * is drawn.
     */
    var getValue: ((value: Int) -> String)? = null

    private val dp_0_5 = resources.getDimension(dimen.dp_0_5)
    private val dp_2 = resources.getDimension(dimen.dp_2)
    private val dp_5 = resources.getDimension(dimen.dp_5)
    private val dp_6 = resources.getDimension(dimen.dp_6)
    private val dp_13 = resources.getDimension(dimen.dp_13)

    /**
     * These are the heights of the three vertical bands, from top to bottom; tick and thumb
     * centres sit at upperPartHeight + middlePartHeight / 2.
     */
    private val upperPartHeight = resources.getDimension(dimen.dp_20)
    private val middlePartHeight = resources.getDimension(dimen.dp_20)
    private val lowerPartHeight = resources.getDimension(dimen.dp_25)

    /**
     * The default six labels give five major intervals.
     */
    private var scaleList = listOf("0.1x", "1x", "2x", "5x", "10x", "100x")

    fun setScaleList(scaleList: List<String>) {
        this.scaleList = scaleList
        invalidate()
    }

    /**
     * Each major interval is split into this many minor steps, so the default list yields 5 * 10 =
     * 50 steps and 51 minor ticks.
     */
    private var minorIntervalNumber = 10

    private val majorScalePaint = Paint().apply {
        color = Color.parseColor("#9199A6")
    }

    private val minorScalePaint = Paint().apply {
        color = Color.parseColor("#C4C7CE")
    }

    private val textPaint = Paint().apply {
        color = Color.parseColor("#626672")
        textSize = dp_13
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * This paint is used only for the value label above the thumb, in bold black to set it apart
     * from the scale labels.
     */
    private val textPaint2 = Paint().apply {
        color = Color.parseColor("#000000")
        textSize = dp_13
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    private var thumbDrawable: Drawable? =
        ContextCompat.getDrawable(context, drawable.thumb_white_blue)

    /**
     * It is recomputed from scaleList on every access, so it follows any list set later.
     */
    private val majorIntervalNumber: Int
        get() {
            return scaleList.size - 1
        }

    /**
     * It stores the list and callback before setting max, and unlike setScaleList it does not call
     * invalidate itself.
     */
    fun init(
        max: Int,
        scaleList: List<String>,
        getValue: (value: Int) -> String
    ) {
        this.scaleList = scaleList
        this.getValue = getValue
        this.max = max
    }

    override fun onDraw(canvas: Canvas) {
        // 绘制短刻度
        for (i in 0..(majorIntervalNumber) * minorIntervalNumber) {
            // This uses float division, so a 305px track with 5 major and 10 minor intervals gives
            // 6.1px steps and the 51 minor ticks span the whole 305px.
            val position =
                (width - paddingStart - paddingEnd).toFloat() / majorIntervalNumber / minorIntervalNumber * i + paddingStart
            // Each minor tick is 2 * dp_0_5 wide and 2 * dp_2 tall, centred on the middle band.
            canvas.drawRect(
                position - dp_0_5,
                upperPartHeight + middlePartHeight / 2 - dp_2,
                position + dp_0_5,
                upperPartHeight + middlePartHeight / 2 + dp_2,
                minorScalePaint
            )
        }

        // 绘制长刻度
        for (i in 0..majorIntervalNumber) {
            // This step uses integer division, so a 305px track with 5 intervals moves 61px per
            // major tick.
            val position =
                paddingStart + (width - paddingStart - paddingEnd) / majorIntervalNumber * i
            // Major ticks are 2 * dp_6 tall, three times the height of minor ticks, and share
            // their centre line.
            canvas.drawRect(
                position - dp_0_5,
                upperPartHeight + middlePartHeight / 2 - dp_6,
                position + dp_0_5,
                upperPartHeight + middlePartHeight / 2 + dp_6,
                majorScalePaint
            )

            // Each label is centred under its tick, with its baseline dp_5 below the middle of the
            // lower band.
            canvas.drawText(
                scaleList[i],
                position.toFloat(),
                upperPartHeight + middlePartHeight + lowerPartHeight / 2 + dp_5,
                textPaint
            )
        }

        // Progress, max and the padded width are mapped to a pixel position the same way as the
        // range seek bar does it.
        val progressProportion = progress.toFloat() / max
        val progressPosition =
            progressProportion * (width - paddingStart - paddingEnd) + paddingStart

        // 绘制自定义thumb
        thumbDrawable?.apply {
            // The thumb's intrinsic size is centred on progressPosition and on the tick centre
            // line.
            setBounds(
                (progressPosition - intrinsicWidth / 2f).toInt(),
                (upperPartHeight + middlePartHeight / 2 - intrinsicHeight / 2f).toInt(),
                (progressPosition + intrinsicWidth / 2f).toInt(),
                (upperPartHeight + middlePartHeight / 2 + intrinsicHeight / 2f).toInt(),
            )
            draw(canvas)
        }

        // The label is centred horizontally over the thumb, with its baseline dp_5 below the
        // middle of the upper band.
        getValue?.let {
            canvas.drawText(
                it(progress), progressPosition, upperPartHeight / 2 + dp_5, textPaint2
            )
        }


        // Calling super last lets the base SeekBar paint over the ruler.
        super.onDraw(canvas)
    }

    /**
     * Width always keeps the spec size. Height falls back to the summed band heights, capped by
     * the spec when the mode is AT_MOST.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var width = widthSize
        var height = heightSize
        //Measure Width
        if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = min(width, widthSize)
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = min(
                (upperPartHeight + middlePartHeight + lowerPartHeight).toInt(), heightSize
            )
        } else {
            //Be whatever you want
            height = (upperPartHeight + middlePartHeight + lowerPartHeight).toInt()
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height)
    }
}
