/*
 * Passes every touch on the view straight to a static SearchView routine, whose boolean result
 * decides whether the touch is consumed.
 */
package search;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final /* synthetic */ class SearchViewTouchListener implements android.view.View.OnTouchListener {
    @Override
    public final /* synthetic */ boolean onTouch(View view, MotionEvent motionEvent) {
        return SearchView.i(view, motionEvent);
    }
}
