package app.login;

import android.view.View;

import com.priratra.globallibs.ui.fragment.GlobalLoginFragment;

/** Forwards a click to the global login handler selected by {@code action}. */
public final class GlobalLoginClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final GlobalLoginFragment fragment;

    public GlobalLoginClickListener(GlobalLoginFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Actions 0, 1 and 2 go to the back, login and email-login handlers. Any other value
        // toggles the agreement.
        switch (action) {
            case 0:
                GlobalLoginFragment.onBackClick(this.fragment, view);
                break;
            case 1:
                GlobalLoginFragment.onLoginClick(this.fragment, view);
                break;
            case 2:
                GlobalLoginFragment.onToEmailLoginClick(this.fragment, view);
                break;
            default:
                GlobalLoginFragment.onAgreeClick(this.fragment, view);
                break;
        }
    }
}
