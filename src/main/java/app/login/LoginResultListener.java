package app.login;

import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.ui.fragment.EmailLoginFragment;
import com.priratra.globallibs.ui.fragment.PhoneLoginFragment;

/** Delivers a login result to the email or phone login fragment selected by {@code action}. */
public final class LoginResultListener implements IExecListener {
    public final int action;
    public final BaseFragment fragment;
    public final String firstArg;
    public final String secondArg;

    /**
     * Action 0 requires an EmailLoginFragment, and any other value a PhoneLoginFragment. A
     * mismatch throws ClassCastException only once success arrives.
     */
    public LoginResultListener(BaseFragment fragment, String firstArg, String secondArg, int action) {
        this.action = action;
        this.fragment = fragment;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void onFailure(Object obj) {
        // Failures go to IExecListener's default whatever the action, so the fragment type
        // matters only on success.
        switch (this.action) {
            case 0:
                IExecListener.super.onFailure(obj);
                break;
            default:
                IExecListener.super.onFailure(obj);
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.action) {
            case 0:
                // Both strings are handed on unchanged and in constructor order.
                EmailLoginFragment.onLoginConfirmed((EmailLoginFragment) this.fragment, this.firstArg, this.secondArg, obj);
                break;
            default:
                PhoneLoginFragment.onLoginConfirmed((PhoneLoginFragment) this.fragment, this.firstArg, this.secondArg, obj);
                break;
        }
    }
}
