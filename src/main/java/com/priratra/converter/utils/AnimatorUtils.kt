/*
 * Animates a view's height over 200 ms by writing each animated value into its layout params.
 * Expanding makes the view visible first and grows it from its current height. Collapsing shrinks
 * it to 0 and hides it only on the final frame.
 */
package com.priratra.converter.utils

import android.animation.ValueAnimator
import android.view.View

object AnimatorUtils {
    private const val DURATION = 200L

    private fun animateHeight(view: View, from: Int, to: Int, end: () -> Unit = {}) {
        ValueAnimator.ofInt(from, to).apply {
            duration = DURATION
            addUpdateListener {
                view.layoutParams = view.layoutParams.apply { height = it.animatedValue as Int }
                if (it.animatedFraction >= 1f) end()
            }
            start()
        }
    }

    fun expandView(view: View, heightPx: Int) {
        view.visibility = View.VISIBLE
        animateHeight(view, view.height, heightPx)
    }

    fun collapseView(view: View) {
        animateHeight(view, view.height, 0) { view.visibility = View.GONE }
    }
}
