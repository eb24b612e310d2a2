package runnables;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.room.InvalidationTracker;

import com.drake.brv.PageRefreshLayout;
import com.drake.brv.PageRefreshLayout$onBindViewHolderListener$1;
import com.drake.statelayout.StateLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.priratra.converter.ui.fragment.GuideVipFragment;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;
import com.priratra.converter.utils.ToastUtils;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.ui.ImageGif;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.Progress;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * One Runnable for many deferred calls. Kind selects the call, and target is cast to whatever type
 * that case expects.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The cast runs only when run() does. A target of the wrong type throws ClassCastException
        // on the thread executing this, not where it was posted.
        switch (this.kind) {
            case 1:
                DefaultSpecialEffectsController.g((ArrayList) this.target);
                return;
            case 2:
                Fragment.a((Fragment) this.target);
                return;
            case 3:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.target);
                return;
            case 4:
                DefaultAnalyticsCollector.p((DefaultAnalyticsCollector) this.target);
                return;
            case 5:
                DefaultPreloadManager.g((DefaultPreloadManager) this.target);
                return;
            case 6:
                PlaybackVideoGraphWrapper.b((PlaybackVideoGraphWrapper) this.target);
                return;
            case 7:
                InvalidationTracker.a((InvalidationTracker) this.target);
                return;
            case 8:
                PageRefreshLayout$onBindViewHolderListener$1.a((PageRefreshLayout) this.target);
                return;
            case 9:
                StateLayout.a((Function0) this.target);
                return;
            case 10:
                BottomAppBar.a((View) this.target);
                return;
            case 11:
                CarouselLayoutManager.a((CarouselLayoutManager) this.target);
                return;
            // There is no case 12. Kind 12, like 0 and any other unlisted value, falls to default
            // and casts target to Progress.
            case 13:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 14:
                GuideVipFragment.refreshLeftTimeView((GuideVipFragment) this.target);
                return;
            case 15:
                CustomGSYVideoPlayer.runVideoAllCallBack((CustomGSYVideoPlayer) this.target);
                return;
            case 16:
                // Here target is the message text itself, not a view or owner object.
                ToastUtils.showText((String) this.target);
                return;
            case 17:
                // Target must be an Activity for this kind.
                CommonMgr.exitApp((Activity) this.target);
                return;
            case 18:
                MainMgr.runDeferred((MainMgr) this.target);
                return;
            case 19:
                ImageGif.refreshFrame((ImageGif) this.target);
                return;
            case 20:
                UIUtil.focusText((EditText) this.target);
                return;
            default:
                // Default catches every unlisted kind, so a wrong kind surfaces as a Progress cast
                // failure.
                Progress.runUpdateProgress((Progress) this.target);
                return;
        }
    }
}
