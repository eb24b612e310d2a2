/*
 * Routes clicks from AudioTrimActivity controls to nineteen static handlers through one listener
 * class, chosen by the kind given at construction. The view is passed on unchanged, and the
 * listener keeps no state beyond the activity and the kind. Kinds 0 to 17 each have a named case.
 * Everything else falls to decreaseEndTime, so a mistyped kind also lands there.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.AudioTrimActivity;

public final class AudioTrimClickListener implements View.OnClickListener {
    public final AudioTrimActivity activity;
    public final int kind;

    public AudioTrimClickListener(AudioTrimActivity audioTrimActivity, int i) {
        this.kind = i;
        this.activity = audioTrimActivity;
    }

    @Override
    public final void onClick(View view) {
        // Start and end adjustments are spread across cases. Cases 15 and 16 call
        // decreaseStartTime and increaseStartTime. Case 1 calls increaseEndTime and the default
        // branch calls decreaseEndTime. Cases 14 and 17 open the start and end step dialogs.
        switch (this.kind) {
            case 0:
                AudioTrimActivity.onBackClicked(this.activity, view);
                return;
            case 1:
                AudioTrimActivity.increaseEndTime(this.activity, view);
                return;
            case 2:
                AudioTrimActivity.selectTrimMiddle(this.activity, view);
                return;
            case 3:
                AudioTrimActivity.selectTrimBothEnds(this.activity, view);
                return;
            case 4:
                // Cases 4 and 5 are a pair, and so are 10 and 11: each pair has one handler for
                // the start and one for the end, so keep them aligned when renumbering.
                AudioTrimActivity.setStartFromPlayPosition(this.activity, view);
                return;
            case 5:
                AudioTrimActivity.setEndFromPlayPosition(this.activity, view);
                return;
            case 6:
                AudioTrimActivity.showOutputSettings(this.activity, view);
                return;
            case 7:
                AudioTrimActivity.hideSelectList(this.activity, view);
                return;
            case 8:
                AudioTrimActivity.toggleSelectList(this.activity, view);
                return;
            case 9:
                AudioTrimActivity.confirmTrim(this.activity, view);
                return;
            case 10:
                AudioTrimActivity.showStartTimeDialog(this.activity, view);
                return;
            case 11:
                AudioTrimActivity.showEndTimeDialog(this.activity, view);
                return;
            case 12:
                AudioTrimActivity.resumePlayback(this.activity, view);
                return;
            case 13:
                AudioTrimActivity.pausePlayback(this.activity, view);
                return;
            case 14:
                AudioTrimActivity.showStartStepDialog(this.activity, view);
                return;
            case 15:
                AudioTrimActivity.decreaseStartTime(this.activity, view);
                return;
            case 16:
                AudioTrimActivity.increaseStartTime(this.activity, view);
                return;
            case 17:
                AudioTrimActivity.showEndStepDialog(this.activity, view);
                return;
            default:
                AudioTrimActivity.decreaseEndTime(this.activity, view);
                return;
        }
    }
}
