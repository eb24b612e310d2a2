/*
 * Applies a loaded LottieComposition to the stored LottieAnimationView when a Lottie result
 * arrives.
 */
package animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public final /* synthetic */ class CompositionSetter implements LottieListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ LottieAnimationView view;

    public /* synthetic */ CompositionSetter(LottieAnimationView lottieAnimationView, int i) {
        this.kind = i;
        this.view = lottieAnimationView;
    }

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Object obj) {
        int i = this.kind;
        LottieAnimationView lottieAnimationView = this.view;
        // Every kind value reaches this default branch, so the result is always cast to
        // LottieComposition and set on the view; any other result type throws ClassCastException.
        switch (i) {
            default:
                lottieAnimationView.setComposition((LottieComposition) obj);
                return;
        }
    }
}
