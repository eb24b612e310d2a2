/*
 * Draws a rectangular selection box over the view and lets the user drag its corners, edges or
 * interior to resize or move it. The four edge fields are the shared state: initView seeds them,
 * onDraw paints from them, and the *Move methods rewrite them before calling invalidate.
 * onTouchEvent picks one drag mode on ACTION_DOWN through the is* flags, sends each ACTION_MOVE to
 * the matching mover, and clears the flags on up or cancel. Callers read the selection as
 * fractions of the view size through the ratio properties.
 */
package com.priratra.converter.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.priratra.converter.R.drawable
import com.priratra.globallibs.R.dimen

class BoxSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    // 四個角code，left、right、top、bottom都是指的角的中心點
    private var left: Float = -1f

    /**
     * Like left, each edge starts at -1, which initView treats as "not yet set up".
     */
    private var right: Float = -1f

    private var top: Float = -1f

    private var bottom: Float = -1f

    // 选中区域的背景色
    private val selectedBackground: Paint = Paint().apply {
        color = Color.parseColor("#33FF0000")
        style = Paint.Style.FILL
    }

    // 边框的颜色
    private val whitePaint: Paint = Paint().apply {
        color = Color.parseColor("#FFFFFF")
        style = Paint.Style.FILL
    }

    /**
     * dp1 is the border thickness, dp5 is half the handle size and the smallest gap kept between
     * opposite edges, and dp10 is the touch radius around corners and edges.
     */
    val dp1 = context.resources.getDimension(dimen.dp_1)

    val dp5 = context.resources.getDimension(dimen.dp_5)

    val dp10 = context.resources.getDimension(dimen.dp_10)

    // 控制點
    private val dragDrawable: Drawable? = ContextCompat.getDrawable(
        context, drawable.box_select_drag
    )

    // 按下时的位置
    private var oldX: Float = -1f
    /**
     * Together with oldX, these hold the touch point and the box as it was at ACTION_DOWN.
     * middleMove measures each move from this snapshot instead of adding up small deltas, so
     * clamping at a border never makes the box drift.
     */
    private var oldY: Float = -1f
    private var oldLeft: Float = -1f
    private var oldRight: Float = -1f
    private var oldTop: Float = -1f
    private var oldBottom: Float = -1f

    // 是否是左邊
    var isLeft: Boolean = false
    // 是否是上面
    var isTop: Boolean = false
    // 是否是右邊
    var isRight: Boolean = false
    // 是否是下面
    var isBottom: Boolean = false
    // 是否是左上角
    var isTopLeft: Boolean = false
    // 是否是右上角
    var isTopRight: Boolean = false
    // 是否是左下
    var isBottomLeft: Boolean = false
    // 是否是右下角
    var isBottomRight: Boolean = false
    // 是否是中間
    var isMiddle: Boolean = false

    /**
     * Acts only while some edge is still -1, so later calls keep the user's selection. For
     * example, width 400 and height 300 give a box from x 100 to 300 and y 75 to 225.
     */
    fun initView(width: Int, height: Int) {
        if (left == -1f || right == -1f || top == -1f || bottom == -1f) {
            // 第一次布局时，在这里配置控件尺寸
            val params = layoutParams
            params.width = width
            params.height = height
            layoutParams = params

            // 初始默认选中中间的一半
            val l = width * 0.25f
            val r = width * 0.75f
            val t = height * 0.25f
            val b = height * 0.75f
            left = l
            right = r
            top = t
            bottom = b
            invalidate()
        }
    }

    /**
     * The width is raised to at least 1 so a view with width 0 does not divide by zero. For
     * example, left 100 in a 400 px view gives 0.25.
     */
    val leftRatio: Double
        get() = left.toDouble() / width.coerceAtLeast(1)

    val topRatio: Double
        get() = top.toDouble() / height.coerceAtLeast(1)

    val rightRatio: Double
        get() = right.toDouble() / width.coerceAtLeast(1)

    val bottomtRatio: Double
        get() = bottom.toDouble() / height.coerceAtLeast(1)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Before initView all four edges are -1, so left equals right and nothing is drawn.
        if (left != right && top != bottom) {
            // 画四个控制点
            drawDrag(canvas, left, top)
            drawDrag(canvas, left, bottom)
            drawDrag(canvas, right, top)
            drawDrag(canvas, right, bottom)

            // 画边框
            canvas.drawRect(left, top, right, top + dp1, whitePaint)
            canvas.drawRect(left, top, left + dp1, bottom, whitePaint)
            canvas.drawRect(left, bottom - dp1, right, bottom, whitePaint)
            canvas.drawRect(right - dp1, top, right, bottom, whitePaint)

            // 画选中区域背景
            canvas.drawRect(
                left + dp1, top + dp1, right - dp1, bottom - dp1, selectedBackground
            )
        }
    }

    private fun drawDrag(canvas: Canvas, x: Float, y: Float) {
        // Centres a square of side 2*dp5 on (x, y). If the drawable resource could not be loaded,
        // nothing is drawn.
        dragDrawable?.run {
            setBounds(
                (x - dp5).toInt(), (y - dp5).toInt(), (x + dp5).toInt(), (y + dp5).toInt()
            )
            draw(canvas)
        }
    }

    private fun middleMove(event: MotionEvent) {
        // Each offset is clamped so the whole box stays inside the view and keeps its size. For
        // example, with oldLeft 100 a drag of dx -150 becomes -100, so left lands on 0 and right
        // moves by the same amount.
        var dx = event.x - oldX
        var dy = event.y - oldY

        // 左边缘
        if (oldLeft + dx < 0) {
            dx = -oldLeft
        }
        // 右边缘
        if (oldRight + dx > width) {
            dx = width - oldRight
        }
        // 上边缘
        if (oldTop + dy < 0) {
            dy = -oldTop
        }
        // 下边缘
        if (oldBottom + dy > height) {
            dy = height - oldBottom
        }

        // 移动位置
        left = oldLeft + dx
        right = oldRight + dx
        top = oldTop + dy
        bottom = oldBottom + dy
        invalidate()
    }

    private fun topLeftMove(event: MotionEvent) {
        // Each edge stays inside the view and at least dp5 from the opposite edge. If dp5 were 5
        // px and right were 300, a touch at x 320 would put left at 295.
        left = event.x.coerceAtLeast(0f).coerceAtMost(right - dp5)
        top = event.y.coerceAtLeast(0f).coerceAtMost(bottom - dp5)
        invalidate()
    }

    private fun topRightMove(event: MotionEvent) {
        // The right edge is kept between left + dp5 and the view width. The same limits apply in
        // the other right-edge movers.
        right = event.x.coerceAtLeast(left + dp5).coerceAtMost(width.toFloat())
        top = event.y.coerceAtLeast(0f).coerceAtMost(bottom - dp5)
        invalidate()
    }

    private fun bottomLeftMove(event: MotionEvent) {
        left = event.x.coerceAtLeast(0f).coerceAtMost(right - dp5)
        // The bottom edge is kept between top + dp5 and the view height.
        bottom = event.y.coerceAtLeast(top + dp5).coerceAtMost(height.toFloat())
        invalidate()
    }

    private fun bottomRightMove(event: MotionEvent) {
        right = event.x.coerceAtLeast(left + dp5).coerceAtMost(width.toFloat())
        bottom = event.y.coerceAtLeast(top + dp5).coerceAtMost(height.toFloat())
        invalidate()
    }

    private fun leftMove(event: MotionEvent) {
        left = event.x.coerceAtLeast(0f).coerceAtMost(right - dp5)
        invalidate()
    }

    private fun rightMove(event: MotionEvent) {
        right = event.x.coerceAtLeast(left + dp5).coerceAtMost(width.toFloat())
        invalidate()
    }

    private fun topMove(event: MotionEvent) {
        top = event.y.coerceAtLeast(0f).coerceAtMost(bottom - dp5)
        invalidate()
    }

    private fun bottomMove(event: MotionEvent) {
        bottom = event.y.coerceAtLeast(top + dp5).coerceAtMost(height.toFloat())
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a parent such as a scroll container from taking over the gesture while the
                // box is being dragged.
                parent.requestDisallowInterceptTouchEvent(true)
                // Corners are tested first, so a touch within dp10 of a corner grabs the corner
                // and not an edge. The edge bands start dp10 in from each corner. The interior is
                // whatever lies more than dp10 inside every edge. A touch outside all of these
                // sets no flag, so the moves that follow change nothing.
                if (event.x in left - dp10..left + dp10 && event.y in top - dp10..top + dp10) {
                    isTopLeft = true
                } else if (event.x in right - dp10..right + dp10 && event.y in top - dp10..top + dp10) {
                    isTopRight = true
                } else if (event.x in left - dp10..left + dp10 && event.y in bottom - dp10..bottom + dp10) {
                    isBottomLeft = true
                } else if (event.x in right - dp10..right + dp10 && event.y in bottom - dp10..bottom + dp10) {
                    isBottomRight = true
                } else if (event.x in left + dp10..right - dp10 && event.y in top - dp10..top + dp10) {
                    isTop = true
                } else if (event.x in left + dp10..right - dp10 && event.y in bottom - dp10..bottom + dp10) {
                    isBottom = true
                } else if (event.x in left - dp10..left + dp10 && event.y in top + dp10..bottom - dp10) {
                    isLeft = true
                } else if (event.x in right - dp10..right + dp10 && event.y in top + dp10..bottom - dp10) {
                    isRight = true
                } else if (event.x in left + dp10..right - dp10 && event.y in top + dp10..bottom - dp10) {
                    oldX = event.x
                    oldY = event.y
                    oldLeft = left
                    oldRight = right
                    oldTop = top
                    oldBottom = bottom
                    isMiddle = true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Only one flag is set per gesture, so exactly one mover runs, or none at all.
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


        // The flags are cleared so the next ACTION_DOWN tests the touch again from a clean state.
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
        // Returns true for every event, so the view keeps receiving the moves of a gesture even
        // when its down event grabbed nothing.
        return true
    }
}
