package app.login;

import android.view.View;

import com.priratra.globallibs.ui.fragment.EmailLoginFragment;

/** Forwards a click to the email login handler selected by {@code action}. */
public final class EmailLoginClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final EmailLoginFragment fragment;

    public EmailLoginClickListener(EmailLoginFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Actions 0, 1 and 2 go to the login, agreement and privacy handlers. Any other value
        // closes.
        switch (action) {
            case 0:
                EmailLoginFragment.onLoginClick(this.fragment, view);
                break;
            case 1:
                EmailLoginFragment.onAgreementClick(this.fragment, view);
                break;
            case 2:
                EmailLoginFragment.onPrivacyClick(this.fragment, view);
                break;
            default:
                EmailLoginFragment.onCloseClick(this.fragment, view);
                break;
        }
    }
}
