/*
 * Draws a seek bar for several clips played back to back: a thin blue track, a white mark at the
 * end of each clip, and a thumb at the current progress. updateTimeList takes each clip's start
 * and end, stores each clip's length, sets the bar's max to their total and rebuilds the running
 * totals in dividingList. currentPosition and index turn the overall progress into a time inside
 * one clip and that clip's index, and updateProgress does the reverse. All three need
 * updateTimeList to have run first, or they return null or leave progress unchanged.
 */
package com.priratra.converter.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.priratra.converter.R
import com.priratra.globallibs.R.dimen

class MergeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatSeekBar(context, attrs, defStyle) {

    // 蓝色的线和白色分界线的尺寸
    private val dp1 = resources.getDimension(dimen.dp_1)
    private val bluePaint = Paint().apply { color = Color.parseColor("#3786F6") }
    private val whilePaint = Paint().apply { color = Color.parseColor("#FFFFFF") }

    // 保存分界线在进度中的位置
    var dividingList: List<Int>? = null
        private set
    /**
     * The length of each clip, as end minus start, in the same order as limitList.
     */
    private var timeList: MutableList<Long>? = null
    /**
     * Each clip's start and end. This is the list object passed to updateTimeList, so updateTime
     * also changes the caller's list.
     */
    private var limitList: MutableList<Pair<Long, Long>>? = null

    private var thumbDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.thumb_white_blue)

    private fun updateDividingList() {
        // Running totals of the clip lengths. Lengths 3000, 2000 and 5000 give boundaries 3000,
        // 5000 and 10000, so the last boundary equals max. Nothing changes while timeList is null.
        timeList?.let { times ->
            dividingList = times.mapIndexed { index, _ ->
                var sum = 0
                repeat(index + 1) {
                    sum += times[it].toInt()
                }
                sum
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The blue track is 2 * dp1 tall, centred vertically, and spans the width inside the
        // padding.
        canvas.drawRect(
            paddingStart.toFloat(),
            height / 2f - dp1,
            width.toFloat() - paddingEnd,
            height / 2f + dp1,
            bluePaint
        )
        // 绘制白色的分割线
        dividingList?.let { list ->
            for (it in list) {
                // Boundaries are placed in proportion to max. With max 10000, width 1000 and 20
                // padding on each side, boundary 3000 lands at x = 0.3 * 960 + 20 = 308.
                val location = it / max.toFloat()
                val left = location * (width - paddingStart - paddingEnd) + paddingStart
                canvas.drawRect(
                    left,
                    height / 2f - dp1,
                    left + dp1,
                    height / 2f + dp1,
                    whilePaint
                )
            }
        }
        val location = progress.toFloat() / max
        val thumbCurX = location * (width - paddingStart - paddingEnd) + paddingStart

        thumbDrawable?.let {
            // The drawable is drawn at its intrinsic size, centred on the thumb x and the vertical
            // middle.
            it.setBounds(
                (thumbCurX - it.intrinsicWidth / 2f).toInt(),
                (height / 2f - it.intrinsicHeight / 2f).toInt(),
                (thumbCurX + it.intrinsicWidth / 2f).toInt(),
                (height / 2f + it.intrinsicHeight / 2f).toInt()
            )
            it.draw(canvas)
        }
        // The base SeekBar draws last, so anything it paints appears on top of the custom track,
        // marks and thumb.
        super.onDraw(canvas)
    }

    /**
     * 已经选择过的列表
     */
    fun updateTimeList(limitList: MutableList<Pair<Long, Long>>) {
        timeList = limitList.map {
            it.second - it.first
        }.toMutableList()
        // max becomes the total length as an Int, and an empty list gives 0.
        max = timeList?.sumOf { it }?.toInt() ?: 0
        this.limitList = limitList
        updateDividingList()

        invalidate()
    }

    /**
     * 更新某个剪辑的时间
     */
    fun updateTime(index: Int, startTime: Long, endTime: Long) {
        limitList?.let {
            // index must be in range for both lists, or the assignment throws. Before
            // updateTimeList, both lists are null and only the redraw runs.
            it[index] = startTime to endTime
        }
        timeList?.let {
            it[index] = endTime - startTime
            max = it.sumOf { it }.toInt()
        }
        updateDividingList()
        invalidate()
    }

    val currentPosition: Long?
        // 当前片段内的播放位置
        get() {
            // Example with clips (1000, 4000) and (500, 2500), which give boundaries 3000 and
            // 5000. At progress 4000 the loop keeps 3000 from clip 0, stops at clip 1 and
            // subtracts its start of 500. It returns 4000 - 2500 = 1500, a time within clip 1's
            // own range.
            val list = dividingList ?: return null
            var limitStart = 0L
            var diff = 0L
            for ((index, time) in list.withIndex()) {
                // A boundary equal to progress counts as the current clip. So progress 3000 stays
                // in clip 0 and returns that clip's end time, 4000.
                if (time < progress) {
                    diff = time.toLong()
                    continue
                }
                limitList?.getOrNull(index)?.let { limitStart = it.first }
                diff -= limitStart
                break
            }
            return progress - diff
        }

    /**
     *  获取当前播放的index
     */
    val index: Int?
        get() = dividingList?.firstNotNullOfOrNull { if (it >= progress) dividingList?.indexOf(it) else null }

    /**
     * 更新progress
     * index: 更新的片段
     * time: 更新的时间
     */
    fun updateProgress(index: Int, time: Long) {
        // This is the inverse of currentPosition: clip 1 at time 1500 with start 500 gives
        // progress 3000 + 1500 - 500 = 4000. A missing clip entry counts as start 0, and without
        // dividingList nothing changes.
        val limitElement = limitList?.getOrNull(index)?.first ?: 0L
        dividingList?.let {
            if (index == 0) {
                progress = (time - limitElement).toInt()
            } else {
                progress = (it[index - 1] + time - limitElement).toInt()
            }
        }
    }
}
