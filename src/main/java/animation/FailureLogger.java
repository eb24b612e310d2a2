/*
 * Forwards a failed Lottie load's Throwable to a static LottieAnimationView routine, keeping no
 * state of its own.
 */
package animation;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

public final /* synthetic */ class FailureLogger implements LottieListener {
    @Override // com.airbnb.lottie.LottieListener
    public final /* synthetic */ void onResult(Object obj) {
        LottieAnimationView.a((Throwable) obj);
    }
}
