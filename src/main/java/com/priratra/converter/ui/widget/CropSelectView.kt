/*
 * Draws an adjustable crop rectangle over the view and lets the user resize or move it by touch,
 * with an optional fixed width:height ratio. initView fixes the working size once and calls
 * initCropSelect, which places the starting rectangle. setRatio rebuilds that rectangle whenever
 * the ratio changes. onTouchEvent picks one handle on ACTION_DOWN by hit-testing a dp20 zone
 * around the corners, edges and interior, then routes every ACTION_MOVE to the matching move
 * method, which rewrites left, top, right and bottom and calls invalidate so onDraw repaints. The
 * ratio getters report the rectangle as fractions of the view's current size.
 */
package com.priratra.converter.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.priratra.globallibs.R

/**
 * All four edges are kept as floats in view pixels, measured from the view's top-left corner.
 */
class CropSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    /**
     * dp05 is the thickness of the border and grid lines, and dp3 the thickness of the handle
     * bars. dp5 is half the length of the mid-edge bars. dp20 is both the length of the corner
     * bars and the half-width of each touch hit zone.
     */
    val dp05 = resources.getDimension(R.dimen.dp_0_5)
    val dp3 = resources.getDimension(R.dimen.dp_3)
    val dp5 = resources.getDimension(R.dimen.dp_5)
    val dp20 = resources.getDimension(R.dimen.dp_20)
    /**
     * Smallest width or height a drag may leave; each resize method clamps the dragged edge
     * against it.
     */
    val minSideLength = resources.getDimension(R.dimen.dp_30)

    /**
     * These start at -1 so that left equals right and top equals bottom; onDraw then draws nothing
     * until initCropSelect sets real values.
     */
    private var left = -1f
    private var right = -1f
    private var top = -1f
    private var bottom = -1f

    /**
     * Working size given to initView. A value of -1 means unset, which makes initCropSelect return
     * early and lets initView run its setup only once.
     */
    private var mWidth = -1
    private var mHeight = -1

    // Aspect ratio (width, height); -1 in either part means free-form cropping
    private var ratio: Pair<Int, Int> = Pair(-1, -1)


    /**
     * Each ratio getter divides by the laid-out view size rather than mWidth/mHeight. The size is
     * clamped to at least 1, so an unmeasured view of size 0 does not divide by zero; for example,
     * left 50 in a 200-wide view gives 0.25.
     */
    val leftRatio: Double
        get() = left / width.coerceAtLeast(1).toDouble()

    val rightRatio: Double
        get() = right / width.coerceAtLeast(1).toDouble()

    val topRatio: Double
        get() = top / height.coerceAtLeast(1).toDouble()

    val bottomtRatio: Double
        get() = bottom / height.coerceAtLeast(1).toDouble()


    /**
     * bluePaint fills the border, corner bars and mid-edge bars; unselectedBackground serves both
     * for shading outside the selection and for the thirds grid.
     */
    private val bluePaint = Paint().apply {
        color = Color.parseColor("#1F90FE")
        style = Paint.Style.FILL
    }
    private val whitePaint = Paint().apply {
        color = Color.parseColor("#FFFFFF")
        style = Paint.Style.FILL
    }
    private val unselectedBackground = Paint().apply {
        color = Color.parseColor("#88FFFFFF")
        style = Paint.Style.FILL
    }

    /**
     * Sets the layout size and working size, then builds the first rectangle. Only the first call
     * has any effect, because mWidth and mHeight stop being -1; later calls with another size are
     * ignored. It needs layoutParams to exist already, so call it after the view has been added to
     * a parent or given params.
     */
    fun initView(width: Int, height: Int) {
        if (mWidth == -1 || mHeight == -1) {
            layoutParams = layoutParams.apply {
                this.width = width
                this.height = height
            }
            this.mWidth = width
            this.mHeight = height
            initCropSelect()
        }
    }

    /**
     * Resets the rectangle to the fitted starting one, discarding any user adjustment. Before
     * initView has run, initCropSelect returns early, so the ratio is only stored and is applied
     * when initView later calls initCropSelect. Passing -1 in either part switches back to
     * free-form.
     */
    fun setRatio(ratio: Pair<Int, Int>) {
        this.ratio = ratio
        initCropSelect()
    }

    /**
     * These setters write the same flags that onTouchEvent sets on ACTION_DOWN. While one is true,
     * ACTION_MOVE goes to that handle's move method until ACTION_UP or ACTION_CANCEL clears every
     * flag. If several are true, the first one in the ACTION_MOVE chain wins.
     */
    fun setBottom(isBottom: Boolean) {
        this.isBottom = isBottom
    }

    fun setBottomLeft(isBottomLeft: Boolean) {
        this.isBottomLeft = isBottomLeft
    }

    fun setBottomRight(isBottomRight: Boolean) {
        this.isBottomRight = isBottomRight
    }

    fun setLeft(isLeft: Boolean) {
        this.isLeft = isLeft
    }

    fun setMiddle(isMiddle: Boolean) {
        this.isMiddle = isMiddle
    }

    fun setRight(isRight: Boolean) {
        this.isRight = isRight
    }

    fun setTop(isTop: Boolean) {
        this.isTop = isTop
    }

    fun setTopLeft(isTopLeft: Boolean) {
        this.isTopLeft = isTopLeft
    }

    fun setTopRight(isTopRight: Boolean) {
        this.isTopRight = isTopRight
    }

    /**
     * Builds the starting rectangle from mWidth, mHeight and ratio. Free-form covers the whole
     * area; with a ratio, the result is the largest rectangle of that ratio that fits, centred
     * along the axis it does not fill. For a 400x300 area and ratio 16:9, the area ratio of 1.33
     * is below 1.78, so width stays 400 and height is 400*9/16 = 225. Top and bottom are then 150
     * ∓ 112.5, giving 37.5 and 262.5.
     */
    private fun initCropSelect() {
        if (mWidth == -1 || mHeight == -1) {
            return
        }

        val w = ratio.first
        val h = ratio.second

        if (w == -1 || h == -1) {
            left = 0f
            top = 0f
            right = mWidth.toFloat()
            bottom = mHeight.toFloat()
        } else {
            val imageRatio = mWidth.toFloat() / mHeight.toFloat()
            val targetRatio = w.toFloat() / h.toFloat()

            if (imageRatio < targetRatio) {
                left = 0f
                right = mWidth.toFloat()

                val height = mWidth * h.toFloat() / w.toFloat()
                val topOffset = (mHeight.toFloat() / 2f) - height / 2f
                val bottomOffset = (mHeight.toFloat() / 2f) + height / 2f

                top = topOffset
                bottom = bottomOffset
            } else {
                // Here the area is at least as wide as the ratio, so height stays full and the
                // width is centred. For 400x300 and 1:1, the width is 300, so left = 200 - 150 =
                // 50 and right = 350.
                val width = mHeight * w.toFloat() / h.toFloat()
                val leftOffset = (mWidth.toFloat() / 2f) - width / 2f
                val rightOffset = (mWidth.toFloat() / 2f) + width / 2f

                left = leftOffset
                right = rightOffset

                top = 0f
                bottom = mHeight.toFloat()
            }
        }
        invalidate()
    }

    /**
     * Paints in layers, each drawn over the last: shade outside the selection, the thirds grid, a
     * thin border, then the corner and mid-edge handle bars.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Covers the uninitialised state, where all edges are -1, and any zero-width or
        // zero-height rectangle.
        if (left == right || top == bottom) {
            return
        }

        // The DIFFERENCE clip makes the full-view fill below paint only outside the selection.
        // save and restore remove the clip again, so the grid and handles inside the selection are
        // not cut away.
        canvas.save()

        canvas.clipRect(left, top, right, bottom, Region.Op.DIFFERENCE)

        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            unselectedBackground
        )

        canvas.restore()

        // Grid lines sit at one and two thirds of the height, each dp05 thick and extending below
        // its position. For top 0 and bottom 300, they start at y = 100 and y = 200.
        canvas.drawRect(
            left,
            top + (bottom - top) * 1.0f / 3.0f,
            right,
            top + (bottom - top) * 1.0f / 3.0f + dp05,
            unselectedBackground
        )

        canvas.drawRect(
            left,
            top + (bottom - top) * 2.0f / 3.0f,
            right,
            top + (bottom - top) * 2.0f / 3.0f + dp05,
            unselectedBackground
        )

        // Vertical grid lines at one and two thirds of the width, built the same way.
        canvas.drawRect(
            left + (right - left) * 1.0f / 3.0f,
            top,
            left + (right - left) * 1.0f / 3.0f + dp05,
            bottom,
            unselectedBackground
        )

        canvas.drawRect(
            left + (right - left) * 2.0f / 3.0f,
            top,
            left + (right - left) * 2.0f / 3.0f + dp05,
            bottom,
            unselectedBackground
        )


        // Border: four dp05 strips, each drawn inside the rectangle so the outline never extends
        // past left, top, right or bottom.
        canvas.drawRect(
            left,
            top,
            right,
            top + dp05,
            bluePaint
        )

        canvas.drawRect(
            left,
            bottom - dp05,
            right,
            bottom,
            bluePaint
        )

        canvas.drawRect(
            left,
            top,
            left + dp05,
            bottom,
            bluePaint
        )

        canvas.drawRect(
            right - dp05,
            top,
            right,
            bottom,
            bluePaint
        )


        // Each corner gets two bars, dp20 long and dp3 thick, which meet at the corner to form an
        // L inside the rectangle; this pair is the top-left one.
        canvas.drawRect(
            left,
            top,
            left + dp20,
            top + dp3,
            bluePaint
        )
        canvas.drawRect(
            left,
            top,
            left + dp3,
            top + dp20,
            bluePaint
        )

        canvas.drawRect(
            right - dp20,
            top,
            right,
            top + dp3,
            bluePaint
        )
        canvas.drawRect(
            right - dp3,
            top,
            right,
            top + dp20,
            bluePaint
        )


        // The bottom corners mirror the top ones, with their bars ending at bottom instead of
        // starting at top.
        canvas.drawRect(
            left,
            bottom - dp3,
            left + dp20,
            bottom,
            bluePaint
        )
        canvas.drawRect(
            left,
            bottom - dp20,
            left + dp3,
            bottom,
            bluePaint
        )

        canvas.drawRect(
            right - dp20,
            bottom - dp3,
            right,
            bottom,
            bluePaint
        )
        canvas.drawRect(
            right - dp3,
            bottom - dp20,
            right,
            bottom,
            bluePaint
        )


        // Mid-edge bars are 2 * dp5 long and dp3 thick, centred on each edge's midpoint. The top
        // and bottom bars sit at centerX, the left and right ones at centerY.
        val centerX = (left + right) / 2f
        val centerY = (top + bottom) / 2f
        canvas.drawRect(
            centerX - dp5,
            top,
            centerX + dp5,
            top + dp3,
            bluePaint
        )
        canvas.drawRect(
            centerX - dp5,
            bottom - dp3,
            centerX + dp5,
            bottom,
            bluePaint
        )

        canvas.drawRect(
            left,
            centerY - dp5,
            left + dp3,
            centerY + dp5,
            bluePaint
        )
        canvas.drawRect(
            right - dp3,
            centerY - dp5,
            right,
            centerY + dp5,
            bluePaint
        )
    }

    /**
     * Snapshot taken on ACTION_DOWN inside the interior zone. middleMove adds the total finger
     * offset from oldX/oldY to these edges, so the rectangle tracks the whole displacement since
     * the touch began.
     */
    private var oldX: Float = -1f
    private var oldY: Float = -1f
    private var oldLeft: Float = -1f
    private var oldRight: Float = -1f
    private var oldTop: Float = -1f
    private var oldBottom: Float = -1f

    /**
     * The active handle. onTouchEvent sets at most one flag per ACTION_DOWN and clears all of them
     * on ACTION_UP or ACTION_CANCEL.
     */
    private var isTopLeft: Boolean = false
    private var isTopRight: Boolean = false
    private var isBottomLeft: Boolean = false
    private var isBottomRight: Boolean = false
    private var isTop: Boolean = false
    private var isBottom: Boolean = false
    private var isLeft: Boolean = false
    private var isRight: Boolean = false
    private var isMiddle: Boolean = false

    /**
     * Always returns true, so the view keeps receiving the rest of the gesture after ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the drag once a touch starts here.
                parent.requestDisallowInterceptTouchEvent(true)
                // Hit zones are tested in order: first the four corners, each a square of side 2 *
                // dp20 around the corner point; then the four edges between the corner zones; then
                // the interior, inset by dp20. The first match wins, so where corner zones overlap
                // on a small rectangle, the earlier corner is chosen. A touch outside all zones
                // sets no flag, and the moves that follow change nothing.
                if (left - dp20 <= event.x && event.x <= left + dp20
                    && top - dp20 <= event.y && event.y <= top + dp20
                ) {
                    isTopLeft = true
                } else if (right - dp20 <= event.x && event.x <= right + dp20
                    && top - dp20 <= event.y && event.y <= top + dp20
                ) {
                    isTopRight = true
                } else if (left - dp20 <= event.x && event.x <= left + dp20
                    && bottom - dp20 <= event.y && event.y <= bottom + dp20
                ) {
                    isBottomLeft = true
                } else if (right - dp20 <= event.x && event.x <= right + dp20
                    && bottom - dp20 <= event.y && event.y <= bottom + dp20
                ) {
                    isBottomRight = true
                } else if (left + dp20 <= event.x && event.x <= right - dp20
                    && top - dp20 <= event.y && event.y <= top + dp20
                ) {
                    isTop = true
                } else if (left + dp20 <= event.x && event.x <= right - dp20
                    && bottom - dp20 <= event.y && event.y <= bottom + dp20
                ) {
                    isBottom = true
                } else if (left - dp20 <= event.x && event.x <= left + dp20
                    && top + dp20 <= event.y && event.y <= bottom - dp20
                ) {
                    isLeft = true
                } else if (right - dp20 <= event.x && event.x <= right + dp20
                    && top + dp20 <= event.y && event.y <= bottom - dp20
                ) {
                    isRight = true
                } else if (left + dp20 <= event.x && event.x <= right - dp20
                    && top + dp20 <= event.y && event.y <= bottom - dp20
                ) {
                    // Only a central drag needs the starting positions; handle drags work from the
                    // current edges and the finger position.
                    oldX = event.x
                    oldY = event.y
                    oldLeft = left
                    oldRight = right
                    oldTop = top
                    oldBottom = bottom
                    isMiddle = true
                }
            }

            // Dispatch follows the same order as the hit test.
            MotionEvent.ACTION_MOVE -> {
                if (isTopLeft) {
                    topLeftMove(event)
                } else if (isTopRight) {
                    topRightMove(event)
                } else if (isBottomLeft) {
                    bottomLeftMove(event)
                } else if (isBottomRight) {
                    bottomRightMove(event)
                } else if (isTop) {
                    topMove(event)
                } else if (isBottom) {
                    bottomMove(event)
                } else if (isLeft) {
                    leftMove(event)
                } else if (isRight) {
                    rightMove(event)
                } else if (isMiddle) {
                    middleMove(event)
                }
            }
        }

        // Clears every handle flag so the next gesture starts with none selected.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            parent.requestDisallowInterceptTouchEvent(true)
            isLeft = false
            isTop = false
            isRight = false
            isBottom = false
            isTopLeft = false
            isTopRight = false
            isBottomLeft = false
            isBottomRight = false
            isMiddle = false
        }
        return true
    }

    /**
     * Drags the top-left corner while right and bottom stay fixed.
     */
    private fun topLeftMove(event: MotionEvent) {
        // Free-form: each edge follows the finger, kept inside the view and at least minSideLength
        // from the opposite edge.
        if (ratio.first == -1 || ratio.second == -1) {
            left = event.x.coerceAtLeast(0f).coerceAtMost(right - minSideLength)
            top = event.y.coerceAtLeast(0f).coerceAtMost(bottom - minSideLength)
            invalidate()
            return
        }

        // With a ratio, two candidate sizes are built. tempDis is the width given by the finger's
        // x, and tempHeight the height that width needs. tempDis1 is the height given by the
        // finger's y, and tempWidth the width it needs. The smaller pair is applied, so the corner
        // follows whichever axis allows less.
        val oldRight = right
        val oldBottom = bottom

        var tempDis = (oldRight - event.x.coerceAtLeast(0f).coerceAtMost(right - minSideLength))
            .coerceAtLeast(minSideLength).coerceAtMost(width.toFloat())
        var tempHeight = tempDis / ratio.first.toFloat() * ratio.second.toFloat()

        // If a ratio-derived side falls below minSideLength, it is raised and the other side
        // recomputed to keep the ratio. With ratio 4:1 and a minSideLength of 30, a width of 60
        // gives height 15, which becomes 30 with width 120.
        if (tempHeight < minSideLength) {
            tempHeight = minSideLength
            tempDis = tempHeight / ratio.second.toFloat() * ratio.first.toFloat()
        }

        var tempDis1 = (oldBottom - event.y.coerceAtLeast(0f).coerceAtMost(bottom - minSideLength))
            .coerceAtLeast(minSideLength).coerceAtMost(height.toFloat())
        var tempWidth = tempDis1 / ratio.second.toFloat() * ratio.first.toFloat()

        if (tempWidth < minSideLength) {
            tempWidth = minSideLength
            tempDis1 = tempWidth / ratio.first.toFloat() * ratio.second.toFloat()
        }

        // Example with ratio 1:1, right = bottom = 300 and the finger at (100, 150): tempDis and
        // tempHeight are both 200, while tempDis1 and tempWidth are both 150. Since 200 is not
        // below 150, left = top = 150 and the square is 150 wide.
        if (tempHeight < tempDis1) {
            left = oldRight - tempDis
            top = oldBottom - tempHeight
        } else {
            left = oldRight - tempWidth
            top = oldBottom - tempDis1
        }
        invalidate()
    }

    /**
     * Same scheme as topLeftMove, mirrored: left and bottom are the fixed anchors, and the width
     * grows rightward from the local copy of left.
     */
    private fun topRightMove(event: MotionEvent) {
        if (ratio.first == -1 || ratio.second == -1) {
            right =
                event.x.coerceAtLeast(left + minSideLength).coerceAtMost(width.toFloat())
            top = event.y.coerceAtLeast(0f).coerceAtMost(bottom - minSideLength)
            invalidate()
            return
        }

        val left = left
        val oldBottom = bottom

        var tempDis = (event.x.coerceAtLeast(left + minSideLength).coerceAtMost(width.toFloat()) - left)
            .coerceAtLeast(minSideLength).coerceAtMost(width.toFloat())
        var tempHeight = tempDis / ratio.first.toFloat() * ratio.second.toFloat()

        if (tempHeight < minSideLength) {
            tempHeight = minSideLength
            tempDis = tempHeight / ratio.second.toFloat() * ratio.first.toFloat()
        }

        var tempDis1 = (oldBottom - event.y.coerceAtLeast(0f).coerceAtMost(bottom - minSideLength))
            .coerceAtLeast(minSideLength).coerceAtMost(height.toFloat())
        var tempWidth = tempDis1 / ratio.second.toFloat() * ratio.first.toFloat()

        if (tempWidth < minSideLength) {
            tempWidth = minSideLength
            tempDis1 = tempWidth / ratio.first.toFloat() * ratio.second.toFloat()
        }

        if (tempHeight < tempDis1) {
            right = left + tempDis
            top = oldBottom - tempHeight
        } else {
            right = left + tempWidth
            top = oldBottom - tempDis1
        }
        invalidate()
    }

    /**
     * Same scheme with right and top fixed; the height is measured downward from top.
     */
    private fun bottomLeftMove(event: MotionEvent) {
        if (ratio.first == -1 || ratio.second == -1) {
            left = event.x.coerceAtLeast(0f).coerceAtMost(right - minSideLength)
            bottom = event.y.coerceAtLeast(top + minSideLength).coerceAtMost(height.toFloat())
            invalidate()
            return
        }

        val right = right
        val oldTop = top

        var tempDis = (right - event.x.coerceAtLeast(0f).coerceAtMost(right - minSideLength))
            .coerceAtLeast(minSideLength).coerceAtMost(width.toFloat())
        var tempHeight = tempDis / ratio.first.toFloat() * ratio.second.toFloat()

        if (tempHeight < minSideLength) {
            tempHeight = minSideLength
            tempDis = tempHeight / ratio.second.toFloat() * ratio.first.toFloat()
        }

        var tempDis1 = (event.y.coerceAtLeast(top + minSideLength).coerceAtMost(height.toFloat()) - oldTop)
            .coerceAtLeast(minSideLength).coerceAtMost(height.toFloat())
        var tempWidth = tempDis1 / ratio.second.toFloat() * ratio.first.toFloat()

        if (tempWidth < minSideLength) {
            tempWidth = minSideLength
            tempDis1 = tempWidth / ratio.first.toFloat() * ratio.second.toFloat()
        }

        if (tempHeight < tempDis1) {
            left = right - tempDis
            bottom = oldTop + tempHeight
        } else {
            left = right - tempWidth
            bottom = oldTop + tempDis1
        }
        invalidate()
    }

    /**
     * Same scheme with left and top fixed, so both sizes grow away from the top-left corner.
     */
    private fun bottomRightMove(event: MotionEvent) {
        if (ratio.first == -1 || ratio.second == -1) {
            right = event.x.coerceAtLeast(left + minSideLength).coerceAtMost(width.toFloat())
            bottom =
                event.y.coerceAtLeast(top + minSideLength).coerceAtMost(height.toFloat())
            invalidate()
            return
        }

        val left = left
        val oldTop = top

        var tempDis = (event.x.coerceAtLeast(left + minSideLength).coerceAtMost(width.toFloat()) - left)
            .coerceAtLeast(minSideLength).coerceAtMost(width.toFloat())
        var tempHeight = tempDis / ratio.first.toFloat() * ratio.second.toFloat()

        if (tempHeight < minSideLength) {
            tempHeight = minSideLength
            tempDis = tempHeight / ratio.second.toFloat() * ratio.first.toFloat()
        }

        var tempDis1 = (event.y.coerceAtLeast(top + minSideLength).coerceAtMost(height.toFloat()) - oldTop)
            .coerceAtLeast(minSideLength).coerceAtMost(height.toFloat())
        var tempWidth = tempDis1 / ratio.second.toFloat() * ratio.first.toFloat()

        if (tempWidth < minSideLength) {
            tempWidth = minSideLength
            tempDis1 = tempWidth / ratio.first.toFloat() * ratio.second.toFloat()
        }

        if (tempHeight < tempDis1) {
            right = left + tempDis
            bottom = oldTop + tempHeight
        } else {
            right = left + tempWidth
            bottom = oldTop + tempDis1
        }
        invalidate()
    }

    /**
     * Moves the top edge while bottom stays fixed. With a ratio, the width comes from the new
     * height and is centred on the current horizontal centre, then clamped to the view. The height
     * is then recomputed from the clamped width so the ratio still holds.
     */
    private fun topMove(event: MotionEvent) {
        if (ratio.first == -1 || ratio.second == -1) {
            top = event.y.coerceAtLeast(0f).coerceAtMost(bottom - minSideLength)
            invalidate()
            return
        }

        val newTop = event.y.coerceAtLeast(0f).coerceAtMost(bottom - minSideLength)

        val oldHeight = bottom - newTop
        val newWidth = oldHeight / ratio.second.toFloat() * ratio.first.toFloat()

        val centerX = (left + right) / 2f

        // Example with ratio 1:1, left 0, right 100, bottom 300 and a new top of 100: a height of
        // 200 needs a width of 200 around centre 50. That gives left -50, clamped to 0, and right
        // 150. The resulting width of 150 then sets top = 300 - 150.
        val oldLeft = centerX - newWidth / 2f
        left = oldLeft.coerceAtLeast(0f)

        val oldRight = centerX + newWidth / 2f
        right = oldRight.coerceAtMost(width.toFloat())

        val newWidth1 = right - left
        val newHeight1 = newWidth1 / ratio.first.toFloat() * ratio.second.toFloat()

        top = bottom - newHeight1.coerceAtMost(height.toFloat())
        invalidate()
    }

    /**
     * Mirror of topMove: top stays fixed, and the clamped width sets bottom.
     */
    private fun bottomMove(event: MotionEvent) {
        if (ratio.first == -1 || ratio.second == -1) {
            bottom =
                event.y.coerceAtLeast(top + minSideLength).coerceAtMost(height.toFloat())
            invalidate()
            return
        }

        val newBottom =
            event.y.coerceAtLeast(top + minSideLength).coerceAtMost(height.toFloat())

        val oldHeight = newBottom - top
        val newWidth = oldHeight / ratio.second.toFloat() * ratio.first.toFloat()

        val centerX = (left + right) / 2f

        val oldLeft = centerX - newWidth / 2f
        left = oldLeft.coerceAtLeast(0f)

        val oldRight = centerX + newWidth / 2f
        right = oldRight.coerceAtMost(width.toFloat())

        val newWidth1 = right - left
        val newHeight1 = newWidth1 / ratio.first.toFloat() * ratio.second.toFloat()

        bottom = top + newHeight1.coerceAtMost(height.toFloat())
        invalidate()
    }

    /**
     * Moves the left edge while right stays fixed. With a ratio, the height comes from the new
     * width, is centred on the current vertical centre and clamped to the view. The clamped height
     * then sets left so the ratio holds.
     */
    private fun leftMove(event: MotionEvent) {
        if (ratio.first == -1 || ratio.second == -1) {
            left = event.x.coerceAtLeast(0f).coerceAtMost(right - minSideLength)
            invalidate()
            return
        }

        val newLeft = event.x.coerceAtLeast(0f).coerceAtMost(right - minSideLength)
        val newWidth = right - newLeft
        val newHeight = newWidth / ratio.first.toFloat() * ratio.second.toFloat()

        val centerY = (top + bottom) / 2f

        val oldTop = centerY - newHeight / 2f
        top = oldTop.coerceAtLeast(0f)

        val oldBottom = centerY + newHeight / 2f
        bottom = oldBottom.coerceAtMost(height.toFloat())

        val newHeight1 = bottom - top
        val newWidth1 = newHeight1 / ratio.second.toFloat() * ratio.first.toFloat()

        left = right - newWidth1.coerceAtMost(width.toFloat())
        invalidate()
    }

    /**
     * Mirror of leftMove with left fixed; the clamped height sets right.
     */
    private fun rightMove(event: MotionEvent) {
        if (ratio.first == -1 || ratio.second == -1) {
            right = event.x.coerceAtLeast(left + minSideLength).coerceAtMost(width.toFloat())
        } else {

            val newRight =
                event.x.coerceAtLeast(left + minSideLength).coerceAtMost(width.toFloat())
            val newWidth = newRight - left
            val newHeight = newWidth / ratio.first.toFloat() * ratio.second.toFloat()

            val centerY = (top + bottom) / 2f

            val oldTop = centerY - newHeight / 2f
            top = oldTop.coerceAtLeast(0f)

            val oldBottom = centerY + newHeight / 2f
            bottom = oldBottom.coerceAtMost(height.toFloat())

            val newHeight1 = bottom - top
            val newWidth1 = newHeight1 / ratio.second.toFloat() * ratio.first.toFloat()

            right = left + newWidth1.coerceAtMost(width.toFloat())
            invalidate()
        }
        invalidate()
    }

    /**
     * Translates the rectangle by the finger's total offset since ACTION_DOWN, keeping its size.
     * Each offset is clamped so no edge leaves the view; with oldLeft 20 and a drag of -50 px, dis
     * becomes -20 and left lands at 0.
     */
    private fun middleMove(event: MotionEvent) {
        var dis = event.x - oldX;
        var distance = event.y - oldY;

        if (oldLeft + dis < 0) {
            dis = -oldLeft;
        }

        if (oldRight + dis > width) {
            dis = width - oldRight;
        }

        if (oldTop + distance < 0) {
            distance = -oldTop;
        }

        if (oldBottom + distance > height) {
            distance = height - oldBottom;
        }

        left = oldLeft + dis;
        right = oldRight + dis;
        top = oldTop + distance;
        bottom = oldBottom + distance;

        invalidate()
    }

}
