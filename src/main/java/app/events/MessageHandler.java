/*
 * Routes an app event message to one of two static handlers, chosen by the int given at
 * construction. Kind 0 goes to AppModel.onAppEvent; every other value, including negatives, goes
 * to BaseActivity.tipAuthErrIfRegistered.
 */
package app.events;

import com.priratra.converter.data.model.AppModel;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.event.EventMessage;

public final class MessageHandler implements AppEventCallback {
    /**
     * Fixed for the instance's lifetime; only the value 0 selects a distinct branch.
     */
    public final int kind;

    public MessageHandler(int i) {
        this.kind = i;
    }

    @Override
    public final void handleMessage(EventMessage event) {
        switch (this.kind) {
            case 0:
                AppModel.onAppEvent(event);
                return;
            default:
                BaseActivity.tipAuthErrIfRegistered(event);
                return;
        }
    }
}
