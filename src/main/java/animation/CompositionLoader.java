/*
 * Wraps one of two composition loads as a Callable. Kind 0 casts the stored source to a
 * LottieAnimationView, and any other kind casts it to an InputStream; each passes it with the
 * cache key to a static Lottie routine.
 */
package animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.io.InputStream;
import java.util.concurrent.Callable;

public final /* synthetic */ class CompositionLoader implements Callable {
    public final /* synthetic */ int kind;
    /**
     * Typed as Object because its real type depends on kind; a mismatched pairing fails with
     * ClassCastException only when call() runs, not at construction.
     */
    public final /* synthetic */ Object source;
    public final /* synthetic */ String cacheKey;

    public /* synthetic */ CompositionLoader(Object obj, String str, int i) {
        this.kind = i;
        this.source = obj;
        this.cacheKey = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.kind;
        String str = this.cacheKey;
        Object obj = this.source;
        switch (i) {
            case 0:
                return LottieAnimationView.b((LottieAnimationView) obj, str);
            default:
                return LottieCompositionFactory.f((InputStream) obj, str);
        }
    }
}
