/*
 * Holds static one-call helpers for a WebView TracingConfig builder and for a BottomAppBar's
 * outline shadow colours.
 */
package ui.compat;

import android.webkit.TracingConfig;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class ShadowCompat {
    public static void createTracingBuilder() {
        new TracingConfig.Builder();
    }

    public static void clearAmbientShadowColor(BottomAppBar bottomAppBar) {
        // Colour 0 is fully transparent ARGB, so the ambient outline shadow gets no visible
        // colour; the spot variant below does the same.
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }

    public static void clearSpotShadowColor(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineSpotShadowColor(0);
    }
}
