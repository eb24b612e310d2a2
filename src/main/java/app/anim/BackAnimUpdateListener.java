/*
 * Relays each frame of a value animation to a static helper. The container and mode are fixed at
 * construction, and every update passes the container, cast to the type that helper takes,
 * together with the animator.
 */
package app.anim;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;

/** Forwards animation updates to the handler selected by {@code mode}. */
public final class BackAnimUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ViewGroup container;

    public BackAnimUpdateListener(ViewGroup container, int mode) {
        this.mode = mode;
        this.container = container;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Mode 0 expects a ClippableRoundedCornerLayout and any other mode a DrawerLayout; a
        // container of the wrong type fails its cast with a ClassCastException on the first
        // update.
        switch (mode) {
            case 0:
                MaterialMainContainerBackHelper.a((ClippableRoundedCornerLayout) container, animation);
                break;
            default:
                DrawerLayoutUtils.a((DrawerLayout) container, animation);
                break;
        }
    }
}
