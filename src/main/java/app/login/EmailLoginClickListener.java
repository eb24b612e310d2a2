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
        // Action 0 goes back, 1 requests a code and 2 logs in. Any other value toggles the
        // agreement.
        switch (action) {
            case 0:
                EmailLoginFragment.onBackClick(this.fragment, view);
                break;
            case 1:
                EmailLoginFragment.onGetVcodeClick(this.fragment, view);
                break;
            case 2:
                EmailLoginFragment.onLoginClick(this.fragment, view);
                break;
            default:
                EmailLoginFragment.onAgreeClick(this.fragment, view);
                break;
        }
    }
}
