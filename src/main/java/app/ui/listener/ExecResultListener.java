package app.ui.listener;

import androidx.fragment.app.Fragment;

import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.ui.fragment.ChinaLoginFragment;
import com.priratra.globallibs.ui.fragment.GlobalLoginFragment;

/**
 * 通用分发监听器：Fragment + IExecListener 适配
 * 收敛 onSuccess / onFailure 两个方法
 */
public final class ExecResultListener implements IExecListener {
    public final int kind;
    public final Fragment fragment;

    /**
     * The fragment must match what kind selects in onSuccess: 1 needs ChinaLoginFragment, and any
     * other value needs GlobalLoginFragment. A mismatch throws ClassCastException.
     */
    public ExecResultListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }


    @Override
    public void onFailure(Object value) {
        // Failure handling does not depend on kind: each takes IExecListener's default.
        switch (kind) {
            case 0 -> IExecListener.super.onFailure(value);
            case 1 -> IExecListener.super.onFailure(value);
            default -> IExecListener.super.onFailure(value);
        }
    }

    @Override
    public void onSuccess(Object value) {
        switch (kind) {
            case 1 -> ChinaLoginFragment.onLoginConfirmed((ChinaLoginFragment) fragment, value);
            default -> GlobalLoginFragment.onLoginConfirmed((GlobalLoginFragment) fragment, value);
        }
    }
}
