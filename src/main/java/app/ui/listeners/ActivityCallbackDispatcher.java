/*
 * Adapts one BaseActivity to four callback interfaces: player state changes, activity results,
 * permission results and item clicks. In each interface method the kind given at construction
 * independently picks which activity's static handler receives the event, and the stored activity
 * is cast to that handler's class. A kind only has meaning for the interface it was created for.
 * Passed through another interface method, the same value falls to that method's default branch.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.priratra.converter.data.bean.EmoBean;
import com.priratra.converter.listener.ItemClickListener;
import com.priratra.converter.ui.activity.AudioDenoiseActivity;
import com.priratra.converter.ui.activity.AudioSplitActivity;
import com.priratra.converter.ui.activity.AudioVideoSeparationActivity;
import com.priratra.converter.ui.activity.BaseImageConvertActivity;
import com.priratra.converter.ui.activity.BaseUseToolsActivity;
import com.priratra.converter.ui.activity.DirectoryActivity;
import com.priratra.converter.ui.activity.ImageCropActivity;
import com.priratra.converter.ui.activity.ImageRatioActivity;
import com.priratra.converter.ui.activity.PlayerActivityV2;
import com.priratra.converter.ui.activity.SelectFileActivity;
import com.priratra.converter.ui.activity.TextToAudioActivity;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.permission.PermissionTool;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

import kotlin.Pair;

public final class ActivityCallbackDispatcher implements GSYStateUiListener, ActivityResultCallback<ActivityResult>, PermissionTool.RequestListener, ItemClickListener {
    /**
     * Must be an instance of the activity class named in the branch the kind selects. Otherwise
     * the cast in the handler call throws ClassCastException when the event arrives, not at
     * construction.
     */
    public final BaseActivity activity;
    public final int kind;

    public ActivityCallbackDispatcher(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        // Kinds 2, 3 and 4 have their own targets; every other value, such as 0, 1, 5 or 6,
        // reaches ImageRatioActivity.onFilesPicked.
        switch (this.kind) {
            case 2:
                AudioVideoSeparationActivity.onFileSelectResult((AudioVideoSeparationActivity) this.activity, (ActivityResult) obj);
                return;
            case 3:
                BaseImageConvertActivity.handleAddResult((BaseImageConvertActivity) this.activity, (ActivityResult) obj);
                return;
            case 4:
                BaseUseToolsActivity.handleSuccessResult((BaseUseToolsActivity) this.activity, (ActivityResult) obj);
                return;
            default:
                ImageRatioActivity.onFilesPicked((ImageRatioActivity) this.activity, (ActivityResult) obj);
                return;
        }
    }

    @Override
    public final void onItemClick(Object obj) {
        // Only kind 6 goes to ImageCropActivity, with the payload cast to Pair. Any other kind
        // casts the payload to EmoBean for TextToAudioActivity, so the object the click source
        // passes must match that type.
        switch (this.kind) {
            case 6:
                ImageCropActivity.onRatioSelected((ImageCropActivity) this.activity, (Pair) obj);
                return;
            default:
                TextToAudioActivity.onEmotionSelected((TextToAudioActivity) this.activity, (EmoBean) obj);
                return;
        }
    }

    @Override
    public final void onResult(boolean z) {
        // The boolean permission outcome is forwarded unchanged; kind 5 targets DirectoryActivity
        // and all other kinds target SelectFileActivity.
        switch (this.kind) {
            case 5:
                DirectoryActivity.onManageStorageGranted((DirectoryActivity) this.activity, z);
                return;
            default:
                SelectFileActivity.updateLocalFiles((SelectFileActivity) this.activity, z);
                return;
        }
    }

    @Override
    public final void onStateChanged(int i) {
        // An instance built with kind 1 sends onStateChanged(i) to
        // AudioSplitActivity.updatePlayButtons. The same instance would send an activity result to
        // ImageRatioActivity through the default branch above. Kinds other than 0 and 1 reach
        // PlayerActivityV2.
        switch (this.kind) {
            case 0:
                AudioDenoiseActivity.onPlayStateChanged((AudioDenoiseActivity) this.activity, i);
                return;
            case 1:
                AudioSplitActivity.updatePlayButtons((AudioSplitActivity) this.activity, i);
                return;
            default:
                PlayerActivityV2.dispatchPlayStateChanged((PlayerActivityV2) this.activity, i);
                return;
        }
    }
}
