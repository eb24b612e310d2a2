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
        // Actions 0, 1 and 2 go to the login, agreement and privacy handlers. Any other value
        // closes.
        switch (action) {
            case 0:
                ChinaLoginFragment.onLoginClick(this.fragment, view);
                break;
            case 1:
                ChinaLoginFragment.onAgreementClick(this.fragment, view);
                break;
            case 2:
                ChinaLoginFragment.onPrivacyClick(this.fragment, view);
                break;
            default:
                ChinaLoginFragment.onCloseClick(this.fragment, view);
                break;
        }
    }
}
