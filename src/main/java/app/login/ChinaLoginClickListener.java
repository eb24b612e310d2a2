package app.login;

import android.view.View;

import com.priratra.globallibs.ui.fragment.ChinaLoginFragment;

/** Forwards a click to the login fragment handler selected by {@code action}. */
public final class ChinaLoginClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final ChinaLoginFragment fragment;

    public ChinaLoginClickListener(ChinaLoginFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Actions 0, 1 and 2 go to the back, login and phone-login handlers. Any other value
        // toggles the agreement.
        switch (action) {
            case 0:
                ChinaLoginFragment.onBackClick(this.fragment, view);
                break;
            case 1:
                ChinaLoginFragment.onLoginClick(this.fragment, view);
                break;
            case 2:
                ChinaLoginFragment.onToPhoneLoginClick(this.fragment, view);
                break;
            default:
                ChinaLoginFragment.onAgreeClick(this.fragment, view);
                break;
        }
    }
}
