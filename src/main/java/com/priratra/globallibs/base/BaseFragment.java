/*
 * Fragment base whose public evtlist holds app-event callbacks that onDestroyView unregisters from
 * AppEvent and clears; its loading and bActivity helpers assume the host is a BaseActivity.
 */
package com.priratra.globallibs.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseFragment extends Fragment {
    /**
     * There is no addListener here: code must register with AppEvent itself and put the pair in
     * this map for it to be removed.
     */
    public HashMap<Integer, AppEventCallback> evtlist = new HashMap();

    public BaseActivity bActivity() {
        return (BaseActivity) this.requireActivity();
    }

    public void hideLoading() {
        // getActivity is null while the fragment is detached, in which case nothing happens; a
        // host that isn't a BaseActivity fails the cast.
        BaseActivity ba = (BaseActivity) this.getActivity();

        if (ba == null)
            return;

        ba.hideLoading();
    }

    public void initStatusBar(boolean darkTheme, View statusBar) {
        ImmersionBar.with((Fragment) this).statusBarDarkFont(darkTheme).statusBarView(statusBar).init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Iterator<Map.Entry<Integer, AppEventCallback>> iterator = this.evtlist.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, AppEventCallback> entry = iterator.next();
            AppEvent.getInstance().removeListener((int) entry.getKey(), entry.getValue());
        }
        // The map is cleared but stays non-null, so callbacks added for a recreated view are
        // removed at the next onDestroyView.
        this.evtlist.clear();
    }

    public void showLoading() {
        BaseActivity ba = (BaseActivity) this.getActivity();

        if (ba == null)
            return;

        ba.showLoading();
    }
}
