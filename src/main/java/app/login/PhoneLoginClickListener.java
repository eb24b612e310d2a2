package app.login;

import android.view.View;

import com.priratra.globallibs.ui.fragment.PhoneLoginFragment;

/** Forwards a click to the phone login handler selected by {@code action}. */
public final class PhoneLoginClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final PhoneLoginFragment fragment;

    public PhoneLoginClickListener(PhoneLoginFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 logs in, 1 requests a code and 2 goes to the agreement handler. Any other value
        // closes.
        switch (action) {
            case 0:
                PhoneLoginFragment.onLoginClick(this.fragment, view);
                break;
            case 1:
                PhoneLoginFragment.onGetCodeClick(this.fragment, view);
                break;
            case 2:
                PhoneLoginFragment.onAgreementClick(this.fragment, view);
                break;
            default:
                PhoneLoginFragment.onCloseClick(this.fragment, view);
                break;
        }
    }
}
