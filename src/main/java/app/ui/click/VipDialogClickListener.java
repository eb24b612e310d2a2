/*
 * Dispatches clicks from a VipDialog to one of nine static handlers of that dialog, chosen by the
 * kind given at construction. The handlers cover close, feedback, the lifetime, year and monthly
 * options, two payment-method options, pay and coupon.
 */
package app.ui.click;

import android.view.View;

import com.priratra.converter.ui.dialog.VipDialog;

public final class VipDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final VipDialog dialog;

    public VipDialogClickListener(VipDialog vipDialog, int i) {
        this.kind = i;
        this.dialog = vipDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        VipDialog vipDialog = this.dialog;
        // Kinds 2, 3 and 4 select lifetime, year and monthly in that order, and kinds 5 and 6 the
        // two payment methods. Kind 7 pays, and kind 8 or any other value reaches
        // onGetCouponClick.
        switch (i) {
            case 0:
                VipDialog.onCloseClick(vipDialog, view);
                return;
            case 1:
                VipDialog.onFeedbackClick(vipDialog, view);
                return;
            case 2:
                VipDialog.onLifetimeVipClick(vipDialog, view);
                return;
            case 3:
                VipDialog.onYearVipClick(vipDialog, view);
                return;
            case 4:
                VipDialog.onMonthlyVipClick(vipDialog, view);
                return;
            case 5:
                VipDialog.onAliPayMethodClick(vipDialog, view);
                return;
            case 6:
                VipDialog.onWxPayMethodClick(vipDialog, view);
                return;
            case 7:
                VipDialog.onPayClick(vipDialog, view);
                return;
            default:
                VipDialog.onGetCouponClick(vipDialog, view);
                return;
        }
    }
}
