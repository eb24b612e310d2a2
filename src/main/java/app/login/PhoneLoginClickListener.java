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
        // Action 0 goes back, 1 requests a code and 2 logs in. Any other value toggles the
        // agreement.
        switch (action) {
            case 0:
                PhoneLoginFragment.onBackClick(this.fragment, view);
                break;
            case 1:
                PhoneLoginFragment.onGetVcodeClick(this.fragment, view);
                break;
            case 2:
                PhoneLoginFragment.onLoginClick(this.fragment, view);
                break;
            default:
                PhoneLoginFragment.onAgreeClick(this.fragment, view);
                break;
        }
    }
}
