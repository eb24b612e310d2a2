/*
 * Packs one deferred call into a Runnable: kind picks which of five static methods run invokes,
 * and target and argument, stored as Object, are cast there to the types that branch requires.
 */
package app.dispatch;

import android.app.Activity;

import com.priratra.cnlibs.AliSDK;
import com.priratra.globallibs.doceditor.DocEditor2View;
import com.priratra.globallibs.doceditor.DocEditorInAppView;
import com.priratra.globallibs.doceditor.DocEditorView;
import com.priratra.globallibs.ui.dialog.PhoneBindDialog;

public final class CallbackRunnable implements Runnable {
    /**
     * Only 15 to 18 have dedicated branches; every other value falls to the countdown branch.
     */
    public final int kind;
    public final Object argument;
    public final Object target;

    public CallbackRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15 -> AliSDK.payNow((Activity) target, (String) argument);
            case 16 -> DocEditor2View.WebViewBridge.invokeOpenURL((DocEditor2View.WebViewBridge) target, (String) argument);
            case 17 -> DocEditorInAppView.WebViewBridge.openUrlInDialog((DocEditorInAppView.WebViewBridge) target, (String) argument);
            case 18 -> DocEditorView.runJavascript((DocEditorView) target, (String) argument);
            // Here target must be a PhoneBindDialog and argument an Activity, or run throws
            // ClassCastException.
            default -> PhoneBindDialog.runWaitCountdown((PhoneBindDialog) target, (Activity) argument);
        }
    }
}
