/*
 * Forwards callbacks from seven unrelated listener interfaces to static handler methods, passing
 * along a stored target object. Each callback casts the target to the type its handler expects.
 * The kind integer picks a handler only where a callback has more than one branch. The two final
 * fields are the only state.
 */
package androidx.core.view.inputmethod;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTiming;

import com.google.common.collect.ImmutableList;
import com.priratra.converter.listener.ItemClickListener;
import com.priratra.converter.ui.fragment.BgmFragment;
import com.priratra.converter.ui.fragment.RatioFragment;
import com.priratra.converter.ui.fragment.VideoMergeFragment;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.file.FilePickListener;
import com.priratra.globallibs.listener.IOpenAdCompleteListener;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;
import com.priratra.globallibs.ui.activities.FeedbackActivity;
import com.priratra.globallibs.ui.adapter.HotIssuesAdapter;

import java.util.List;

import kotlin.Pair;

public final class DispatchAdapter implements Consumer, PermissionTool.RequestListener, ItemClickListener<Pair<Integer, Integer>>, ActivityResultCallback<ActivityResult>, IOpenAdCompleteListener, FilePickListener, HotIssuesAdapter.CallBack {
    /**
     * Only accept and onOpenFile read this value; every other callback ignores it.
     */
    public final int kind;
    /**
     * Each callback casts this to its own type. A mismatched target is accepted by the constructor
     * and fails with a ClassCastException only when the callback runs.
     */
    public final Object target;

    public DispatchAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Passes the string and int through unchanged, with the target treated as a
     * CustomerServiceActivity.
     */
    public final void forwardMessage(String str, int i) {
        CustomerServiceActivity.onIssueSelected((CustomerServiceActivity) this.target, str, i);
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Every kind appends the cue to a list builder held as the target.
        switch (i) {
            default:
                ((ImmutableList.Builder) obj2).add((CuesWithTiming) obj);
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        VideoMergeFragment.onAddResult((VideoMergeFragment) this.target, (ActivityResult) obj);
    }

    @Override // com.priratra.globallibs.listener.IOpenAdCompleteListener
    public final void onAdComplete() {
        AppUtil.notifyAdComplete((IOpenAdCompleteListener) this.target);
    }

    @Override // com.priratra.converter.listener.ItemClickListener
    public final void onItemClick(Pair<Integer, Integer> obj) {
        RatioFragment.onRatioSelected((RatioFragment) this.target, (Pair) obj);
    }

    @Override // com.priratra.globallibs.file.FilePickListener
    public final void onOpenFile(List list) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // With kind 18, the target must be a FilePickListener. Any other kind falls through to
            // the FeedbackActivity branch, so there the target must be a FeedbackActivity.
            case 18:
                BaseActivity.runOpenFileAfterAd((FilePickListener) obj, list);
                return;
            default:
                FeedbackActivity.onAttachListLoaded((FeedbackActivity) obj, list);
                return;
        }
    }

    @Override // com.priratra.globallibs.permission.PermissionTool.RequestListener
    public final void onResult(boolean z) {
        // The granted flag reaches the fragment unchanged; no state is kept here.
        BgmFragment.onPermissionResult((BgmFragment) this.target, z);
    }
}
