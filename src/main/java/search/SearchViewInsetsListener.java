/*
 * Lets one object act as an AndroidX window-insets listener, a Material relative-padding insets
 * listener and a touch-exploration listener. Each callback is forwarded with the stored container
 * to a static SearchView or SearchBar routine. Which callbacks may be attached depends on the
 * container's real type.
 */
package search;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

public final /* synthetic */ class SearchViewInsetsListener
        implements OnApplyWindowInsetsListener, ViewUtils.OnApplyWindowInsetsListener,
        AccessibilityManagerCompat.TouchExplorationStateChangeListener {
    public /* synthetic */ SearchViewInsetsListener(ViewGroup viewGroup) {
        container = viewGroup;
    }

    // A SearchView for the insets callbacks, a SearchBar for the touch exploration callback
    public final /* synthetic */ ViewGroup container;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Attaching this instance as an insets listener while container is a SearchBar throws
        // ClassCastException on the first insets pass.
        return SearchView.e((SearchView) container, view, windowInsetsCompat);
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        // The reverse also holds: this callback requires container to be a SearchBar.
        SearchBar.a((SearchBar) container, z);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat,
            ViewUtils.RelativePadding relativePadding) {
        // Returns whatever the SearchView routine produces, so that routine decides which insets
        // are consumed.
        return SearchView.a((SearchView) container, view, windowInsetsCompat, relativePadding);
    }
}
