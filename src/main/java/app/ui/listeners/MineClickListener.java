/*
 * Dispatches clicks on the Mine screen to static handlers of the activity, with each view's action
 * fixed by its construction index. Indexes 0 to 9 map in order to back, confirm logout, login, VIP
 * banner, VIP, feedback, agreement, privacy policy, complaint and revoking privacy.
 */
package app.ui.listeners;

import android.view.View;

import com.priratra.converter.ui.activity.MineActivity;

public final class MineClickListener implements View.OnClickListener {
    public final int index;
    public final MineActivity activity;

    public MineClickListener(MineActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: MineActivity.handleBackClick(activity, v); break;
            case 1: MineActivity.confirmLogoutClick(activity, v); break;
            case 2: MineActivity.handleLoginClick(activity, v); break;
            case 3: MineActivity.vipBannerClick(activity, v); break;
            case 4: MineActivity.vipClick(activity, v); break;
            case 5: MineActivity.feedbackClick(activity, v); break;
            case 6: MineActivity.showAgreementClick(activity, v); break;
            case 7: MineActivity.privacyPolicyClick(activity, v); break;
            case 8: MineActivity.complaintClick(activity, v); break;
            case 9: MineActivity.revokePrivacyClick(activity, v); break;
            // Any index outside 0 to 9 lands here, so a listener built with an unlisted index
            // triggers account deletion.
            default: MineActivity.deleteAccountClick(activity, v); break;
        }
    }
}
