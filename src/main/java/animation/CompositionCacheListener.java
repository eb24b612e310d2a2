/*
 * Receives the outcome of a Lottie load and forwards it to a LottieCompositionFactory routine,
 * together with the stored cache key and AtomicBoolean. Kind 0 expects a LottieComposition result,
 * and any other kind treats the result as a Throwable.
 */
package animation;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final /* synthetic */ class CompositionCacheListener implements LottieListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ String cacheKey;
    /**
     * The same AtomicBoolean reference given at construction is passed on unchanged, so updates
     * made through it are seen by any other holder of that object.
     */
    public final /* synthetic */ AtomicBoolean cancelled;

    public /* synthetic */ CompositionCacheListener(String str, AtomicBoolean atomicBoolean, int i) {
        this.kind = i;
        this.cacheKey = str;
        this.cancelled = atomicBoolean;
    }

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Object obj) {
        int i = this.kind;
        String str = this.cacheKey;
        AtomicBoolean atomicBoolean = this.cancelled;
        switch (i) {
            case 0:
                // The cast throws ClassCastException if a kind-0 instance is handed anything but a
                // LottieComposition, so the kind must match the outcome it receives.
                LottieCompositionFactory.d(str, atomicBoolean, (LottieComposition) obj);
                return;
            default:
                LottieCompositionFactory.a(str, atomicBoolean, (Throwable) obj);
                return;
        }
    }
}
