/*
 * Routes view clicks to one of eight GuideVipFragment handlers, picked by the kind code set at
 * construction, so one class can be reused across views with different codes.
 */
package app.ui.listener;

import android.view.View;

import com.priratra.converter.ui.fragment.GuideVipFragment;

public final class GuideVipClickListener implements View.OnClickListener {
    public final GuideVipFragment fragment;
    public final int kind;

    public GuideVipClickListener(GuideVipFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> GuideVipFragment.onNextClick(fragment, view);
            case 1 -> GuideVipFragment.onLifetimeVipClick(fragment, view);
            case 2 -> GuideVipFragment.onYearVipClick(fragment, view);
            case 3 -> GuideVipFragment.onMonthlyVipClick(fragment, view);
            case 4 -> GuideVipFragment.onAlipayClick(fragment, view);
            case 5 -> GuideVipFragment.onWxPayClick(fragment, view);
            case 6 -> GuideVipFragment.onPayClick(fragment, view);
            // Kind 7 and any code outside 0 to 6 reach the coupon handler.
            default -> GuideVipFragment.onCouponStartClick(fragment, view);
        }
    }
}
