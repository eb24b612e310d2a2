package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.IBinder;
import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.hihonor.ads.identifier.b_2;
import com.priratra.cnlibs.AliSDK;
import com.priratra.globallibs.doceditor.DocEditor2View;
import com.priratra.globallibs.doceditor.DocEditorInAppView;
import com.priratra.globallibs.doceditor.DocEditorView;
import com.priratra.globallibs.ui.dialog.PhoneBindDialog;

/**
 * Wraps one deferred call as a Runnable. The kind field picks the static method, and target and
 * argument become its two parameters, cast to the types that case expects.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * Nothing is checked here. A target or argument of the wrong type fails only with a
     * ClassCastException when run() reaches its case.
     */
    public CallbackRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Kind numbers are fixed where each instance is created, so renumbering a case sends
        // existing callers to a different method. Any kind without its own case, including
        // out-of-range values, runs the PhoneBindDialog countdown.
        switch (kind) {
            case 0 -> ViewTransition.a((ViewTransition) target, (View[]) argument);
            case 1 -> ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) target, (Typeface) argument);
            case 3 -> FragmentStrictMode.a((String) target, (Violation) argument);
            case 4 -> SimpleBasePlayer.f0((SimpleBasePlayer) target, (ListenableFuture) argument);
            case 5 -> NetworkTypeObserver.a((NetworkTypeObserver) target, (NetworkTypeObserver.Listener) argument);
            case 6 -> Util.c((SettableFuture) target, (ListenableFuture) argument);
            case 7 -> AudioRendererEventListener.EventDispatcher.f((AudioRendererEventListener.EventDispatcher) target, (String) argument);
            case 8 -> SphericalGLSurfaceView.b((SphericalGLSurfaceView) target, (SurfaceTexture) argument);
            case 9 -> PlayerView.a((PlayerView) target, (Bitmap) argument);
            case 10 -> ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) argument);
            case 11 -> MultiInstanceInvalidationClient$callback$1.a((MultiInstanceInvalidationClient) target, (String[]) argument);
            // In this case target holds the Runnable and argument holds the executor.
            case 12 -> TransactionExecutor.a((Runnable) target, (TransactionExecutor) argument);
            case 13 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target, (WindowLayoutInfo) argument);
            case 14 -> b_2.a((b_2) target, (IBinder) argument);
            case 15 -> AliSDK.payNow((Activity) target, (String) argument);
            case 16 -> DocEditor2View.WebViewBridge.invokeOpenURL((DocEditor2View.WebViewBridge) target, (String) argument);
            case 17 -> DocEditorInAppView.WebViewBridge.openUrlInDialog((DocEditorInAppView.WebViewBridge) target, (String) argument);
            case 18 -> DocEditorView.runJavascript((DocEditorView) target, (String) argument);
            default -> PhoneBindDialog.runWaitCountdown((PhoneBindDialog) target, (Activity) argument);
        }
    }
}
