/*
 * Packs many small posted tasks into one Runnable. The kind chosen at construction decides how
 * target is cast and which method runs on it. Kinds 13 to 20 each expect a different target type,
 * such as a String for a toast or an Activity for exiting. The target must match that type, or run
 * throws ClassCastException.
 */
package runnables;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.motion.MaterialBackOrchestrator;
import com.priratra.converter.ui.fragment.GuideVipFragment;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;
import com.priratra.converter.utils.ToastUtils;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.ui.ImageGif;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.Progress;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Unlike the click listeners, this constructor takes the target first and the kind second.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 1 to 12 are not listed either, so they also reach the Progress path.
        switch (this.kind) {
            // Kind 0, like any other unlisted value, falls to default and casts target to
            // Progress.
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
                // Kind 16 treats target as the message text itself, so a null target reaches
                // showText as null.
                ToastUtils.showText((String) this.target);
                return;
            case 17:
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
                // Passing, say, a String with kind 0 fails here with ClassCastException. So does
                // any unknown kind paired with a target that is not a Progress.
                Progress.runUpdateProgress((Progress) this.target);
                return;
        }
    }
}
