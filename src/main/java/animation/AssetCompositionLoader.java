/*
 * Defers a Lottie composition load until call() runs, for example on an executor. The kind fixed
 * at construction picks which of two LottieCompositionFactory routines receives the stored
 * context, file name and cache key.
 */
package animation;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

import java.util.concurrent.Callable;

public final /* synthetic */ class AssetCompositionLoader implements Callable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Context context;
    public final /* synthetic */ String fileName;
    public final /* synthetic */ String cacheKey;

    public /* synthetic */ AssetCompositionLoader(Context context, String str, String str2, int i) {
        this.kind = i;
        this.context = context;
        this.fileName = str;
        this.cacheKey = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.kind;
        Context context = this.context;
        String str = this.cacheKey;
        String str2 = this.fileName;
        switch (i) {
            case 0:
                return LottieCompositionFactory.g(context, str2, str);
            // Every kind except 0 takes this branch, and because the Callable is raw, the result
            // type is not checked here.
            default:
                return LottieCompositionFactory.b(context, str2, str);
        }
    }
}
