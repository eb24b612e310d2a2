/*
 * Dispatches clicks to one of three static SearchView routines, picked by the kind fixed at
 * construction. Each routine receives both the owning SearchView and the clicked view.
 */
package search;

import android.view.View;

import com.google.android.material.search.SearchView;

public final /* synthetic */ class SearchViewClickListener implements android.view.View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ SearchView searchView;

    public /* synthetic */ SearchViewClickListener(SearchView searchView, int i) {
        this.kind = i;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        SearchView searchView = this.searchView;
        switch (i) {
            case 0:
                SearchView.g(searchView, view);
                return;
            case 1:
                SearchView.c(searchView, view);
                return;
            // Kinds other than 0 and 1 all land here, so an out-of-range kind silently reaches the
            // third routine.
            default:
                SearchView.b(searchView, view);
                return;
        }
    }
}
