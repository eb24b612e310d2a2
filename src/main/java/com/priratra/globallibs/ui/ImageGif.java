/*
 * Plays a frame animation on an ImageView. It cycles through drawable resource ids and reschedules
 * itself after each frame's own delay. When the owning lifecycle is destroyed, the view is nulled
 * and the loop ends. start must run first, and res and delays are indexed together.
 */
package com.priratra.globallibs.ui;

import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.priratra.globallibs.AppUtil;

import java.util.List;

public class ImageGif implements LifecycleObserver {
    ImageView img;
    int step = 0;
    List<Integer> res;
    List<Integer> delays;

    public static void refreshFrame(ImageGif gif) {
        gif.updateImg();
    }

    // 动画帧刷新方法
    private void updateImg() {
        if (img == null) {
            return;
        }

        // step only grows, so the modulo wraps the frame index. For example, with 3 frames, steps
        // 0, 1, 2 and 3 show frames 0, 1, 2 and 0, and delays must hold at least as many entries
        // as res.
        int currentIndex = step % res.size();
        img.setImageResource(res.get(currentIndex));
        step++;
        AppUtil.runDelay(delays.get(currentIndex), () -> updateImg());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destory() {
        // Clearing img is the only stop signal: the next scheduled updateImg returns early and
        // schedules nothing further.
        img = null;
    }

    public void start(LifecycleOwner owner, ImageView img, List<Integer> delays, List<Integer> res) {
        this.img = img;
        this.delays = delays;
        this.res = res;
        owner.getLifecycle().addObserver(this);
        updateImg();
    }

}
